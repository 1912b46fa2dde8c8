/*
 * Shows the signed-in user's points history as a paged list with pull-to-refresh and
 * scroll-to-load-more. onCreate reads the user id and wires the list, adapter and scroll listener.
 * getData then asks HttpHelper for a page, and the reply comes back in taskFinish or taskError.
 * pageIndex, refresh_flag and dataIntegral are shared between these callbacks: refresh resets the
 * page to 1 and marks the next success to replace the list, while load-more appends. The header
 * total is not fetched here but taken from the launching intent.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.integral.IntegralRecordBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页——》我的——》我的积分——》积分记录列表
 * */
public class IntegralRecordActivity extends ImmerseWhiteActivity implements View.OnClickListener,
        HttpHelper.TaskListener, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener {

    private ImageView left_imageview; //返回
    private TextView title_textview; // 标题
    private TextView integral_num_textview; // 积分数量
    private ImageView integral_nodate_imageview; // 显示无数据
    private RefreshView integral_record_refreshview; // 控制刷新
    private ListView integral_record_listview; // 积分记录列表
    private CommonAdapter<IntegralRecordBean.DataBean.RecordsBean> adapterIntegral; // 积分记录列表适配器
    private ListViewOnScrollListener listener; // 滚动控制加载更多
    /**
     * Set by refresh(); tells taskFinish to drop the old rows before adding the new page, and is
     * cleared only when that page has rows.
     */
    private boolean refresh_flag = false; // 控制刷新
    private LoadingDialog dialog; // 正在加载中。。。
    /**
     * Number of the next page to request; getData sends it and then advances it, so after the
     * first load it holds 2.
     */
    private int pageIndex = 1; // 当前加载的是第几页
    /**
     * This same list object is handed to the adapter, so rows change by mutating it and then
     * calling notifyDataSetChanged, not by assigning a new list.
     */
    private List<IntegralRecordBean.DataBean.RecordsBean> dataIntegral = new ArrayList<>(); // 积分记录列表数据源
    private String farmerId = ""; // 用户id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_record_list_activity);
        // Falls back to an empty id when no "userid" is stored.
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid",""); // 获取用户id
        initView(); // 初始化view
        getData(); // 获取网络数据
    }

    /**
     * 初始化view
     * */
    private void initView() {
        dialog = new LoadingDialog(IntegralRecordActivity.this,"正在加载中...",R.anim.frame2);
        title_textview = (TextView) findViewById(R.id.title_textview); // 标题
        left_imageview = (ImageView) findViewById(R.id.left_imageview); // 返回图标
        integral_num_textview = (TextView) findViewById(R.id.integral_num_textview); // 积分数量
        integral_nodate_imageview = (ImageView) findViewById(R.id.integral_nodate_imageview); // 无数据时显示的图片
        integral_record_refreshview = (RefreshView) findViewById(R.id.integral_record_refreshview); // 控制刷新
        integral_record_listview = (ListView) findViewById(R.id.integral_record_listview); // 积分记录列表

        title_textview.setText("我的积分"); // 标题
        left_imageview.setOnClickListener(this); // 监听
        // The adapter is built before the scroll listener because the listener is constructed with
        // it.
        adapterIntegral = getIntegralList(dataIntegral); // 初始化适配器
        integral_record_listview.setAdapter(adapterIntegral); // 设置适配器
        integral_record_refreshview.setRefresh(this); // 刷新
        listener = new ListViewOnScrollListener(adapterIntegral,0); // 滚动加载更多
        listener.setLoadMoreListener(this); // 加载更多监听
        integral_record_listview.setOnScrollListener(listener); // 添加监听
        // The total comes from the "integral" extra of the launching intent.
        integral_num_textview.setText(getIntent().getStringExtra("integral")); // 设置积分数量
    }

    /**
     * 设置积分记录列表数据
     * */
    private void getData() {
        if(dialog != null){
            dialog.show(); // 正在加载中。。
        }
        // Called with this activity, which implements HttpHelper.TaskListener, before each
        // request; replies are handled in taskFinish and taskError.
        HttpHelper.getInstance(IntegralRecordActivity.this); // 创建TaskListener对象
        // Post-increment: the current page is sent and the counter moves on, e.g. pageIndex 3
        // requests page 3 and leaves 4 for the next load-more.
        HttpHelper.getIntegralLogPageList(farmerId,pageIndex ++); // 请求数据
    }

    /**
     * 积分记录列表适配器
     * */
    private  CommonAdapter<IntegralRecordBean.DataBean.RecordsBean> getIntegralList(List<IntegralRecordBean.DataBean.RecordsBean> data) {
        return new CommonAdapter<IntegralRecordBean.DataBean.RecordsBean>(IntegralRecordActivity.this,
                data, R.layout.integral_record_list_item) {

            @Override
            public void convert(ViewHolder helper, IntegralRecordBean.DataBean.RecordsBean item, int position) {
                helper.setText(R.id.integral_title_textview, "" + item.getIntegralname()); // 积分记录列表——》title
                helper.setText(R.id.integral_date_textview, "" + item.getCreatetitme()); // 积分变动记录
                TextView num_textview = helper.getView(R.id.integral_num_textview); // 积分变动数量
                // An empty amount is shown as 0; the number is coloured #009595 and followed by
                // the unit text.
                num_textview.setText(Html.fromHtml("<font color = \"#009595\">" + (item.getIntegralnum().equals("") ? 0 : item.getIntegralnum()) + "</font>" + "积分")); // 积分变动数量
            }
        };
    }


    /**
     * 加载更多
     * */
    @Override
    public void loadMoreData() {
        // Load-more reuses getData, so it requests whatever page pageIndex now holds.
        getData(); // 获取网络数据
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview: // 返回
                finish();
                break;
        }
    }

    /**
     * 刷新监听
     * */
    @Override
    public void refresh() {
        // Updates RefreshView's header texts through its public fields while the reload runs.
        integral_record_refreshview.mTextView.setText("正在刷新");
        integral_record_refreshview.flashView.setShowText("正在为您刷新");
        refresh_flag = true;
        // Restarts at page 1; the old rows stay on screen until the reply arrives and taskFinish
        // clears them.
        pageIndex = 1; // 当前加载的是第几页
        getData(); // 加载网络数据
    }


    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("getIntegralLogPageList_success".equals(flag)) {
            // Other flags skip parsing and only reach the dialog dismissal below.
            IntegralRecordBean integralRecordBean = new Gson().fromJson(jsonString,IntegralRecordBean.class);
            if(integralRecordBean.isOpflag()){
                integral_record_refreshview.setVisibility(View.VISIBLE);
                // Both the load-more and refresh indicators are stopped on every successful reply,
                // before the rows are touched.
                listener.loadMoreCompelete(); // 加载结束
                integral_record_refreshview.stopRefresh(); // 停止刷新
                if (integralRecordBean.getData().getRecords().size() > 0) { // 如果请求到的数据不为0
                    if (refresh_flag) { // 如果是刷新
                        dataIntegral.clear();
                        refresh_flag = false;
                    }
                    // New rows are appended after existing ones, so pages accumulate in request
                    // order.
                    dataIntegral.addAll(integralRecordBean.getData().getRecords());
                } else { // 如果请求到的数据为0
                    if (refresh_flag) {
                        dataIntegral.clear();
                    }
                    // After a refresh the list was just cleared, so this toast appears only when a
                    // load-more page comes back empty after earlier rows.
                    if(dataIntegral.size() != 0){ // 若是加载更多
                        CustomToast.show(IntegralRecordActivity.this, "没有更多数据了");
                    }
                }
                // An empty list swaps the refresh view for the no-data image; any rows reverse it.
                if(dataIntegral.size() == 0){
                    integral_nodate_imageview.setVisibility(View.VISIBLE);
                    integral_record_refreshview.setVisibility(View.GONE);
                }else {
                    integral_nodate_imageview.setVisibility(View.GONE);
                    integral_record_refreshview.setVisibility(View.VISIBLE);
                }
                adapterIntegral.notifyDataSetChanged(); // 更新
            }

        }
        // Reached for any flag and also when opflag is false.
        if(dialog != null){
            dialog.dismiss(); // 取消加载
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if(dialog != null){
            dialog.dismiss(); // 取消加载
        }
        // getData advanced the counter before the failure; stepping back makes the next load-more
        // ask for the same page, e.g. a failed page 3 leaves pageIndex at 3 again.
        pageIndex--; // 没取到的这一页下次重新请求
        listener.loadMoreCompelete(); // 加载结束
        integral_record_refreshview.stopRefresh(); // 停止刷新
        CustomToast.show(IntegralRecordActivity.this,"网络请求失败，请稍后重试");
    }
}
