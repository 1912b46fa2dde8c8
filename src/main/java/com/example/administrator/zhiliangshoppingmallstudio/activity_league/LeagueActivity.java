/*
 * Hosts the alliance screen as a TabActivity with four child activities and a row of four image
 * buttons that serve as its tab bar. init builds the tabs and passes the incoming "allianceid"
 * only to the announcement and group tabs. onClick swaps the icons through selectTab and then
 * switches the visible tab by tag. The status bar is tinted before the activity's own onCreate
 * runs.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟主页面最外层的
 * */
public class LeagueActivity extends TabActivity implements View.OnClickListener{

    private ImageView tab1_imageview; // 联盟公告
    private ImageView tab2_imageview; // 联盟群组
    private ImageView tab3_imageview; // 联盟聊天
    private ImageView tab4_imageview; // 更多信息
    private TabHost tabHost; // tab
    /**
     * Index i in tab_tags, unselect_icon, select_icon and list_tab refers to the same tab, so all
     * four must keep the same order.
     */
    private String[] tab_tags = {"announcement" , "group" , "chat" , "more"};
    private int[] unselect_icon = {R.drawable.unselect_1 , R.drawable.unselect_2 , R.drawable.unselect_3 , R.drawable.unselect_4};
    private int[] select_icon = {R.drawable.select_1 , R.drawable.select_2 , R.drawable.select_3 , R.drawable.select_4};
    private List<ImageView> list_tab; // imageview集合
    /**
     * Created only on KitKat and newer; stays null on older devices.
     */
    protected SystemBarTintManager tintManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the translucent flag is on the window before any content
        // is set.
        initStatusBar(); // 状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leagueactivity);
        initView(); // 初始化view
        init(); // 初始化
    }


    /**
     * 初始化view
     * */
    private void initView() {
        tab1_imageview = (ImageView) findViewById(R.id.tab1_imageview); // 联盟公告
        tab2_imageview = (ImageView) findViewById(R.id.tab2_imageview); // 联盟群组
        tab3_imageview = (ImageView) findViewById(R.id.tab3_imageview); // 联盟聊天
        tab4_imageview = (ImageView) findViewById(R.id.tab4_imageview); // 更多信息
    }


    /**
     * 初始化
     * */
    private void init() {
        // 初始化集合
        list_tab = new ArrayList<>();
        // The order in which buttons are added gives each its index for selectTab and the icon
        // arrays.
        list_tab.add(tab1_imageview);
        list_tab.add(tab2_imageview);
        list_tab.add(tab3_imageview);
        list_tab.add(tab4_imageview);
        // 添加监听
        for(int i = 0; i < list_tab.size(); i++){
            list_tab.get(i).setOnClickListener(LeagueActivity.this);
        }
        // tab
        tabHost = getTabHost();
        Intent intent_0 = new Intent(LeagueActivity.this,LeagueAnnouncementActivity.class);
        intent_0.putExtra("allianceid",getIntent().getStringExtra("allianceid"));
        // Empty indicators, because the image row in the layout, not TabHost's own labels, is the
        // visible tab bar.
        tabHost.addTab(tabHost.newTabSpec(tab_tags[0]).setIndicator("").setContent(intent_0));
        Intent intent_1 = new Intent(LeagueActivity.this,LeagueGroupActivity.class);
        intent_1.putExtra("allianceid",getIntent().getStringExtra("allianceid"));
        tabHost.addTab(tabHost.newTabSpec(tab_tags[1]).setIndicator("").setContent(intent_1));
        // The chat and more tabs are started without the alliance id.
        tabHost.addTab(tabHost.newTabSpec(tab_tags[2]).setIndicator("").setContent(new Intent(LeagueActivity.this,GroupInfoActivity2.class)));
        tabHost.addTab(tabHost.newTabSpec(tab_tags[3]).setIndicator("").setContent(new Intent(LeagueActivity.this,GroupMoreInfoActivity.class)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tab1_imageview: // 联盟公告
                selectTab(0);
                // selectTab only changes icons; switching by tag is what changes the shown
                // content.
                tabHost.setCurrentTabByTag(tab_tags[0]);
                break;
            case R.id.tab2_imageview: // 联盟群组
                selectTab(1);
                tabHost.setCurrentTabByTag(tab_tags[1]);
                break;
            case R.id.tab3_imageview: // 联盟聊天
                selectTab(2);
                tabHost.setCurrentTabByTag(tab_tags[2]);
                break;
            case R.id.tab4_imageview: // 更多信息
                selectTab(3);
                tabHost.setCurrentTabByTag(tab_tags[3]);
                break;
        }
    }


    /**
     * 选中的tab的颜色改变
     *
     */
    private void selectTab(int position) {
        for(int i = 0; i < list_tab.size(); i++){
            // Every button gets either its selected or its unselected icon, so for positions 0 to
            // 3 exactly one is highlighted after each call.
            if(i == position){
                list_tab.get(i).setImageResource(select_icon[i]);
            }else {
                list_tab.get(i).setImageResource(unselect_icon[i]);
            }
        }
    }

    /**
     * 状态栏颜色设置.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager = new SystemBarTintManager(this); // 创建状态栏的管理实例
            // Tint colour #009595 fills the area behind the now translucent status bar.
            tintManager.setStatusBarTintColor(Color.parseColor("#009595"));
            tintManager.setStatusBarTintEnabled(true); // 激活状态栏
        }
    }
}
