/*
 * Shows the user's loans as a paged list with pull-to-refresh and load-more on scroll. onCreate
 * binds the views, builds the adapter and scroll listener, then asks for the first page. Each
 * request goes through HttpHelper with this activity as listener, and each reply lands in
 * taskFinish or taskError. PageIndex and refresh_flag are shared between the request methods and
 * those callbacks: PageIndex is the next page to fetch, and refresh_flag marks that the pending
 * reply should replace the list rather than extend it.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.os.Bundle;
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
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new_loan.MyLoanBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new_loan.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as the HTTP callback, the back-icon click handler, the refresh target and the
 * load-more target, so all these paths meet in the same fields.
 */
public class MyLoanActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener,View.OnClickListener,RefreshView.Refresh,ListViewOnScrollListener.LoadMoreListener{

    private ImageView left_imageview,nodata_imageview;
    private TextView title_textview;

    private LoadingDialog dialog;

    private RefreshView refreshView;
    private ListView listview;

    /**
     * Backing list handed to the adapter in init; it is cleared and appended in place, never
     * reassigned afterwards, and each change ends with notifyDataSetChanged.
     */
    private List<Records> data;
    private CommonAdapter<Records> adapter;
    private ListViewOnScrollListener listener;

    private String userid;

    /**
     * True while a refresh reply is pending; it decides whether a reply clears the list first and
     * whether a failure rolls PageIndex back.
     */
    private boolean refresh_flag=false;
    /**
     * 1-based number of the next page getData will request; each getData call advances it, so once
     * the first request is sent it holds 2.
     */
    private int PageIndex=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myloanactivity);
        initView();
        init();
    }

    private void initView() {
        title_textview= (TextView) findViewById(R.id.title_textview);
        left_imageview= (ImageView) findViewById(R.id.left_imageview);
        refreshView= (RefreshView) findViewById(R.id.refreshView);
        listview= (ListView) findViewById(R.id.listview);
        nodata_imageview= (ImageView) findViewById(R.id.nodata_imageview);
    }

    private void init(){
        data=new ArrayList<>();
        // Falls back to an empty string when no user id is stored, and that value is sent as is.
        userid= ZhiLiangShoppingMallApp.sharedPreferences.getString("userid","");
        left_imageview.setOnClickListener(this);
        title_textview.setText("示例金融");
        adapter=new CommonAdapter<Records>(this,data,R.layout.myloan_listview_item) {
            @Override
            public void convert(ViewHolder helper, Records item,int position) {
                helper.setText(R.id.code_textview,"贷款编号: "+item.getLoannum());
                helper.setText(R.id.date_textview,"还款期限: "+item.getRepaymentdate());
                helper.setText(R.id.price_textview,item.getAmount()+"元");
                helper.setText(R.id.time_textview,item.getCtime());
                helper.setText(R.id.status_textview,item.getLoanstatusname());
            }
        };
        listview.setAdapter(adapter);
        refreshView.setRefresh(this);
        listener=new ListViewOnScrollListener(adapter,0);
        // The scroll listener calls loadMoreData when more rows are wanted; the callbacks report
        // completion back to it through loadMoreCompelete.
        listener.setLoadMoreListener(this);
        listview.setOnScrollListener(listener);
        getData();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any click here closes the screen.
        finish();
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if(dialog!=null){
            dialog.dismiss();
        }
        Gson gson=new Gson();
        if("getLoanistData_success".equals(flag)){
            MyLoanBean myLoanBean=gson.fromJson(jsonString,MyLoanBean.class);
            // When opflag is false, the request ends as a failed one.
            if(myLoanBean.getOpflag()){
                refreshView.setVisibility(View.VISIBLE);
                listener.loadMoreCompelete();
                refreshView.stopRefresh();
                // A non-empty page replaces the list on a refresh and is appended on a load-more.
                // Example: with two pages shown (20 rows), a refresh asks for one page of 20,
                // clears the list and adds the 20 returned.
                if(myLoanBean.getData().getRecords().size()>0){
                    if(refresh_flag){
                        data.clear();
                        refresh_flag=false;
                    }
                    data.addAll(myLoanBean.getData().getRecords());
                }else{
                    if(refresh_flag){
                        data.clear();
                    }
                    if(data.size()!=0){
                        CustomToast.show(this,"没有更多数据了");
                    }
                }
                // The final size alone picks between the no-data image and the list.
                if(data.size()==0){
                    nodata_imageview.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                }else{
                    nodata_imageview.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }else{
                // Routes a rejected reply through the error path so the dialog, load-more state,
                // refresh header and PageIndex rollback are handled in one place.
                taskError("getLoanistData_error", null);
            }
        }else{
            CustomToast.show(this,"网络请求失败，请稍后重试");
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if(dialog!=null){
            dialog.dismiss();
        }
        if("getLoanistData_error".equals(flag)){
            CustomToast.show(this,"网络请求失败，请稍后重试");
        }
        listener.loadMoreCompelete();
        refreshView.stopRefresh();
        // Only getData advances PageIndex, so only a failed load-more is rolled back; a refresh
        // never moved it. Example: requesting page 3 left PageIndex at 4, and a failure sets it
        // back to 3 so the next scroll asks for page 3 again.
        if(!refresh_flag){
            PageIndex--;
        }
        refresh_flag=false;
    }

    @Override
    public void loadMoreData() {
        getData();
    }

    @Override
    public void refresh() {
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        refresh_flag=true;
        // The dialog is created on first use and reused by later requests.
        if(dialog==null) {
            dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        }
        dialog.show();
        // The reload asks for page 1 with a size of (PageIndex-1)*10: with PageIndex at 3, pages 1
        // and 2 were requested, so it asks for 20 rows, and PageIndex is left unchanged.
        HttpHelper.getInstance(this);
        // reload everything loaded so far as a single page
        HttpHelper.getLoanistData(userid,1,((PageIndex-1)*10));
    }

    /**
     * Shows the shared loading dialog and asks for the page at PageIndex with 10 rows per page.
     */
    private void getData(){
        if(dialog==null) {
            dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        }
        dialog.show();
        HttpHelper.getInstance(this);
        // The post-increment moves the counter on before any reply arrives; taskError moves it
        // back if this request fails.
        HttpHelper.getLoanistData(userid,PageIndex++,10);
    }
}
