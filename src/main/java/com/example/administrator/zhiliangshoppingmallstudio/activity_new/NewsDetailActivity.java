/*
 * Fetches one news item by the "newsId" intent extra and shows it as two ViewPager pages: article
 * content at index 0 and comments at index 1. onCreate binds the views, registers the click
 * listeners, shows a loading dialog and sends the detail request. taskFinish then builds both
 * fragments from one shared Bundle and attaches the adapter. Pager scrolling cross-fades and
 * slides the title bar and tab strip. Comments go through an input dialog after a login check, and
 * a successful post moves to the comments page and refreshes it.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_account.IntegralResultActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.news.News;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.NewsDetailCommendFragment;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.NewsDetailContentFragment;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyInputDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.SharePopupWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 资讯详情activity
 */

public class NewsDetailActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {

    private ImageView left_imageview, right_imageview, share_imageview; // 返回键和两个分享键
    private LinearLayout title_linearlayout; // 用于标题栏动画移动
    private TextView title_textview, title_left_textview; // 标题动画本地

    private ViewPager viewpager; // Viewpager
    private TextView commend_textview; // 软键盘"评论"按钮（标题）

    private LinearLayout tab_layout; // 实现Viewpager移动的内容
    private TextView tab_commend_textview, tab_content_textview; // tab评论和文章（标题）

    /**
     * Page list shared with the adapter, which reads it on every call. It stays empty until the
     * detail response arrives, and then holds content at index 0 and comments at index 1, the
     * order that every data.get(1) cast below relies on.
     */
    private List<Fragment> data;
    private FragmentAndPagerAdapter adapter; // viewpager的adapter

    // loading加载
    private LoadingDialog loadingDialog;


