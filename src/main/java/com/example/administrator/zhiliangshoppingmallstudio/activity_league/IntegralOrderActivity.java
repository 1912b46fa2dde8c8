/*
 * Lists the signed-in user's points-redemption orders as a paged list with pull-to-refresh and
 * scroll-triggered loading. The user id is read from shared preferences in onCreate before the
 * first request, because every page request sends it. Paging follows the same cycle as the goods
 * grid: getData advances pageIndex, taskFinish merges or replaces records and toggles the
 * empty-state image, and taskError rolls the page back. Tapping an order opens the detail screen
 * with the good id and the order's delivery details.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.integral.IntegralOrderBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class IntegralOrderActivity  extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener, AdapterView.OnItemClickListener {
    private LoadingDialog dialog;
    private RefreshView integral_record_refreshview;
    private ListView integral_record_listview;
    private TextView title_textview;
    private ImageView left_imageview;
    private ImageView integral_nodate_imageview;
    private ListViewOnScrollListener listener;
    private CommonAdapter<IntegralOrderBean.DataBean.RecordsBean> adapterIntegral;
    private boolean refresh_flag = false;
    private int pageIndex = 1;
    private List<IntegralOrderBean.DataBean.RecordsBean> dataIntegral = new ArrayList<IntegralOrderBean.DataBean.RecordsBean>();
    /**
     * Stays empty if no "userid" is stored, in which case the empty string is sent as the user id.
     */
    private String farmerId="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_order_list_activity);
        // Must run before getData, since the request sends farmerId.
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        initView();
        getData();
    }

    private void initView() {
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        title_textview = (TextView) findViewById(R.id.title_textview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        integral_nodate_imageview=(ImageView) findViewById(R.id.integral_nodate_imageview);
        integral_record_refreshview=(RefreshView) findViewById(R.id.integral_record_refreshview);
        integral_record_listview=(ListView) findViewById(R.id.integral_record_listview);
        title_textview.setText("兑换记录");
        left_imageview.setOnClickListener(this);
        adapterIntegral = this.getIntegralList(dataIntegral);
        integral_record_listview.setAdapter(adapterIntegral);
        integral_record_listview.setOnItemClickListener(this);
        integral_record_refreshview.setRefresh(this);
        // The scroll listener calls loadMoreData here; taskFinish and taskError both call
        // loadMoreCompelete on it.
        listener = new ListViewOnScrollListener(adapterIntegral, 0);
        listener.setLoadMoreListener(this);
        integral_record_listview.setOnScrollListener(listener);
    }
    /************
     * 获取数据
     ********************/
    private void getData() {
        if (dialog != null) {
            dialog.show();
        }
        HttpHelper.getInstance(this);
        // Sends the user id and the current page, then advances the page for the next load-more.
        HttpHelper.getIntegralGoodsOrderList(farmerId,pageIndex++);
    }
    private CommonAdapter<IntegralOrderBean.DataBean.RecordsBean> getIntegralList(List<IntegralOrderBean.DataBean.RecordsBean> data) {
        return new CommonAdapter<IntegralOrderBean.DataBean.RecordsBean>(this, data, R.layout.integral_order_list_item) {
            @Override
            public void convert(ViewHolder helper, IntegralOrderBean.DataBean.RecordsBean item, int position) {
                helper.setText(R.id.integral_order_title_textview, "" + item.getGoodname());
                // Status and creation time are shown as the server sends them; concatenation with
                // "" shows a null field as "null".
                helper.setText(R.id.integral_state_textview, "" + item.getOrderstatus());
                helper.setText(R.id.integral_order_date_textview, "" + item.getCtime());
                TextView textView=helper.getView(R.id.integral_num_textview);
                // An empty or null unit price shows 0, and setting the parsed HTML directly keeps
                // the teal colour on the number.
                textView.setText(Html.fromHtml("<font color = \"#009595\">" + (item.getUnitprice() != null&&!item.getUnitprice().equals("")?item.getUnitprice():0)+"</font>积分"));
                Glide.with(IntegralOrderActivity.this).load(item.getImg()).error(R.drawable.activity_gray).into((ImageView) helper.getView(R.id.integral_order_img_imageview));

            }
        };
    }

    @Override
    public void loadMoreData() {
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_imageview:
                this.finish();
                break;
        }
    }

    @Override
    public void refresh() {
        integral_record_refreshview.mTextView.setText("正在刷新");
        integral_record_refreshview.flashView.setShowText("正在为您刷新");
        // refresh_flag makes the page-1 reply replace the list instead of being appended.
        refresh_flag = true;
        pageIndex = 1;
        getData();
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Only the order-list success reply is parsed; the dialog is dismissed whatever the flag.
        if ("getIntegralGoodsOrderList_success".equals(flag)) {
            IntegralOrderBean integralOrderBean = new Gson().fromJson(jsonString, IntegralOrderBean.class);
            if (integralOrderBean.isOpflag()) {
                integral_record_refreshview.setVisibility(View.VISIBLE);
                listener.loadMoreCompelete();
                integral_record_refreshview.stopRefresh();
                // For example, a load-more reply with 10 records, on top of 10 already shown,
                // gives 20 rows; a refresh reply with records first clears the list.
                if (integralOrderBean.getData().getRecords().size() > 0) {
                    if (refresh_flag) {
                        dataIntegral.clear();
                        refresh_flag = false;
                    }
                    dataIntegral.addAll(integralOrderBean.getData().getRecords());
                } else {
                    if (refresh_flag) {
                        dataIntegral.clear();
                    }
                    // The "no more data" toast appears only when rows are already shown, so an
                    // empty first page shows only the placeholder.
                    if (dataIntegral.size() != 0) {
                        CustomToast.show(IntegralOrderActivity.this, "没有更多数据了");
                    }
                }
                // An empty list hides the refresh view and shows the no-data image instead.
                if (dataIntegral.size() == 0) {
                    integral_nodate_imageview.setVisibility(View.VISIBLE);
                    integral_record_refreshview.setVisibility(View.GONE);
                } else {
                    integral_nodate_imageview.setVisibility(View.GONE);
                    integral_record_refreshview.setVisibility(View.VISIBLE);
                }
                adapterIntegral.notifyDataSetChanged();
            } else {
                listener.loadMoreCompelete();
                integral_record_refreshview.stopRefresh();
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        CustomToast.show(IntegralOrderActivity.this, "网络请求失败，请稍后重试");
        // Undoes the post-increment so that the failed page is requested again next time.
        pageIndex--;
        listener.loadMoreCompelete();
        integral_record_refreshview.stopRefresh();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position indexes dataIntegral directly.
        IntegralOrderBean.DataBean.RecordsBean recordsBean=dataIntegral.get(i);
        // Started without a result, unlike the goods grid; the detail screen gets the good id and
        // the order's phone, address and consignee.
        startActivity(new Intent(this,IntegralInfoActivity.class).putExtra("goodId",recordsBean.getGoodid())
                .putExtra("tel",recordsBean.getTel()).putExtra("address",recordsBean.getAddress())
                .putExtra("consignee",recordsBean.getConsignee()));
    }
}
