/*
 * Lists the members tied to the commissioner id passed as the "id" extra, ten per page. getData
 * requests page PageIndex and then advances it. Scrolling to the end calls loadMoreData, and
 * pull-to-refresh calls refresh, which sets refresh_flag so that the next response replaces the
 * list instead of appending to it. taskFinish and taskError share that flag and PageIndex to keep
 * paging consistent, and both end the pending refresh and load-more states. Tapping a member
 * offers to call their phone number.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new_member.MyMemberBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new_member.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IntentUtils;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的会员
 */
public class MyMemberListActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener,
        View.OnClickListener, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener {

    private RefreshView refreshView;
    /**
     * Set by refresh(). A successful refresh with records clears data before appending, and a
     * failed one clears the flag without touching PageIndex.
     */
    private boolean refresh_flag=false;
    private ListViewOnScrollListener listener;
    private CommonAdapter<Records> adapter;
    private List<Records> data;
    private ListView listview;
    private ImageView left_imageview;
    private TextView title_textview;
    private LoadingDialog dialog;
    private String commissionerid="";
    /**
     * Next page to request; getData post-increments it, so it is 2 after the first load.
     */
    private int PageIndex=1;
    private ImageView nodata_imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymemberactivity);
        initView();
        init();

    }

    private void initView() {
        title_textview = (TextView) findViewById(R.id.title_textview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        refreshView = (RefreshView) findViewById(R.id.refreshView);
        listview = (ListView) findViewById(R.id.listview);
        nodata_imageview= (ImageView) findViewById(R.id.nodata_imageview);
    }

    private void init() {
        data=new ArrayList<>();
        commissionerid=getIntent().getStringExtra("id");
        left_imageview.setOnClickListener(this);

        title_textview.setText("我的会员");

        adapter = new CommonAdapter<Records>(this, data, R.layout.mymember_listivew_item) {
            @Override
            public void convert(ViewHolder helper, Records item, int position) {
                ((CircleImageView)helper.getView(R.id.head_imageview)).setBorderColor(Color.TRANSPARENT);
                helper.setText(R.id.name_textview,item.getName());
                helper.setText(R.id.tel_textview,item.getTel());
            }
        };

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position , long id) {
                // The dialog shows the tapped record's number; position is final so that the call
                // button's listener reads the same entry.
                MyAlertDialog dialog1 = new MyAlertDialog(MyMemberListActivity.this)
                        .builder(false)
                        .setTitle("拨号")
                        .setMsg(data.get(position).getTel())
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                dialog1.setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.call(MyMemberListActivity.this, data.get(position).getTel());
                    }
                });
                dialog1.show();
            }
        });

        listview.setAdapter(adapter);
        refreshView.setRefresh(this);
        // Scroll listener built on the adapter; it calls loadMoreData on this activity.
        listener=new ListViewOnScrollListener(adapter,0);
        listener.setLoadMoreListener(this);
        listview.setOnScrollListener(listener);
        // The first page is loaded as soon as the screen opens.
        getData();
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if(dialog!=null){
            dialog.dismiss();
        }

        Gson gson=new Gson();
        // Any other flag takes the else branch and shows the network failure toast.
        if("getMyMemberData_success".equals(flag)){
            MyMemberBean myMemberBean=gson.fromJson(jsonString,MyMemberBean.class);

            // Both the refresh and load-more states end before opflag is checked, so a false
            // opflag leaves the list as it was.
            listener.loadMoreCompelete();
            refreshView.stopRefresh();
            if(myMemberBean.getOpflag()){
                refreshView.setVisibility(View.VISIBLE);
                if(myMemberBean.getData().getRecords().size()>0){
                    // A refresh with records replaces the list; a load-more appends.
                    if(refresh_flag){
                        data.clear();
                        refresh_flag=false;
                    }
                    data.addAll(myMemberBean.getData().getRecords());
                }else{
                    // A refresh that returns no records empties the list. The "no more data" toast
                    // appears only while rows remain, so an empty list shows the nodata image
                    // instead.
                    if(refresh_flag){
                        data.clear();
                    }
                    if(data.size()!=0){
                        CustomToast.show(MyMemberListActivity.this,"没有更多数据了");
                    }
                }
                // An empty list swaps the refresh view for the nodata image.
                if(data.size()==0){
                    nodata_imageview.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                }else{
                    nodata_imageview.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

        }else{
            CustomToast.show(MyMemberListActivity.this,"网络请求失败，请稍后重试");
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if(dialog!=null){
            dialog.dismiss();
        }
        if("getMyMemberData_error".equals(flag)){
            listener.loadMoreCompelete();
            refreshView.stopRefresh();
            // A failed load-more rolls PageIndex back: requesting page 3 had raised it to 4, and
            // the decrement restores 3 so the next scroll retries that page. A failed refresh
            // leaves it alone, because refresh never increments it.
            if(refresh_flag){
                refresh_flag=false;
            }else{
                PageIndex--;
            }
            CustomToast.show(MyMemberListActivity.this,"网络请求失败，请稍后重试");
        }
    }

    @Override
    public void loadMoreData() {
        getData();
    }

    @Override
    public void refresh() {
        //开始刷新
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        // Requests page 1 with size (PageIndex-1)*10, reloading everything fetched so far: after
        // pages 1 and 2, PageIndex is 3 and refresh asks for 20 records. PageIndex is not reset,
        // so the next load-more continues at page 3.
        refresh_flag=true;
        if(dialog==null){
            dialog=new LoadingDialog(MyMemberListActivity.this,"正在加载中...",R.anim.frame2);
        }
        dialog.show();
        HttpHelper.getInstance(this);
        HttpHelper.getMyMemberData(commissionerid,1,(PageIndex-1)*10);
    }


    private void getData() {

        // The dialog is created lazily and shared with refresh.
        if(dialog==null){
            dialog=new LoadingDialog(MyMemberListActivity.this,"正在加载中...",R.anim.frame2);
        }

        dialog.show();
        HttpHelper.getInstance(this);
        HttpHelper.getMyMemberData(commissionerid,PageIndex++,10);
    }
}
