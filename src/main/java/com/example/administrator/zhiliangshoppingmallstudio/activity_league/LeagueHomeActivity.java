/*
 * Builds the agricultural league home screen from three requests sent in onCreate and one
 * follow-up request. The league home data fills the counts and the 'my league' line, then triggers
 * the province's town list. The group-buying list fills the goods-type grid, and the commodity
 * image request fills the banner. Each answer arrives in taskFinish as a flag string and is
 * dispatched on that flag, and any exception there ends in one failure toast. The towns and
 * goodTypes lists run parallel to their adapters' rows, so a clicked position maps back to a code
 * or a type key.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.codelist.CodeListBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.codelist.Codelist;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.AllianceStateBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformListView;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 农业联盟首页（首页第7个入口）：我的联盟、明星/活跃/最新联盟、本省各乡镇的联盟、联盟集采的商品类别和广告。
 * 首页在打开本页前已发出getAllianceInfobyFarmerid，回答因监听是静态的而落到本页，处理同个人中心。
 */
public class LeagueHomeActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener, DialogInterface {
    private TextView title_textview;
    private TextView my_textview; // 我的联盟
    private TextView count_textview; // 联盟数和成员数
    private ImageView ad_imageview; // 集采广告
    private ArrayAdapter<String> townAdapter;
    private ArrayAdapter<String> typeAdapter;
    /**
     * Holds the full town entries behind townAdapter's names. Entry i here must match row i in the
     * adapter, and taskFinish keeps that by refilling both together.
     */
    private final List<Codelist> towns = new ArrayList<>();
    /**
     * goodtype keys parallel to typeAdapter's display rows; taskFinish clears and fills both
     * together.
     */
    private final List<String> goodTypes = new ArrayList<>();
    /**
     * Stays empty until the league home data names an alliance. While empty, a tap on 'my league'
     * queries the server instead of opening the announcement page.
     */
    private String myAllianceid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.league_home_activity);
        title_textview = (TextView) findViewById(R.id.title_textview);
        title_textview.setText("农业联盟");
        my_textview = (TextView) findViewById(R.id.league_home_my_textview);
        count_textview = (TextView) findViewById(R.id.league_home_count_textview);
        ad_imageview = (ImageView) findViewById(R.id.league_home_ad_imageview);
        findViewById(R.id.left_imageview).setOnClickListener(this);
        my_textview.setOnClickListener(this);
        ad_imageview.setOnClickListener(this);
        findViewById(R.id.league_home_star_textview).setOnClickListener(this);
        findViewById(R.id.league_home_active_textview).setOnClickListener(this);
        findViewById(R.id.league_home_new_textview).setOnClickListener(this);
        findViewById(R.id.league_home_group_more_textview).setOnClickListener(this);

        ReformListView townList = (ReformListView) findViewById(R.id.league_home_town_listview);
        // Both adapters start empty; rows arrive only after the matching request succeeds.
        townAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        townList.setAdapter(townAdapter);
        townList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes towns, which relies on towns and townAdapter holding the
                // same order. Type 4 is the only list type here that also carries a code value and
                // a title.
                startActivity(new Intent(LeagueHomeActivity.this, LeagueListActivity.class).putExtra("type", "4")
                        .putExtra("codevalue", towns.get(position).getCodevalue())
                        .putExtra("title", towns.get(position).getCodename()));
            }
        });
        ReformGridView typeGrid = (ReformGridView) findViewById(R.id.league_home_group_gridview);
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(LeagueHomeActivity.this, GroupGoodSearchActivity.class).putExtra("goodType", goodTypes.get(position)));
            }
        });

        String userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        // Passes this activity to HttpHelper before the three requests; their answers come back
        // through taskFinish under the flags handled there. The town list is not requested here
        // because it needs the province code from the home data.
        HttpHelper.getInstance(this);
        HttpHelper.getLeagueHomeData(userid);
        HttpHelper.getGroupBuyingList(userid);
        HttpHelper.getCommodityImage("1", "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
            case R.id.league_home_my_textview: // 我的联盟
                // There are three branches. A user who is not logged in goes to login. A league id
                // already known from the home data opens its announcements. Otherwise the alliance
                // state is fetched and handled in taskFinish.
                if (!ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    startActivity(new Intent(this, LoginActivityNew.class));
                } else if (!"".equals(myAllianceid)) {
                    startActivity(new Intent(this, LeagueAnnouncementActivity.class).putExtra("allianceid", myAllianceid));
                } else {
                    HttpHelper.getInstance(this);
                    HttpHelper.getAllianceInfobyFarmerid(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
                }
                break;
            case R.id.league_home_star_textview:
                startActivity(new Intent(this, LeagueListActivity.class).putExtra("type", "1"));
                break;
            case R.id.league_home_active_textview:
                startActivity(new Intent(this, LeagueListActivity.class).putExtra("type", "2"));
                break;
            case R.id.league_home_new_textview:
                startActivity(new Intent(this, LeagueListActivity.class).putExtra("type", "3"));
                break;
            // Both the 'more' link and the banner open the full group-buying goods list.
            case R.id.league_home_group_more_textview:
            case R.id.league_home_ad_imageview:
                startActivity(new Intent(this, GroupGoodListActivity.class));
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        try {
            // Flag 1 lets the user enter the league. The league screen opens only when
            // HomeActivity.isRongCloudConnect is true; otherwise a reconnect starts with the saved
            // token and nothing opens on this tap. Flags 2 and 3 show the server's message in a
            // dialog.
            if ("getAllianceInfobyFarmerid_success".equals(flag)) {
                AllianceStateBean stateBean = new Gson().fromJson(jsonString, AllianceStateBean.class);
                if (stateBean.getFlag() == 1) {
                    if (HomeActivity.isRongCloudConnect) {
                        startActivity(new Intent(this, LeagueActivity.class)
                                .putExtra("allianceid", ZhiLiangShoppingMallApp.sharedPreferences.getString("village", "")));
                    } else if (HomeActivity.mainActivity != null && !"".equals(ZhiLiangShoppingMallApp.sharedPreferences.getString("RongCloudToken", ""))) {
                        HomeActivity.mainActivity.rongCloudConnect(ZhiLiangShoppingMallApp.sharedPreferences.getString("RongCloudToken", ""));
                    }
                } else if (stateBean.getFlag() == 2 || stateBean.getFlag() == 3) {
                    AskDialog.setDialogInterface(this);
                    // This activity is registered as the dialog's listener; dialogConfirm only
                    // dismisses the dialog.
                    AskDialog.showDialog(false, false, "温馨提示", stateBean.getMessage(), false, this, 0, "LeagueHomeActivity", "");
                }
            } else if ("getLeagueHomeData_success".equals(flag)) {
                JSONObject home = new JSONObject(jsonString);
                // A false opflag stops here, so the town list is never requested and the labels
                // keep their layout text.
                if (!home.optBoolean("opflag")) {
                    CustomToast.show(this, home.optString("opmessage"));
                    return;
                }
                // Example: provincename X, alliancecount 12 and personcount 340 give
                // 'X：联盟12个，成员340人'.
                count_textview.setText(home.optString("provincename") + "：联盟" + home.optString("alliancecount")
                        + "个，成员" + home.optString("personcount") + "人");
                JSONObject mine = home.optJSONObject("alliance");
                // With no alliance object the id is reset to empty, so a later 'my league' tap
                // falls back to the server query.
                myAllianceid = mine == null ? "" : mine.optString("allianceid");
                my_textview.setText(mine == null ? "我的联盟：尚未加入联盟" : "我的联盟：" + mine.optString("alliancename")
                        + "（" + mine.optString("pnum") + "人）");
                HttpHelper.getInstance(this);
                // This request is chained because the town list depends on provincecode, so it is
                // sent only after the home data succeeds.
                HttpHelper.getVillageListData(home.optString("provincecode"));
            } else if ("getVillageListData_success".equals(flag)) {
                CodeListBean bean = new Gson().fromJson(jsonString, CodeListBean.class);
                // A failed or empty answer leaves the previous towns and rows as they are instead
                // of clearing them.
                if (bean.getOpflag() && bean.getCodelist() != null) {
                    // Clears and refills towns and the adapter in the same order, so a row
                    // position still maps to its Codelist.
                    towns.clear();
                    towns.addAll(bean.getCodelist());
                    townAdapter.clear();
                    for (Codelist town : towns) {
                        townAdapter.add(town.getCodename());
                    }
                }
            } else if ("getGroupBuyingList_success".equals(flag)) {
                JSONArray types = new JSONObject(jsonString).optJSONArray("typelist");
                goodTypes.clear();
                typeAdapter.clear();
                // A missing typelist leaves both lists empty after the clears. Each entry adds one
                // key and one label; for example, typename Fruit with count 3 gives 'Fruit（3）'.
                for (int i = 0; types != null && i < types.length(); i++) {
                    goodTypes.add(types.getJSONObject(i).optString("goodtype"));
                    typeAdapter.add(types.getJSONObject(i).optString("typename") + "（" + types.getJSONObject(i).optString("count") + "）");
                }
            } else if ("getCommodityImage_success".equals(flag)) {
                JSONObject data = new JSONObject(jsonString).optJSONObject("data");
                JSONArray records = data == null ? null : data.optJSONArray("records");
                // Only the first record's picture is shown, and the banner becomes visible only
                // when at least one record exists.
                if (records != null && records.length() > 0) {
                    ad_imageview.setVisibility(View.VISIBLE);
                    ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(records.getJSONObject(0).optString("picpath"), ad_imageview);
                }
            }
        } catch (Exception e) {
            // Any parsing exception in any branch, or one thrown while reading a parsed object,
            // lands here as one generic toast. Updates already made before the failure stay on
            // screen.
            CustomToast.show(this, "数据解析失败");
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Every failed request, whatever its flag, shows the same toast and leaves the screen as
        // it was.
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }

    @Override
    public void dialogCancel(int position, String type, String otherMessage) {
    }

    @Override
    public void dialogConfirm(AlertDialog dialog, int position, String type, String otherMessage) {
        // Confirm only closes the dialog; the alliance state messages need no further step.
        dialog.dismiss();
    }
}
