/*
 * Shows a paged grid of goods that can be bought with points, with pull-to-refresh and loading of
 * further pages as the grid scrolls. getData shows the loading dialog and asks HttpHelper for page
 * pageIndex, advancing it at once. taskFinish parses the reply with Gson, replaces or extends
 * dataIntegral, toggles the empty-state image and notifies the adapter; taskError steps pageIndex
 * back. The balance first comes from the "integral" string extra; once a detail screen reports
 * spent points it is held in integralNum. That value is passed to later screens and set as this
 * activity's result.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.AdvertisementWebActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.integral.IntegralBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class IntegralListActivity extends ImmerseWhiteActivity  implements View.OnClickListener,HttpHelper.TaskListener, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener, AdapterView.OnItemClickListener {
    private LoadingDialog dialog;
    private TextView title_textview, integral_num_textview, integral_help_textview, integral_order_textview;
    private ImageView left_imageview, integral_nodata_imageview, integral_next_imageview;
    private RefreshView integral_list_refreshview;
    /**
     * Set by refresh() so that taskFinish clears the old list before adding page 1; it goes back
     * to false only when that reply carries records.
     */
    private boolean refresh_flag = false;
    /**
     * Next page to request; getData post-increments it, so after the first request it holds 2.
     */
    private int pageIndex = 1;
    private GridView integral_list_gridview;
    private CommonAdapter<IntegralBean.DataBean.RecordsBean>  adapterIntegral;
    private List<IntegralBean.DataBean.RecordsBean> dataIntegral = new ArrayList<>();
    private ListViewOnScrollListener listener;
    /**
     * Serves as the request code for the detail screen and as the result code that
     * onActivityResult accepts and this activity returns.
     */
    private int INTEGRAL_STATE = 700;
    /**
     * A negative value means no points have been spent here yet, so the balance is still read from
     * the intent extra.
     */
    private int integralNum=-1;
    /**
     * Screen width in pixels, read by the adapter to size each item image.
     */
    private int width;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_list_activity);
        initView();
        getData();
        width=this.getResources().getDisplayMetrics().widthPixels;
    }

    private void initView() {
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        title_textview = (TextView) findViewById(R.id.title_textview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        integral_num_textview = (TextView) findViewById(R.id.integral_num_textview);
        integral_order_textview=(TextView) findViewById(R.id.integral_order_textview);
        integral_help_textview=(TextView) findViewById(R.id.integral_help_textview);
        integral_next_imageview=(ImageView) findViewById(R.id.integral_next_imageview);
        integral_nodata_imageview=(ImageView) findViewById(R.id.integral_nodata_imageview);
        integral_list_refreshview=(RefreshView) findViewById(R.id.integral_list_refreshview);
        integral_list_gridview=(GridView) findViewById(R.id.integral_list_gridview);
        title_textview.setText("积分商城");
        left_imageview.setOnClickListener(this);
        adapterIntegral=this.getIntegralList(dataIntegral);
        integral_list_gridview.setAdapter(adapterIntegral);
        integral_list_refreshview.setRefresh(this);
        // The scroll listener calls loadMoreData here, and both reply paths call loadMoreCompelete
        // on it once a page has arrived or failed.
        listener=new ListViewOnScrollListener(adapterIntegral,0);
        listener.setLoadMoreListener(this);
        integral_list_gridview.setOnScrollListener(listener);
        integral_list_gridview.setOnItemClickListener(this);
        integral_num_textview.setOnClickListener(this);
        // The extra is concatenated into the HTML, so a missing extra shows the text "null" in
        // teal.
        integral_num_textview.setText(Html.fromHtml("积分<font color = \"#009595\">"+getIntent().getStringExtra("integral")+ "</font>"));
        integral_help_textview.setOnClickListener(this);
        integral_order_textview.setOnClickListener(this);
    }

    /************
     * 获取数据
     ********************/
    private void getData() {
        if (dialog != null) {
            dialog.show();
        }
        HttpHelper.getInstance(this);
        // Sends the current page and advances the counter, so the next scroll-triggered call asks
        // for the following page; taskError undoes the step on failure.
        HttpHelper.getIntegralGoodsList(pageIndex++);
    }

    /************
     * 点击
     ********************/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.integral_num_textview:
                // Passes the current balance: integralNum after a redemption, otherwise the
                // original extra.
                startActivity(new Intent(this,IntegralRecordActivity.class).putExtra("integral",integralNum<0?getIntent().getStringExtra("integral"):integralNum+""));
                break;
            case R.id.integral_order_textview:
                startActivity(new Intent(this,IntegralOrderActivity.class));
                break;
            case R.id.integral_help_textview:
                startActivity(new Intent(this,AdvertisementWebActivity.class).putExtra("title","如何获得积分").putExtra("url","https://www.mall.example/integral/intro.jsp"));
                break;
            case R.id.left_imageview:
                this.finish();
                break;
        }
    }


    @Override
    public void taskFinish(String flag, String jsonString) {
        // Only the goods-list success reply is parsed, but the dialog is dismissed for any flag.
        if ("getIntegralGoodsList_success".equals(flag)) {
            IntegralBean integralBean = new Gson().fromJson(jsonString, IntegralBean.class);
            // When opflag is false, only the refresh and load-more indicators are stopped and the
            // list stays as it was.
            if (integralBean.isOpflag()) {
                integral_list_refreshview.setVisibility(View.VISIBLE);
                listener.loadMoreCompelete();
                integral_list_refreshview.stopRefresh();
                // For example, a refresh that returns 10 records replaces the list with them,
                // while a later page that returns none, with 20 items already shown, leaves the
                // list unchanged and shows the "no more data" toast.
                if (integralBean.getData().getRecords().size() > 0) {
                    if (refresh_flag) {
                        dataIntegral.clear();
                        refresh_flag = false;
                    }
                    dataIntegral.addAll(integralBean.getData().getRecords());
                } else {
                    // An empty reply to a refresh empties the list, and refresh_flag stays true.
                    if (refresh_flag) {
                        dataIntegral.clear();
                    }
                    if (dataIntegral.size() != 0) {
                        CustomToast.show(IntegralListActivity.this, "没有更多数据了");
                    }
                }
                // With nothing to show, the grid's refresh view is hidden and the placeholder
                // image takes its place.
                if (dataIntegral.size() == 0) {
                    integral_nodata_imageview.setVisibility(View.VISIBLE);
                    integral_list_refreshview.setVisibility(View.GONE);
                } else {
                    integral_nodata_imageview.setVisibility(View.GONE);
                    integral_list_refreshview.setVisibility(View.VISIBLE);
                }
                adapterIntegral.notifyDataSetChanged();
            } else {
                listener.loadMoreCompelete();
                integral_list_refreshview.stopRefresh();
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Rolls back the post-increment from getData so that the next attempt requests the same
        // page.
        pageIndex--;
        listener.loadMoreCompelete();
        integral_list_refreshview.stopRefresh();
        if (dialog != null) {
            dialog.dismiss();
        }
        CustomToast.show(IntegralListActivity.this, "网络请求失败，请稍后重试");
    }

    private CommonAdapter<IntegralBean.DataBean.RecordsBean> getIntegralList(List<IntegralBean.DataBean.RecordsBean> data) {
        return new CommonAdapter<IntegralBean.DataBean.RecordsBean>(this, data, R.layout.integral_list_item) {
            @Override
            public void convert(ViewHolder helper, IntegralBean.DataBean.RecordsBean item, int position) {
                helper.setText(R.id.integral_title, "" + item.getGoodname());
                // An empty or null points value shows 0; toString turns the parsed HTML into plain
                // text before it is set.
                helper.setText(R.id.integral_integration, Html.fromHtml("<font color = \"#009595\">" + (item.getIntegral() != null&&!item.getIntegral().equals("")?item.getIntegral():0)+ "</font>积分").toString());
                ImageView img=helper.getView(R.id.integral_img);
                // The image comes from the record's URL, with a gray drawable if loading fails.
                Glide.with(getApplicationContext()).load(item.getImg()).error(R.drawable.activity_gray).into(img);
                // The height is half the screen width, e.g. a 1080 px wide
                // screen gives 540 px tall images.
                img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,width/2));
            }
        };
    }

    @Override
    public void refresh() {
        integral_list_refreshview.mTextView.setText("正在刷新");
        integral_list_refreshview.flashView.setShowText("正在为您刷新");
        refresh_flag = true;
        // Resets paging so that getData requests page 1, whose records replace the list because
        // refresh_flag is set.
        pageIndex = 1;
        getData();
    }

    @Override
    public void loadMoreData() {
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes dataIntegral directly; the detail screen receives the current
        // balance and the good's id and is expected to answer with INTEGRAL_STATE.
        startActivityForResult(new Intent(this,IntegralInfoActivity.class).putExtra("integral", integralNum<0 ? getIntent().getStringExtra("integral"):integralNum+"").
                putExtra("goodId",dataIntegral.get(i).getId()),INTEGRAL_STATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only results with the INTEGRAL_STATE result code, a non-null intent and a
        // non-empty "integral" extra, which holds the points just spent.
        if(resultCode==INTEGRAL_STATE&&data!=null&&!"".equals(data.getStringExtra("integral")+"")){
            // The first redemption subtracts from the intent extra and later ones from
            // integralNum. For example, a balance of 500 with 120 returned gives 380, and a
            // further 80 gives 300.
            int i=integralNum>=0?integralNum:Integer.parseInt(this.getIntent().getStringExtra("integral"));
            int integralRed=Integer.parseInt(data.getStringExtra("integral"));
            integralNum=i-integralRed;
            integral_num_textview.setText(Html.fromHtml("积分<font color = \"#009595\">"+integralNum+ "</font>"));
            // The updated balance becomes this activity's result so that the screen that opened it
            // can read it.
            this.setResult(INTEGRAL_STATE,new android.content.Intent().putExtra("integral","" + integralNum));
        }
    }
}
