/*
 * Shows a paged list of leagues picked by the "type" extra: types 1 to 3 set a fixed title and
 * request, and type 4 takes its title and a category code from the intent. getData asks for page
 * pageIndex with ten rows and then advances pageIndex, so scrolling calls it again for the next
 * page. Pull-to-refresh instead reloads every row loaded so far in one request from page 1. Both
 * paths answer through taskFinish or taskError, matched by flag strings, and share the data list,
 * pageIndex and refresh_flag.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter_league.LeagueListAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leaguelistacitivty.MingXingLeagueListBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leaguelistacitivty.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共联盟列表Activity
 */

public class LeagueListActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener,View.OnClickListener, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener{

    /**
     * Read from the intent in init; only "1" to "4" select a title and a request in the switches
     * below.
     */
    private String type = "";//活动标识
    /**
     * Set only for type 4, where it is sent with every page and refresh request.
     */
    private String codevalue = "";//联盟分类码，用于获取联盟信息
    // -----------------视图-----------------
    private ImageView back_imageview;
    private TextView title_textview;
    private RefreshView refreshView;
    private ListView listview;
    private ImageView nodata_imageview;//暂无数据的图片
    // -----------------数据-----------------
    private int pageIndex = 1;//数据页码
    private LeagueListAdapter adapter;
    /**
     * Holds every row shown, in load order; the row click handler indexes it by list position, so
     * it must match what the adapter shows.
     */
    private List<Records> data;//数据集
    private LoadingDialog dialog;
    private ListViewOnScrollListener listener;
    /**
     * Set by refresh so that the next successful answer replaces the list instead of appending to
     * it; taskFinish and taskError both clear it.
     */
    private boolean refresh_flag=false;//刷新标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaguelistactivity);

