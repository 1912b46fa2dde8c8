/*
 * Shows a paged, searchable list of commissioner records fetched through HttpHelper and returns
 * the chosen record's id and name to the calling screen. initView wires the adapter, scroll
 * listener, pull-to-refresh and search box, then asks for the first page. Every request goes
 * through initProfessorInfoList, which sends pageIndex and then advances it. Replies arrive in
 * taskFinish or taskError, where refresh_flag decides whether the stored list is cleared before
 * new records are appended. Tapping a phone number places a call, after first asking for the call
 * permission on Android 6.0 and later.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.account.ZlCommissionerBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyAccountProfListActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener,
        RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener, AdapterView.OnItemClickListener {

    private TextView title_textview;
    private ImageView left_imageview;
    private RefreshView professor_refreshview;
    private ListView professor_listview;
    private EditText professor_search_edittext;
    private ImageView professor_nodata_imageview;
    // 数据相关
    private CommonAdapter<ZlCommissionerBean.DataBean.RecordsBean> professorAdapter;
    private ListViewOnScrollListener listener;
    private List<ZlCommissionerBean.DataBean.RecordsBean> data;
    /**
     * Page number sent with the next request. It starts at 1 and is advanced after each send, so
     * after the first load it holds 2.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Marks that the next successful reply should replace the list instead of being appended to
     * it; taskFinish resets it once it has cleared the data.
     */
    private boolean refresh_flag = false;
    /**
     * Set by loadMoreData and cleared by refresh; taskFinish uses it only to decide whether an
     * empty page shows the "no more data" toast.
     */
    private boolean isLoadMore = false;
    private LoadingDialog dialog;
    /**
     * Result code passed back to the caller, both when an item is picked and when the user presses
     * back.
     */
    private int STATE_PROF=555;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.professor_list_activity);
        initView();
    }

    private void initView() {
        title_textview = (TextView) findViewById(R.id.title_textview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        professor_refreshview = (RefreshView) findViewById(R.id.professor_refreshview);
        professor_listview = (ListView) findViewById(R.id.professor_listview);
        professor_nodata_imageview = (ImageView) findViewById(R.id.professor_nodata_imageview);
        professor_search_edittext = (EditText) findViewById(R.id.professor_search_edittext);

        // The dialog is shown at once because initView ends by requesting the first page;
        // taskFinish and taskError dismiss it.
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        dialog.show();
        title_textview.setText("职业经理人");
        // Gives the keyboard a send action, which the editor-action listener below treats as
        // starting a search.
        professor_search_edittext.setImeOptions(EditorInfo.IME_ACTION_SEND);
        left_imageview.setOnClickListener(this);


        // The same list object backs the adapter, so clearing it or adding to it and then calling
        // notifyDataSetChanged updates the rows.
        data = new ArrayList<>();
        professorAdapter = new CommonAdapter<ZlCommissionerBean.DataBean.RecordsBean>(this, data, R.layout.professor_list_item) {
            @Override
            public void convert(ViewHolder helper, final ZlCommissionerBean.DataBean.RecordsBean item, int position) {
                CircleImageView head_imageview = (CircleImageView) helper.getView(R.id.professor_headimg_imageview);
                head_imageview.setBorderColor(android.R.color.transparent);
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getHeadimg(), head_imageview, ZhiLiangShoppingMallApp.getMineOptions());
                helper.getView(R.id.professor_info_textview).setVisibility(View.GONE);
                helper.setText(R.id.professor_professorname_textview, item.getName());
                // The phone number sits in the title text view, and tapping that view dials it.
                helper.setText(R.id.professor_title_textview, item.getTel());
                helper.setText(R.id.professor_categoryname_textview, item.getAddress());
                helper.getView(R.id.professor_title_textview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // When CALL_PHONE is not yet granted, only a permission request with
                            // code 3 is made and no call is placed on this tap.
                            if (ActivityCompat.checkSelfPermission(MyAccountProfListActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(MyAccountProfListActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 3);
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getTel())));
                            }
                        } else {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getTel())));
                        }
                    }
                });
            }
        };
        professor_listview.setAdapter(professorAdapter);
        listener = new ListViewOnScrollListener(professorAdapter, 0);
        // The scroll listener calls back into loadMoreData when the list wants the next page.
        listener.setLoadMoreListener(this);
        professor_listview.setOnScrollListener(listener);
        professor_listview.setOnItemClickListener(this);
        professor_refreshview.setRefresh(this);

        professor_search_edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard is hidden on every touch of the search box, not only on taps on the
                // icon.
                SoftInputUtil.hideSoftInput(MyAccountProfListActivity.this, professor_search_edittext);
                // Index 2 of the compound drawables is the right-hand one, which acts as the
                // search button.
                Drawable drawable = professor_search_edittext.getCompoundDrawables()[2];
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a search tap when it lands over the right drawable. For
                    // example, with width 600, right padding 20 and drawable width 40, any x above
                    // 540 restarts the search from page 1.
                    if (drawable != null && event.getX() > professor_search_edittext.getWidth() - professor_search_edittext.getPaddingRight() - drawable.getIntrinsicWidth()) {
                        dialog.show();
                        refresh_flag = true;
                        pageIndex = 1;
                        initProfessorInfoList();
                    }
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
        professor_search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event can be null for IME actions, so it is checked before its key code is
                // read.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    dialog.show();
                    refresh_flag = true;
                    pageIndex = 1;
                    initProfessorInfoList();
                    return true;
                }
                return false;
            }
        });
        // The first load uses page 1 and the current, empty search text.
        initProfessorInfoList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
        }
    }

    @Override
    public void refresh() {
        // Resets paging and marks the reply as a replacement, so the list is rebuilt from page 1.
        professor_refreshview.mTextView.setText("正在刷新");
        professor_refreshview.flashView.setShowText("正在为您刷新");
        refresh_flag = true;
        isLoadMore = false;
        dialog.show();
        pageIndex = 1;
        initProfessorInfoList();
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        try {
            // Only the success flag is parsed. The refresh and load-more indicators are stopped
            // before opflag is checked, so they stop even when the server reports failure.
            if (flag.equalsIgnoreCase("getZlCommissionerList_success")) {
                ZlCommissionerBean zlCommissionerBean = new Gson().fromJson(jsonString, ZlCommissionerBean.class);
                professor_refreshview.stopRefresh();
                listener.loadMoreCompelete();
                if (zlCommissionerBean.isOpflag()) {
                    // With a non-empty page, the old rows are dropped first only on a refresh or
                    // search. Otherwise the records are appended after the existing ones.
                    if (zlCommissionerBean.getData().getRecords().size() > 0) {
                        if (refresh_flag) {
                            data.clear();
                            refresh_flag = false;
                        }
                        data.addAll(zlCommissionerBean.getData().getRecords());
                        professorAdapter.notifyDataSetChanged();
                        professor_refreshview.stopRefresh();
                        professor_nodata_imageview.setVisibility(View.GONE);
                    } else {
                        // With an empty page on a refresh or search, the list is emptied and the
                        // no-data image shown. With an empty load-more page, the existing rows
                        // stay and a toast is shown.
                        if (refresh_flag) {
                            data.clear();
                            refresh_flag = false;
                            professorAdapter.notifyDataSetChanged();
                            professor_nodata_imageview.setVisibility(View.VISIBLE);
                        }
                        if (isLoadMore) {
                            CustomToast.show(this, "没有更多数据了");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure or missing data object ends up here. The dialog below is still
            // dismissed either way.
            e.printStackTrace();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (dialog != null) {
            dialog.dismiss();
            CustomToast.show(this, "网络请求失败");
        }
        // Undoes the increment made when the failed request was sent, so the same page is asked
        // for again. For example, if page 3 fails, pageIndex drops from 4 back to 3.
        pageIndex--;
        listener.loadMoreCompelete();
        if (refresh_flag) {
            professor_refreshview.stopRefresh();
        }
    }

    @Override
    public void loadMoreData() {
        isLoadMore = true;
        initProfessorInfoList();
    }

    private void initProfessorInfoList() {
        HttpHelper.getInstance(this);
        // The post-increment sends the current page and leaves pageIndex pointing at the next one.
        // Appending "" turns the Editable into a String.
        HttpHelper.getZlCommissionerList(pageIndex++, pageSize, professor_search_edittext.getText() + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The position indexes data directly, and the commissioner id and name are returned as
      // strings under profId and profName.
      setResult(STATE_PROF,new Intent().putExtra("profId", data.get(position).getCommissionerid()+"").putExtra("profName",data.get(position).getName()+""));
      finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns the same result code with an empty Intent, so the caller receives no profId
        // or profName extras.
        setResult(STATE_PROF,new Intent());
        super.onBackPressed();
        finish();
    }
}
