/*
 * Shows a paged grid of group-buy goods loaded through HttpHelper, with pull-to-refresh and
 * load-more on scroll. onCreate builds the views and asks for the first page. refresh() goes back
 * to page 1 and sets refresh_flag, so taskFinish replaces the rows instead of appending to them.
 * The scroll listener's load-more callback calls getData for the next page. taskFinish parses the
 * JSON with Gson, merges the records into dataRecords (the list the adapter shows), toggles the
 * empty-state image and notifies the adapter. Tapping an item opens its detail screen when the
 * user is logged in, and the login screen otherwise.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_good_list.GroupGoodListBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_good_list.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 友联组团购买商品列表
 */
public class GroupGoodListActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener ,View.OnClickListener,RefreshView.Refresh,ListViewOnScrollListener.LoadMoreListener,AdapterView.OnItemClickListener {

    private TextView title_textview;
    private ImageView left_imageview;
    private LoadingDialog dialog;
    private CommonAdapter<Records> adapterRecords;
    private GridView group_good_gridview;
    private RefreshView group_good_list_refreshview;
    private ImageView group_good_nodata_imageview;
    private ListViewOnScrollListener listener;

    /**
     * Set by refresh() and read in taskFinish, so the next result replaces the old rows instead of
     * being appended to them.
     */
    private boolean refresh_flag = false;