        initView();//初始化视图
        // Must run after initView, because init attaches listeners and text to the views found
        // there.
        init();//初始化
    }

    /**
     * 查找布局中的视图
     */
    private void initView() {
        back_imageview = (ImageView) findViewById(R.id.left_imageview);
        title_textview = (TextView) findViewById(R.id.title_textview);
        refreshView = (RefreshView) findViewById(R.id.refreshView);
        listview = (ListView) findViewById(R.id.listview);
        nodata_imageview = (ImageView) findViewById(R.id.nodata_imageview);
    }

    private void init() {
        type = getIntent().getStringExtra("type");//联盟活动标识
        data = new ArrayList<>();

        // -----------------监听-----------------
        back_imageview.setOnClickListener(this);

        // -----------------业务-----------------
        switch (type){
            case "1"://明星联盟
                title_textview.setText("明星"+getString(R.string.league));
                break;
            case "2"://活跃联盟
                title_textview.setText("活跃"+getString(R.string.league));
                break;
            case "3"://最新联盟
                title_textview.setText("最新"+getString(R.string.league));
                break;
            case "4"://联盟通告列表
                // Type 4 uses the caller's title as is, without the fixed prefix the other types
                // add to the league string.
                title_textview.setText(getIntent().getStringExtra("title"));
                codevalue = getIntent().getStringExtra("codevalue");
                break;
        }
        adapter = new LeagueListAdapter(this);
        listview.setAdapter(adapter);
        refreshView.setRefresh(this);
        // This activity is the load-more callback, so reaching the end of the list runs getData
        // for the next page; the listener is told through loadMoreCompelete when each request
        // ends, on success and on error.
        listener = new ListViewOnScrollListener(adapter, 0);
        listener.setLoadMoreListener(this);
        listview.setOnScrollListener(listener);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // A row whose allianceid equals the stored "village" value opens LeagueActivity;
                // every other row opens LeagueAnnouncementActivity.
                if(ZhiLiangShoppingMallApp.sharedPreferences.getString("village","").equals(data.get(position).getAllianceid())){
                    intent.setClass(LeagueListActivity.this,LeagueActivity.class);
                }else {
                    intent.setClass(LeagueListActivity.this,LeagueAnnouncementActivity.class);
                }
                // Both screens get the tapped row's allianceid.
                intent.putExtra("allianceid",data.get(position).getAllianceid());
                startActivity(intent);
            }
        });

        // Created once here and reused by getData, refresh and both result callbacks.
        dialog=new LoadingDialog(this,"正在加载中...",R.anim.frame2);
        getData();//获取数据
    }

    /**
     * 获取数据
     */
    private void getData() {
        if(dialog != null){
            dialog.show();
        }
        // The page number is sent and then advanced, so the first call asks for page 1 and leaves
        // pageIndex at 2; pageIndex minus one is the number of pages asked for, which refresh
        // depends on.
        switch (type){
            case "1"://明星联盟
                HttpHelper.getInstance(this);
                HttpHelper.getMingXingLeagueListData(pageIndex++,"10");
                break;
            case "2"://活跃联盟
                HttpHelper.getInstance(this);
                HttpHelper.getHuoYueLeagueListData(pageIndex++,"10");
                break;
            case "3"://最新联盟
                HttpHelper.getInstance(this);
                HttpHelper.getZuiXinLeagueListData(pageIndex++,"10");
                break;
            case "4"://联盟通告列表
                HttpHelper.getInstance(this);
                HttpHelper.getLeagueListDataByCode(pageIndex++,"10", codevalue);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow closes this screen.
            case R.id.left_imageview://左键
                finish();
                break;
        }
    }

    @Override
    public void loadMoreData() {
        getData();
    }


    @Override
    public void refresh() {
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        // Marks the coming answer as a refresh so taskFinish clears the old rows first.
        refresh_flag=true;
        if(dialog==null){
            dialog=new LoadingDialog(this,"正在加载中...",R.anim.frame2);
        }
        if(dialog != null){
            dialog.show();
        }
        // 从第一页重新获取已加载的全部数据
        switch (type){
            case "1"://明星联盟
                HttpHelper.getInstance(this);
                // Asks for page 1 with a size covering everything loaded: after three pages
                // pageIndex is 4, so the size is (4-1)*10 = 30. pageIndex is left alone, so the
                // next load-more still asks for page 4.
                HttpHelper.getMingXingLeagueListData(1,""+(pageIndex-1)*10);
                break;
            case "2"://活跃联盟
                HttpHelper.getInstance(this);
                HttpHelper.getHuoYueLeagueListData(1,""+(pageIndex-1)*10);
                break;
            case "3"://最新联盟
                HttpHelper.getInstance(this);
                HttpHelper.getZuiXinLeagueListData(1,""+(pageIndex-1)*10);
                break;
            case "4"://联盟通告列表
                HttpHelper.getInstance(this);
                HttpHelper.getLeagueListDataByCode(1,""+(pageIndex-1)*10, codevalue);
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // The dialog is closed for any finished task, even one whose flag is not handled below.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        Gson gson = new Gson();
        if("getMingXingLeagueListData_success".equals(flag)
                ||"getHuoYueLeagueListData_success".equals(flag)
                ||"getZuiXinLeagueListData_success".equals(flag)
                ||"getLeagueListDataByCode_success".equals(flag)){
            // All four requests share one response shape, so a single bean parses them.
            MingXingLeagueListBean mingxing = gson.fromJson(jsonString,MingXingLeagueListBean.class);
            if(mingxing.getOpflag()){
                refreshView.setVisibility(View.VISIBLE);
                // Both the load-more footer and the refresh header are released here, since the
                // answer may have come from either path.
                listener.loadMoreCompelete();
                refreshView.stopRefresh();//刷新成功后去关闭头部
                // The old rows are cleared only once the refreshed rows have arrived, so the list
                // stays filled while the request runs. If that request fails, the flag is cleared
                // and the loaded rows are kept.
                if (refresh_flag) {
                    data.clear();
                    refresh_flag=false;
                }
                // A refresh answer replaces the list, and a page answer is appended to it.
                data.addAll(mingxing.getAlliancelist().getRecords());
                // With 12 rows already shown and an empty page returned, the toast appears; on an
                // empty first load it does not, and the no-data image shows instead.
                if(data.size() != 0 && mingxing.getAlliancelist().getRecords().size() == 0){// 当前页返回数量为0时提示无更多数据
                    CustomToast.show(this,"没有更多数据了");
                }
                if(data.size() == 0){//当无数据时显示图片
                    nodata_imageview.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                }else {
                    nodata_imageview.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                }
                // The adapter gets the same list object that the click handler reads.
                adapter.setData(data);
            }else {
                // The server refused the request, so its message is shown and the list stays as it
                // was.
                CustomToast.show(this,mingxing.getOpmessage());
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        if("getMingXingLeagueListData_error".equals(flag)
                ||"getHuoYueLeagueListData_error".equals(flag)
                ||"getZuiXinLeagueListData_error".equals(flag)
                || "getLeagueListDataByCode_error".equals(flag)){
            // The refresh header and the load-more footer are released on failure too; otherwise
            // they would stay in their loading state.
            refreshView.stopRefresh();
            listener.loadMoreCompelete();
            // A failed first page leaves pageIndex at 2, so that a refresh still asks for its 10 rows.
            if (refresh_flag) {
                refresh_flag=false;
            } else if (pageIndex > 2) {
                // A failed load-more steps back so the same page is asked for again: if the
                // request for page 3 fails, pageIndex falls from 4 to 3 and the next scroll
                // retries page 3.
                pageIndex--;
            }
            // Shown only for the four list requests handled above.
            CustomToast.show(this,"网络请求失败，请稍后重试");
        }
    }
}
