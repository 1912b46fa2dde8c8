/*
 * Shows one alliance's profile: avatar, name, member count, topic count, introduction, address,
 * the first two announcements and, when present, its contact people. init reads the "allianceid"
 * extra, wires the two list adapters and requests the data. taskFinish fills the views from the
 * parsed bean and uses isAm to decide whether the edit icon is shown. The same request is sent
 * again when the modify screen returns result 101 or the announcement list screen returns, so
 * changes made there appear here.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.adapter_league.LeagueAnnouncementAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter_league.LeagueAnnouncementContactsAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leagueannouncementactivity.LeagueAnnouncementBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leagueannouncementactivity.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟主页面——》联盟公告
 * */
public class LeagueAnnouncementActivity extends Activity implements View.OnClickListener, HttpHelper.TaskListener {

    private ImageView left_imageview; // 返回
    private TextView title_textview; // 标题
    private ImageView right_imageview; // 修改图标
    /**
     * Made visible only by a successful reply.
     */
    private ScrollView scrollview; // 展示数据
    private LoadingDialog dialog;
    private CircleImageView heading_imageview; // 联盟头像
    private TextView league_name_textview; // 联盟名称
    private TextView topic_textview; // 联盟话题
    private TextView number_textview; // 联盟人数
    private TextView address_textview; // 地区
    private TextView introduce_textview; // 联盟简介
    private ListView listview; // 公告列表
    /**
     * Holds at most two records, the preview shown above the "more" link.
     */
    private List<Records> data; // 公告列表数据源
    private LeagueAnnouncementAdapter adapter; // 联盟公告列表适配器
    private TextView more_textview; // 公告更多
    private LinearLayout contacts_layout; // 联盟联系人布局
    private ListView contacts_listivew;// 联系人列表
    private LeagueAnnouncementContactsAdapter contacts_adapter; // 联盟联系人列表适配器
    /**
     * Read from the launching intent in init and forwarded to both child screens and to every
     * request.
     */
    private String allianceid = ""; // 联盟Id
    /**
     * Set from each successful reply and forwarded to the announcement list screen; false until
     * the first load.
     */
    private boolean isAm = false; // 是否是联盟管理员


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leagueannouncementactivity);
        initView(); // 初始化view
        init(); // 初始化数据
    }


    /**
     * 初始化view
     * */
    private void initView() {
        left_imageview = (ImageView) findViewById(R.id.left_imageview); // 返回
        title_textview = (TextView) findViewById(R.id.title_textview); // 标题
        right_imageview = (ImageView) findViewById(R.id.right_imageview); // 修改图标
        scrollview = (ScrollView) findViewById(R.id.scrollview); // 展示数据
        heading_imageview = (CircleImageView) findViewById(R.id.heading_imageview); // 联盟头像
        league_name_textview = (TextView) findViewById(R.id.league_name_textview); // 联盟名称
        number_textview = (TextView) findViewById(R.id.number_textview); // 联盟人数
        topic_textview = (TextView) findViewById(R.id.topic_textview); // 联盟话题
        introduce_textview = (TextView) findViewById(R.id.introduce_textview); // 联盟简介
        listview = (ListView) findViewById(R.id.announcement_listview); // 公告列表
        more_textview = (TextView) findViewById(R.id.more_textview); // 公告更多
        address_textview = (TextView) findViewById(R.id.account_one_textview); // 地区
        contacts_layout = (LinearLayout) findViewById(R.id.contacts_layout); // 联盟联系人布局
        contacts_listivew = (ListView) findViewById(R.id.contacts_listivew); // 联系人列表
    }


    /**
     * 初始化数据
     * */
    private void init() {
        // Null if the launcher supplied no such extra; the value is passed on unchanged.
        allianceid = getIntent().getStringExtra("allianceid");
        dialog = new LoadingDialog(LeagueAnnouncementActivity.this,"正在加载中...", R.anim.frame2);
        left_imageview.setOnClickListener(this); // 监听返回
        more_textview.setOnClickListener(LeagueAnnouncementActivity.this); // 更多公告
        // taskFinish hides this icon for non-administrators, so the click only reaches users
        // marked as administrator.
        right_imageview.setOnClickListener(LeagueAnnouncementActivity.this); // 编辑公告
        right_imageview.setImageResource(R.drawable.announcement_edit); // 图标
        data = new ArrayList<>();
        title_textview.setText("联盟公告"); // 标题
        heading_imageview.setBorderColor(Color.TRANSPARENT); // 头像边框透明
        adapter = new LeagueAnnouncementAdapter(LeagueAnnouncementActivity.this,1); // 联盟公告列表适配器
        listview.setAdapter(adapter); // 设置适配器
        contacts_adapter = new LeagueAnnouncementContactsAdapter(LeagueAnnouncementActivity.this); // 联盟联系人适配器
        contacts_listivew.setAdapter(contacts_adapter); // 设置适配器
        if(dialog != null){
            dialog.show(); // 显示正在加载中。。。
        }
        // Called with this activity, which implements HttpHelper.TaskListener, before the request;
        // the reply is handled in taskFinish or taskError.
        HttpHelper.getInstance(LeagueAnnouncementActivity.this); // 创建TaskListener对象
        // Sends the alliance id and the stored user id, or an empty id if none is saved.
        HttpHelper.getLeagueAnnouncementData(allianceid,ZhiLiangShoppingMallApp.sharedPreferences.getString("userid","")); // 获取网络数据
    }

    
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_imageview: // 返回
                finish();
                break;
            case R.id.more_textview: // 更多
            // The alliance name currently displayed becomes the list screen's title, sent along
            // with the id and the admin flag.
            Intent intent_more = new Intent(LeagueAnnouncementActivity.this,LeagueAnnouncementListActivity.class);
            intent_more.putExtra("title",league_name_textview.getText().toString().trim());
            intent_more.putExtra("allianceid",allianceid);
            intent_more.putExtra("isAm",isAm);
            // Request code 1000 triggers a reload on return whatever the result code.
            startActivityForResult(intent_more,1000);
                break;
            case R.id.right_imageview: // 编辑图标
                Intent intent = new Intent(LeagueAnnouncementActivity.this,LeagueAnnouncementModifyActivity.class);
                intent.putExtra("allianceid",allianceid);
                // Request code 100 reloads only when the modify screen answers with result 101.
                startActivityForResult(intent,100); // 修改联盟公告
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if("getLeagueAnnouncementData_success".equals(flag)){ // 获取联盟公告数据
            Log.e("联盟公告",jsonString);
            Gson gson = new Gson();
            LeagueAnnouncementBean bean = gson.fromJson(jsonString,LeagueAnnouncementBean.class);
            // A false opflag leaves the views unchanged and shows the server's message instead.
            if(bean.getOpflag()){
                scrollview.setVisibility(View.VISIBLE);
                // Only the exact string "1" marks an administrator; any other value, including
                // null, hides the edit icon.
                if("1".equals(bean.getIsAm())){ // 是否是管理员
                    isAm = true;
                    right_imageview.setVisibility(View.VISIBLE);
                }else {
                    isAm = false;
                    right_imageview.setVisibility(View.GONE);
                }
                // The same default image is used while loading and if the avatar fails to load.
                Glide.with(LeagueAnnouncementActivity.this)
                        .load(bean.getNotice().getHeadimg())
                        .placeholder(R.drawable.league_heading)
                        .error(R.drawable.league_heading)
                        .into(heading_imageview); // 加载联盟头像

                league_name_textview.setText(bean.getNotice().getAlliancename()); // 加载联盟名字
                number_textview.setText(bean.getNotice().getPnum()); // 加载联盟成员数
                topic_textview.setText("话题：" + bean.getNotice().getNoticecount()); // 加载联盟话题
                introduce_textview.setText(bean.getNotice().getContent()); // 加载联盟简介

                // 加载联盟公告
                data.clear();
                // Copies only indices 0 and 1, e.g. five records leave two in the preview and one
                // record leaves one.
                for(int i = 0; i < bean.getRecords().size(); i++){
                    if(i <= 1){
                        data.add(bean.getRecords().get(i));
                    }
                }
                // The clear above drops the previous preview, so a reload replaces it instead of
                // adding duplicates.
                adapter.setData(data);

                // 联盟地址
                address_textview.setText(bean.getNotice().getProvince() + bean.getNotice().getCity() + bean.getNotice().getCounty() + bean.getNotice().getTown() + bean.getNotice().getVillage());
                // 显示联盟联系人
                if(bean.getLeaderlist() != null && bean.getLeaderlist().size() > 0){
                    contacts_layout.setVisibility(View.VISIBLE);
                    contacts_adapter.setData(bean.getLeaderlist());
                }else {
                    contacts_layout.setVisibility(View.GONE);
                }
            }else {
                CustomToast.show(LeagueAnnouncementActivity.this,bean.getOpmessage());
            }
        }
        // Dismissed only if still showing, for any flag.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss(); // 结束正在加载中。。。
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss(); // 结束正在加载中。。。
        }
        // The dialog closes for any failed request, but the toast appears only for this request's
        // error flag.
        if("getLeagueAnnouncementData_error".equals(flag)){
            CustomToast.show(LeagueAnnouncementActivity.this,"网络请求失败，请稍后重试");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 with result 101, or any return from code 1000, reloads the screen; other
        // combinations leave it as is.
        if((requestCode == 100 && resultCode == 101) || (requestCode == 1000)){
            if(dialog != null){
                dialog.show();
            }
            HttpHelper.getInstance(LeagueAnnouncementActivity.this); // 创建TaskListener对象
            HttpHelper.getLeagueAnnouncementData(allianceid,ZhiLiangShoppingMallApp.sharedPreferences.getString("userid","")); // 获取网络数据
        }
    }
}
