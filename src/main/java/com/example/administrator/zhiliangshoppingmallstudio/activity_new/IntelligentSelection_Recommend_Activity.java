/*
 * Shows a paged list of seed recommendations for the latitude, longitude and grain type passed in
 * the launching Intent, and opens a detail web page for a tapped row. Requests go through
 * HttpHelper, and results come back through taskFinish or taskError, identified by flag strings.
 * PageIndex and refresh_flag are the shared state that ties them together: scrolling to the end
 * appends the next 10-row page, while pull-to-refresh replaces the list with one request covering
 * every row loaded so far. Tapping a row when not logged in opens the login screen instead.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.AdvertisementWebActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.intelligentselection_recommend.IntelligentSelectionRecommendBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.intelligentselection_recommend.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能精选--种子
 */

public class IntelligentSelection_Recommend_Activity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener {

    private TextView title_textview;
    private ImageView left_imageview;
    private RefreshView refreshView;
    /**
     * Set by refresh() so that taskFinish replaces the list instead of appending to it; cleared
     * after a non-empty success or after any error.
     */
    private boolean refresh_flag = false;
    private ListView listview;
    private CommonAdapter<Records> commonAdapter;
    /**
     * Backing data shared with commonAdapter; every change to it is followed by
     * notifyDataSetChanged in taskFinish.
     */
    private List<Records> list;
    private ListViewOnScrollListener listener;
    /**
     * Created lazily by the first request and reused for every later one.
     */
    private LoadingDialog dialog;
    private String lat;
    private String lon;
    private String graintype;
    /**
     * Next page number getData will request. It starts at 1, goes up after each request and goes
     * back down when a load-more fails.
     */
    private int PageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intelligentselection_recommend_activity);
        initView();
        // init reads the views found by initView, so it must run second.
        init();
    }

    private void initView() {
        title_textview = (TextView) findViewById(R.id.title_textview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        refreshView = (RefreshView) findViewById(R.id.refreshView);
        listview = (ListView) findViewById(R.id.listview);
    }

    private void init() {
        list = new ArrayList<>();
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        graintype = getIntent().getStringExtra("graintype");
        left_imageview.setOnClickListener(this);
        title_textview.setText("种子");
        commonAdapter = new CommonAdapter<Records>(IntelligentSelection_Recommend_Activity.this, list, R.layout.selection_listview_item) {
            @Override
            public void convert(ViewHolder helper, Records item, int position) {
                ImageView item_imageview = (ImageView) helper.getView(R.id.item_imageview);
                // Each row's image is loaded asynchronously from the record's image URL into the
                // recycled item view.
                Glide.with(IntelligentSelection_Recommend_Activity.this).load(item.getImg()).into(item_imageview);

                helper.setText(R.id.item_title_textview, item.getTitle());
                helper.setText(R.id.item_month_textview, "适时播种: " + item.getGsow());
                helper.setText(R.id.item_day_textview, "生育周期: 约" + item.getGgrowth() + "天");
            }
        };
        listview.setAdapter(commonAdapter);
        refreshView.setRefresh(this);
        listener = new ListViewOnScrollListener(commonAdapter, 0);
        // The scroll listener calls back into loadMoreData to fetch the next page.
        listener.setLoadMoreListener(this);
        listview.setOnScrollListener(listener);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only logged-in users get the detail page, because its URL carries the stored
                // userid.
                if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    Intent intent = new Intent(IntelligentSelection_Recommend_Activity.this, AdvertisementWebActivity.class);
                    intent.putExtra("title", "种子介绍");
                    String price;
                    // A price containing "无" is sent as "0", while a value such as "12.5" is
                    // passed through unchanged.
                    if (list.get(position).getPrice().contains("无")) {
                        price = "0";
                    } else {
                        price = list.get(position).getPrice();
                    }
                    intent.putExtra("url", "https://www.shop.example/shop/ForWeiXinAppController/toSeedRecommendDetailApp.do?seedid=" + list.get(position).getId() + "&userid=" + ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "") + "&price=" + price);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(IntelligentSelection_Recommend_Activity.this, LoginActivityNew.class));
                }
            }
        });
        // First load: requests page 1 and leaves PageIndex at 2.
        getData();
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view given this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Gson gson = new Gson();
        if ("getIntelligentSelectionRecommendSeedData_success".equals(flag)) {
            Log.e("数据源：", jsonString);
            IntelligentSelectionRecommendBean intelligentSelectionRecommendBean = gson.fromJson(jsonString, IntelligentSelectionRecommendBean.class);
            // When opflag is false, nothing beyond closing the dialog happens, so the list is left
            // unchanged.
            if (intelligentSelectionRecommendBean.getOpflag()) {
                refreshView.setVisibility(View.VISIBLE);
                // Ends the load-more and refresh indicators before the list changes.
                listener.loadMoreCompelete();
                refreshView.stopRefresh();
                if (intelligentSelectionRecommendBean.getData().getRecords().size() > 0) {
                    // Clearing here means the refreshed rows replace the old ones instead of being
                    // added after them.
                    if (refresh_flag) {
                        list.clear();
                        refresh_flag = false;
                    }
                    list.addAll(intelligentSelectionRecommendBean.getData().getRecords());
                } else {
                    // An empty refresh result empties the list, while an empty load-more result
                    // keeps the current rows and only shows the no-more-data toast.
                    if (refresh_flag) {
                        list.clear();
                    }
                    CustomToast.show(IntelligentSelection_Recommend_Activity.this, "没有更多数据了");
                }
                commonAdapter.notifyDataSetChanged();
            }
        } else {
            CustomToast.show(IntelligentSelection_Recommend_Activity.this, "网络请求失败，请稍后重试");
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (dialog != null) {
            dialog.dismiss();
        }
        refreshView.stopRefresh();
        listener.loadMoreCompelete();
        // A failed load-more leaves the page number unchanged. For example, if the page 3 request
        // fails, PageIndex goes from 4 back to 3 and the next scroll asks for page 3 again.
        if (refresh_flag) {
            refresh_flag = false;
        } else {
            PageIndex--;
        }
        if ("getIntelligentSelectionRecommendSeedData_error".equals(flag)) {
            CustomToast.show(IntelligentSelection_Recommend_Activity.this, "网络请求失败，请稍后重试");
        }
    }

    @Override
    public void loadMoreData() {
        getData();
    }

    @Override
    public void refresh() {
        // Puts the refresh header into its refreshing state before the request is sent.
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        refresh_flag = true;
        if (dialog == null) {
            dialog = new LoadingDialog(IntelligentSelection_Recommend_Activity.this, "正在加载中...", R.anim.frame2);
        }
        dialog.show();
        // After pages 1 and 2 have loaded, PageIndex is 3, so this asks for page 1 with 20 rows.
        // PageIndex is not changed here, so the next load-more still continues at page 3.
        HttpHelper.getInstance(IntelligentSelection_Recommend_Activity.this);
        // Reload everything loaded so far as a single first page
        HttpHelper.getIntelligentSelectionRecommendSeedData(lon, lat, graintype, 1, 10 * (PageIndex - 1));
    }

    /**
     * The post-increment sends the current page and then moves the counter on. For example, with
     * PageIndex at 2 it requests page 2 with 10 rows and leaves 3.
     */
    private void getData() {
        if (dialog == null) {
            dialog = new LoadingDialog(IntelligentSelection_Recommend_Activity.this, "正在加载中...", R.anim.frame2);
        }
        dialog.show();
        HttpHelper.getInstance(IntelligentSelection_Recommend_Activity.this);
        HttpHelper.getIntelligentSelectionRecommendSeedData(lon, lat, graintype, PageIndex++, 10);
    }
}
