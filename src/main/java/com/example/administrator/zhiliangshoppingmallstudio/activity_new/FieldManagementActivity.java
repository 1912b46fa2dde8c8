/*
 * Shows a two-page swipeable screen. It opens a loading dialog and asks HttpHelper for the page
 * titles. The result comes back through taskFinish or taskError, matched by flag. On success,
 * bindDatas builds one fragment per page from the first two category records and the grain list.
 * It then wires an IndicatorBar to a ViewPager whose adapter reads the static holderList. That
 * list must therefore be set before the adapter is attached.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.data.field_management.FieldManagementTitles;
import com.example.administrator.zhiliangshoppingmallstudio.data.field_management.Grainlist;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.FieldManagementFragment;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.PestsFragment;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.IndicatorBar;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class FieldManagementActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {

    private FragmentAndPagerAdapter adapter;
    /**
     * Static so the static nested adapter can read it. It is replaced every time bindDatas runs.
     */
    private static List<Holder> holderList;
    private IndicatorBar indicatorBar;
    public ViewPager viewPager;
    private LoadingDialog diaLog;

    /**
     * Stays empty unless the intent carries it. Only the fragment on the page picked as the
     * starting page receives it.
     */
    private String graintype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.field_management_activity);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_icon:
                finish();
                break;
        }
    }

    private void initViews() {
        //返回
        ImageView backIcon=(ImageView) findViewById(R.id.back_icon);
        backIcon.setOnClickListener(this);
        //搜索
        ImageView searchIcon=(ImageView)findViewById(R.id.search);
        searchIcon.setOnClickListener(this);

        if(getIntent().hasExtra("graintype")){
            graintype = getIntent().getStringExtra("graintype");
        }

        //加载效果
        diaLog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        // The dialog stays up until taskFinish or taskError handles this request's flag and
        // dismisses it.
        diaLog.show();
        //获得标题数组和id
        HttpHelper.getInstance(this).getFieldManagementTitles("mc2", "1", "10");
    }

    /**
     * location is the requested start page. For example, 0 gives graintype to the first fragment,
     * 1 gives it to the second, and -1 leaves both with "". The list order sets the page order.
     */
    public List<Holder> getList(String oneCategoryid, String twoCategoryid, List<Grainlist> grainlist, int location) {
        return Arrays.asList(
                new Holder(new FieldManagementFragment(oneCategoryid, grainlist, location == 0 ? graintype : "")),
                new Holder(new PestsFragment(twoCategoryid, grainlist, location == 1 ? graintype : "")));
    }


    @Override
    public void taskFinish(String flag, String jsonString) {
        // Callbacks with any other flag are ignored.
        if ("getFieldManagementTitles_success".equals(flag)) {
            Gson gson = new Gson();
            try {
                FieldManagementTitles fieldManagementTitles = gson.fromJson(jsonString, FieldManagementTitles.class);
                // The dialog is dismissed before opflag is checked, so it closes whether the
                // server reports success or failure.
                diaLog.dismiss();
                if (fieldManagementTitles.getOpflag()) {
                    findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
                    bindDatas(fieldManagementTitles);
                } else {
                    CustomToast.show(this, "获取数据失败，请您稍后重试");
                }
            } catch (Exception e) {

            }
        }
    }

    private void bindDatas(FieldManagementTitles fieldManagementTitles) {
        // Needs at least two category records. With fewer, get(1) throws, and the exception lands
        // in the catch in taskFinish.
        String oneCategoryid = fieldManagementTitles.getNewscategorylist().getRecords().get(0).getCategoryid();
        String twoCategoryid = fieldManagementTitles.getNewscategorylist().getRecords().get(1).getCategoryid();
        Log.e("个数", fieldManagementTitles.getGrainlist().size() + "个");

        // -1 means no page was requested.
        int position = -1;
        if (getIntent().hasExtra("viewpager_position")) {
            position = getIntent().getIntExtra("viewpager_position", -1);
        }

        // Must run before setAdapter, because getItem and getCount read holderList.
        holderList = getList(oneCategoryid, twoCategoryid, fieldManagementTitles.getGrainlist(), position);

        String oneTitel = fieldManagementTitles.getNewscategorylist().getRecords().get(0).getCategoryname();
        String twoTitel = fieldManagementTitles.getNewscategorylist().getRecords().get(1).getCategoryname();
        List<String> titles = Arrays.asList(oneTitel, twoTitel);

        indicatorBar = (IndicatorBar) findViewById(R.id.indicatorbar);
        indicatorBar.setTitles(titles);
        indicatorBar.setBackgroundColor(getResources().getColor(R.color.white));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new FragmentAndPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(1);
        indicatorBar.setViewPager(viewPager);
        // Highlights the first title at start, before any jump to the requested page.
        indicatorBar.onPageSelected(0);

        // ViewPager clamps a negative index to 0, so -1 stays on the first page. An extra of 1
        // moves to the second page, which is also the one given graintype.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void taskError(String flag, String customString) {
        // Only this request's error flag dismisses the dialog. Other error flags leave it showing.
        if ("getFieldManagementTitles_error".equals(flag)) {
            diaLog.dismiss();
            CustomToast.show(this, "获取数据失败，请您稍后重试");
        }
    }

    /**
     * Serves the fragments already held in holderList instead of creating them on demand. The
     * state-saving base class may destroy and recreate their state as pages go off screen.
     */
    private static class FragmentAndPagerAdapter extends FragmentStatePagerAdapter {


        public FragmentAndPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return holderList.get(position).fragment;
        }

        @Override
        public int getCount() {
            return holderList.size();
        }
    }

    /**
     * Wraps one page fragment, so page position maps to a list entry.
     */
    private static class Holder {

        private Fragment fragment;

        public Holder(Fragment fragment) {
            this.fragment = fragment;
        }

    }

}