    /**
     * The same list instance is handed to the adapter, so changes here plus notifyDataSetChanged
     * update the grid; reassigning the field would detach it from the adapter.
     */
    private List<Records> dataRecords = new ArrayList<>();
    /**
     * Number of the next page to request, starting at 1; after the first request it holds 2.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server as a string together with the page number.
     */
    private String pageSize = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_good_list_activity);

        initView();

        getData();
    }

    private void initView() {
        dialog = new LoadingDialog(this,"正在加载中...", R.anim.frame2);
        title_textview = (TextView) findViewById(R.id.title_textview) ;
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        group_good_list_refreshview = (RefreshView) findViewById(R.id.group_good_list_refreshview);
        group_good_gridview = (GridView) findViewById(R.id.group_good_gridview);
        group_good_nodata_imageview = (ImageView) findViewById(R.id.group_good_nodata_imageview);

        // The adapter renders dataRecords directly, so grid positions match indexes in that list.
        adapterRecords = getGroupGoodList(dataRecords);
        group_good_gridview.setAdapter(adapterRecords);

        title_textview.setText("在线集采");

        left_imageview.setOnClickListener(this);

        group_good_list_refreshview.setRefresh(this);
        // The scroll listener gets the adapter and reports load-more through loadMoreData, which
        // is registered on the next line.
        listener = new ListViewOnScrollListener(adapterRecords, 0);
        listener.setLoadMoreListener(this);
        group_good_gridview.setOnScrollListener(listener);

        group_good_gridview.setOnItemClickListener(this);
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
    public void taskFinish(String flag, String jsonString) {
        // Only the list request's success flag is parsed; any other flag shows the network-failure
        // toast.
        if ("getGroupBuyingOnLineList_success".equals(flag)) {
            GroupGoodListBean groupGoodListBean = new Gson().fromJson(jsonString, GroupGoodListBean.class);
            if (groupGoodListBean.getOpflag()) {
                group_good_list_refreshview.setVisibility(View.VISIBLE);

                // Both the load-more and refresh states are ended whichever gesture started the
                // request, so either can fire again.
                listener.loadMoreCompelete();
                group_good_list_refreshview.stopRefresh();

                // Non-empty page. On a refresh the old rows are cleared first: with 30 rows
                // loaded, a refresh returning 10 leaves 10 rows.
                if(groupGoodListBean.getGroupbuyinglist().getRecords().size() > 0) {
                    if(refresh_flag) {
                        dataRecords.clear();
                        refresh_flag = false;
                    }
                    dataRecords.addAll(groupGoodListBean.getGroupbuyinglist().getRecords());
                }else {
                    // Empty page. A refresh empties the list; otherwise the end has been reached,
                    // and the toast appears only if rows are already shown.
                    if (refresh_flag) {
                        dataRecords.clear();
                    }
                    if(dataRecords.size() != 0)
                        CustomToast.show(this,"没有更多数据了");
                }

                // The placeholder image replaces the refreshable grid whenever there is nothing to
                // show.
                if (dataRecords.size() == 0) {
                    group_good_nodata_imageview.setVisibility(View.VISIBLE);
                    group_good_list_refreshview.setVisibility(View.GONE);
                } else {
                    group_good_nodata_imageview.setVisibility(View.GONE);
                    group_good_list_refreshview.setVisibility(View.VISIBLE);
                }

                adapterRecords.notifyDataSetChanged();
            } else {
                // Server reported failure (opflag false): loading indicators stop and the current
                // rows stay as they are.
                listener.loadMoreCompelete();
                group_good_list_refreshview.stopRefresh();
            }
        } else {
            CustomToast.show(this,"网络请求失败，请稍后重试");
        }
        // The loading dialog is closed after every result, successful or not.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Errors with other flags only close the dialog.
        if ("getGroupBuyingOnLineList_error".equals(flag)) {
            pageIndex--;
            listener.loadMoreCompelete();
            group_good_list_refreshview.stopRefresh();
            CustomToast.show(this,"网络请求失败，请稍后重试");
        }
    }

    private CommonAdapter<Records> getGroupGoodList(List<Records> data) {
        return new CommonAdapter<Records>(this,data,R.layout.group_good_list_item) {
            @Override
            public void convert(ViewHolder helper,Records item,int position) {
                helper.setText(R.id.group_good_item_name_tv,item.getGoodname() + " " + item.getFeature());
                helper.setText(R.id.group_good_item_count_tv,"已集采" + item.getVolume() + "件 ");
                // Shows the group price, falling back to the original price when the group price
                // is an empty string.
                helper.setText(R.id.group_good_item_price_tv,"¥" + (item.getGroupprice().equals("") ? item.getOriginalprice() : item.getGroupprice()));
                ImageView imageview = (ImageView) helper.getView(R.id.group_good_item_image_iv);
                // Glide loads the goods image into the reused cell, showing the gray drawable if
                // loading fails.
                Glide.with(GroupGoodListActivity.this).load(item.getGoodimg()).error(R.drawable.activity_gray).into(imageview);
            }
        };
    }

    @Override
    public void loadMoreData() {
        getData();
    }

    @Override
    public void refresh() {

        // Labels of the refresh header while the reload runs.
        group_good_list_refreshview.mTextView.setText("正在刷新");
        group_good_list_refreshview.flashView.setShowText("正在为您刷新");

        refresh_flag = true;

        if (dialog != null) {
            dialog.show();
        }

        // Restarts paging; after the post-increment below, pageIndex is 2, so the next load-more
        // asks for page 2.
        pageIndex = 1;
        HttpHelper.getInstance(this);
        // Uses the same request and flags as getData, so taskFinish and taskError handle both
        // paths.
        HttpHelper.getGroupBuyingOnLineList(pageIndex++ + "",pageSize);
    }

    private void getData() {
        if (dialog != null) {
            dialog.show();
        }

        HttpHelper.getInstance(this);
        // Post-increment sends the current page and then advances, so each call requests the next
        // page once. taskError moves pageIndex back, so a failed page is asked for again.
        HttpHelper.getGroupBuyingOnLineList(pageIndex++ + "",pageSize);
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
        // A missing "hasLogined" preference counts as logged out and sends the user to the login
        // screen.
        if (!ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined",false)) {
            startActivity(new Intent(this,LoginActivityNew.class));
        } else {
            // Passes the tapped row's groupid and the stored "village" preference as allianceid,
            // both as strings; position indexes dataRecords because the adapter shows that list.
            startActivity(new Intent(this,GroupGoodDetailActivity.class)
                            .putExtra("groupid",dataRecords.get(position).getGroupid() + "")
                            .putExtra("allianceid",ZhiLiangShoppingMallApp.sharedPreferences.getString("village","") + "")
            );
        }
    }
}