    /**
     * initView must run before init, because init registers listeners on the views that initView
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_activity);
        initView();
        init();
    }

    private void initView() {
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        title_linearlayout = (LinearLayout) findViewById(R.id.title_linearlayout);
        title_left_textview = (TextView) findViewById(R.id.title_left_textview);
        title_textview = (TextView) findViewById(R.id.title_textview);
        right_imageview = (ImageView) findViewById(R.id.right_imageview);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        commend_textview = (TextView) findViewById(R.id.commend_textview);

        tab_layout = (LinearLayout) findViewById(R.id.tab_layout);
        tab_commend_textview = (TextView) findViewById(R.id.tab_commend_textview);
        tab_content_textview = (TextView) findViewById(R.id.tab_content_textview);

        share_imageview = (ImageView) findViewById(R.id.share_imageview);
    }

    private void init() {
        left_imageview.setOnClickListener(this);
        right_imageview.setOnClickListener(this);
        commend_textview.setOnClickListener(this);
        tab_commend_textview.setOnClickListener(this);
        tab_content_textview.setOnClickListener(this);
        share_imageview.setOnClickListener(this);

        // Shown before the request and dismissed at the start of taskFinish or taskError,
        // whichever callback comes back.
        loadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        data = new ArrayList<Fragment>();
        loadingDialog.show();
        // getInstance receives this activity before the static request, the same pattern used
        // before the comment post. The reply is handled in taskFinish under
        // getNewsDetailData_success.
        HttpHelper.getInstance(this);
        HttpHelper.getNewsDetailData(getIntent().getStringExtra("newsId"));

        //  监听ViewPager滑动
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //        offset:偏移量    offsetPixels：偏移像素
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // A nonzero offset means a drag between page 0 and page 1 is in progress. The tab
                // strip scrolls by tab width times offset: with a 200 px tab and offset 0.25 it
                // scrolls 50 px, the comment tab alpha becomes 0.75 and the content tab alpha
                // 0.25.
                if (offset != 0) {
                    //  tab导航动画
                    tab_layout.scrollTo((int) (tab_commend_textview.getWidth() * offset), 0);
                    tab_content_textview.setVisibility(View.VISIBLE);
                    tab_commend_textview.setVisibility(View.VISIBLE);
                    tab_commend_textview.setAlpha(1 - offset);
                    tab_content_textview.setAlpha(offset);
                }
                //  如果左右偏移量大于0.5
                if (offset > 0.5) {
                    //  显示第二个页面的标题
                    title_textview.setVisibility(View.VISIBLE);
                    //  标题渐显，左侧标题渐隐
                    title_textview.setAlpha((offset - 0.5f) * 2);
                    // The second half of the drag maps offset 0.5..1 to a fade of 0..1. At offset
                    // 0.75, (0.75 - 0.5) * 2 = 0.5, so both titles sit at alpha 0.5.
                    title_left_textview.setVisibility(View.VISIBLE);
                    title_left_textview.setAlpha(1 - (offset - 0.5f) * 2);
                    // Horizontal scroll is (offset - 0.5) * width * 3. With a 100 px title, offset
                    // 0.75 gives 75 px and offset 1 approaches 150 px, which equals the settled
                    // value width * 3 / 2 used when page 1 is reached.
                    title_linearlayout.scrollTo((int) ((offset - 0.5f) * title_textview.getWidth() * 3), 0);
                }
                //  如果左右偏移量等于0
                else if (offset == 0) {
                    //  如果已经划到了页面0（第一个页面）
                    if (position == 0) {
                        //  标题栏不显示第二个页面的标题
                        title_textview.setVisibility(View.INVISIBLE);
                        // An offset of zero means the pager has settled, and position tells which
                        // page. This branch resets every alpha, visibility and scroll to the page
                        // 0 state, so no value is left over from a drag.
                        title_left_textview.setVisibility(View.VISIBLE);
                        title_linearlayout.scrollTo(0, 0);
                        title_left_textview.setAlpha(1);
                        //  隐藏内容导航，透明度设置为1
                        tab_content_textview.setVisibility(View.INVISIBLE);
                        tab_commend_textview.setVisibility(View.VISIBLE);
                        tab_commend_textview.setAlpha(1);
                        tab_layout.scrollTo(0, 0);
                    }
                    //  已经滑动到页面1（第二个页面）
                    else {
                        //  文章详情标题显示
                        title_textview.setVisibility(View.VISIBLE);
                        // Settled on page 1, which is the end state the drag animation approaches.
                        // The tab strip scrolls one tab width so that only the content tab shows.
                        title_left_textview.setVisibility(View.INVISIBLE);
                        //  标题栏偏移量设置为标题宽度的3/2
                        title_textview.setAlpha(1);
                        title_linearlayout.scrollTo(title_textview.getWidth() * 3 / 2, 0);
                        tab_commend_textview.setVisibility(View.INVISIBLE);
                        tab_content_textview.setVisibility(View.VISIBLE);
                        tab_content_textview.setAlpha(1);
                        tab_layout.scrollTo(tab_commend_textview.getWidth(), 0);
                    }
                }
                //  如果小于0.5，当前页面默认为第一个页面
                else if (offset < 0.5) {
                    // An offset between 0 and 0.5 keeps the second title hidden and the title bar
                    // unscrolled. Only the tab strip moves in this range.
                    title_textview.setVisibility(View.INVISIBLE);
                    title_left_textview.setVisibility(View.VISIBLE);
                    title_linearlayout.scrollTo(0, 0);
                }

            }

            // Applies the same settled states as onPageScrolled. A setCurrentItem call from a tab
            // tap, close() or a successful comment post therefore lands in a consistent title and
            // tab state.
            @Override
            public void onPageSelected(int position) {
                //  如果移动到第一页
                if (position == 0) {
                    title_textview.setVisibility(View.INVISIBLE);
                    title_left_textview.setVisibility(View.VISIBLE);
                    title_linearlayout.scrollTo(0, 0);
                    title_left_textview.setAlpha(1);
                    tab_content_textview.setVisibility(View.INVISIBLE);
                    tab_commend_textview.setVisibility(View.VISIBLE);
                    tab_commend_textview.setAlpha(1);
                    tab_layout.scrollTo(0, 0);
                }
                //  如果移动到第二页
                else if (position == 1) {
                    title_textview.setVisibility(View.VISIBLE);
                    title_left_textview.setVisibility(View.INVISIBLE);
                    title_textview.setAlpha(1);
                    title_linearlayout.scrollTo(title_textview.getWidth() * 3 / 2, 0);
                    tab_commend_textview.setVisibility(View.INVISIBLE);
                    tab_content_textview.setVisibility(View.VISIBLE);
                    tab_content_textview.setAlpha(1);
                    tab_layout.scrollTo(tab_commend_textview.getWidth(), 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every case is matched by view id, so each listener registered in init must have a
        // matching case here or its clicks do nothing.
        switch (view.getId()) {
            case R.id.left_imageview:
                close();
                break;
            case R.id.right_imageview:
            case R.id.share_imageview:
                share();
                break;
            // The visible tab names the other page. The comment tab shows on page 0 and jumps to
            // page 1, and the content tab shows on page 1 and jumps back to page 0.
            case R.id.tab_commend_textview:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tab_content_textview:
                viewpager.setCurrentItem(0);
                break;
            case R.id.commend_textview://  点击发布评论
                final MyInputDialog dialog = new MyInputDialog(NewsDetailActivity.this).builder(false)
                        .setEditTextHint("优质评论将会被优先展示").setGravity(Gravity.BOTTOM);
                dialog.setCommitOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked only when the user commits, not when the dialog opens.
                        // A logged-out user is sent to login and no request is made.
                        if (!ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                            startActivity(new Intent(NewsDetailActivity.this, LoginActivityNew.class));// 启动登录
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                            HttpHelper.getInstance(NewsDetailActivity.this);
                            // The user id falls back to an empty string if none is stored. The
                            // reply arrives in taskFinish as commitNewsCommend_success.
                            HttpHelper.commitNewsCommend(getIntent().getStringExtra("newsId"), ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), dialog.getCommitMessage());
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    //  弹出窗口分享文章
    private void share() {
        // Title, intro and image come from the launching intent rather than from the fetched News
        // entity, so sharing works even before the detail response arrives.
        SharePopupWindow share = new SharePopupWindow(this, getIntent().getStringExtra("newsTitle"), getIntent().getStringExtra("newsId"),
                getIntent().getStringExtra("newsIntro"), getIntent().getStringExtra("newsImg"), "news");
        share.showShareWindow();
        share.showAtLocation(viewpager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 点击返回按键
        // Returning true consumes the back key, so the system does not finish the activity
        // directly. close() decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close() {  //  关闭activity
        // From the comments page, back first returns to the content page. Only on page 0 does it
        // finish the activity.
        if (viewpager.getCurrentItem() == 1) {
            viewpager.setCurrentItem(0);
        } else {
            finish();
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {  // httpHelper回调
        // The dialog is dismissed for every flag, including ones this method does not handle,
        // because it may have been shown for either request.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The toast shows opmessage whatever the outcome. opflag and integarltag are checked
        // separately, so a reward screen can open even when opflag is false. A missing key or bad
        // JSON throws into the catch and is only printed.
        if ("commitNewsCommend_success".equals(flag)) { //  提交评论成功，按返回码调整ui
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                CustomToast.show(NewsDetailActivity.this, jsonObject.getString("opmessage"));
                if (jsonObject.getBoolean("opflag")) {
                    viewpager.setCurrentItem(1);
                    ((NewsDetailCommendFragment) data.get(1)).refresh(); // 刷新评论
                }
                if (jsonObject.getBoolean("integarltag")) {
                    startActivity(new Intent(NewsDetailActivity.this, IntegralResultActivity.class).putExtra("integral", jsonObject.getString("integral")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("getNewsDetailData_success".equals(flag)) { // 获取文章数据成功
            Gson gson = new Gson();
            News news = gson.fromJson(jsonString, News.class);
            if (news.getOpflag()) {
                Bundle bundle = new Bundle();
                bundle.putString("newsId", getIntent().getStringExtra("newsId"));
                bundle.putString("newsTitle", news.getEntity().getNewstitle());
                bundle.putString("newsPublishtime", news.getEntity().getPublishtime());
                // The comment count is stored under the key newsVisitNum with the suffix 条评论
                // appended.
                bundle.putString("newsVisitNum", (("".equals(news.getEntity().getNewscomment())) ? "" : news.getEntity().getNewscomment()) + "条评论");
                bundle.putString("newsContent", news.getEntity().getNewscontent());

                // Both fragments receive the same Bundle instance. The order of the two adds fixes
                // their page indices.
                NewsDetailContentFragment newsDetailContentFragment = new NewsDetailContentFragment();
                newsDetailContentFragment.setArguments(bundle);
                data.add(newsDetailContentFragment);
                NewsDetailCommendFragment newsDetailCommendFragment = new NewsDetailCommendFragment();
                newsDetailCommendFragment.setArguments(bundle);
                data.add(newsDetailCommendFragment);

                adapter = new FragmentAndPagerAdapter(getSupportFragmentManager());
                viewpager.setAdapter(adapter);
                // With only two pages, a limit of 1 keeps both fragments attached, so the comments
                // page exists when refresh is called on it.
                viewpager.setOffscreenPageLimit(1);
            } else {
                // When opflag is false no adapter is set, so the pager stays empty and only the
                // server message appears.
                CustomToast.show(NewsDetailActivity.this, news.getOpmessage());
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Only a failed comment post shows a toast. A failed detail load just dismisses the
        // loading dialog.
        if ("commitNewsCommend_error".equals(flag)) {
            CustomToast.show(NewsDetailActivity.this, "网络请求失败，请稍后重试！");
        }
    }

    /**
     * Runs when the activity returns to the foreground, for example after the login screen started
     * from the comment dialog. The size check ensures the comments fragment exists before the cast
     * and refresh.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 评论页面加载完成后才刷新
        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false) && data != null && data.size() > 1) {
            ((NewsDetailCommendFragment) data.get(1)).refresh();
        }
    }


    // 对应viewpager的adapter
    private class FragmentAndPagerAdapter extends FragmentPagerAdapter {
        /**
         * Serves pages straight from the activity's data list, so the page count follows whatever
         * taskFinish has added.
         */
        public FragmentAndPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

}
