/*
 * Lets a farmer pick a grain type, one nearby depot and delivery details, then place a grain-sale
 * order. onCreate first shows the guide price passed in as extras. It then requests the depots for
 * the grain named by the "sort" extra and, if the user is logged in, the saved farmer profile.
 * Both replies arrive in taskFinish. Choice rows and depot rows write into shared fields
 * (category, receivingmethod, farmertype, depotid, price, sort), which commit reads. A successful
 * commit opens SellFood_Success_Activity with the new order id and closes this page.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringTool;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * 一键卖粮：首页带来附近粮库的指导价（price、depotid、sort 品种、mb 水分、sf 杂质、lat、lon、address），
 * 按粮食种类列出附近粮库的收购价，选粮库、填写售粮信息后提交订单，成功后进入 SellFood_Success_Activity。
 */
public class SellFood_Home_Activity extends ImmerseWhiteActivity implements HttpHelper.TaskListener {

    /** 粮食种类，graintype 为下标加一（"0" 为不限） */
    static final String[] GRAINS = {"玉米", "水稻", "大豆"};
    /**
     * The position of an option here is the value sent, so "0" is the first entry and "1" the
     * second. SellFood_Success_Activity treats receiving method "1" as the case that needs a
     * nearest depot.
     */
    private static final String[] RECEIVING = {"上门收粮", "自送粮库"};
    private static final String[] FARMER_TYPES = {"个人", "合作社"};

    /**
     * Position used to search for depots and sent with the order. Depot id, price and variety
     * always come from the depot most recently passed to showDepot.
     */
    private String lat, lon, price, depotid, sort;
    private String category;
    private String receivingmethod = "0";
    private String farmertype = "0";
    /**
     * Filled only from the saved farmer profile. Without a profile they are sent as "".
     */
    private String province = "", city = "", district = "";
    private TextView priceText, standardText;
    private LinearLayout depotLayout;
    private EditText nameEdit, telEdit, cardEdit, addressEdit, estimateEdit;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sellfood_home_activity);
        Intent intent = getIntent();
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        findViewById(R.id.left_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_textview)).setText("一键卖粮");
        priceText = (TextView) findViewById(R.id.price_textview);
        standardText = (TextView) findViewById(R.id.standard_textview);
        depotLayout = (LinearLayout) findViewById(R.id.depot_layout);
        nameEdit = (EditText) findViewById(R.id.name_edittext);
        telEdit = (EditText) findViewById(R.id.tel_edittext);
        cardEdit = (EditText) findViewById(R.id.card_edittext);
        addressEdit = (EditText) findViewById(R.id.address_edittext);
        estimateEdit = (EditText) findViewById(R.id.estimate_edittext);
        addressEdit.setText(intent.getStringExtra("address"));
        // Shows the home page's guide price until the depot list loads and selects its first
        // depot.
        showDepot(intent.getStringExtra("depotid"), intent.getStringExtra("price"), intent.getStringExtra("sort"),
                intent.getStringExtra("sf"), intent.getStringExtra("mb"));
        ((TextView) findViewById(R.id.up_or_down_textview)).setText("up".equals(intent.getStringExtra("up_or_down")) ? "↑" : "↓");

        // 首页的指导价是哪种粮食（sort），就先看哪种粮食的粮库
        int initial = Math.max(0, Arrays.asList(GRAINS).indexOf(intent.getStringExtra("sort")));
        // indexOf returns -1 for a sort outside GRAINS, and Math.max turns that into 0. For
        // example, sort "大豆" gives index 2, and a missing sort falls back to the first grain.
        category = GRAINS[initial];
        LinearLayout grainLayout = (LinearLayout) findViewById(R.id.grain_layout);
        for (int i = 0; i < GRAINS.length; i++) {
            final int graintype = i;
            Online_Question_Home_Activity.addChoice(grainLayout, GRAINS[i], i == initial, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    category = GRAINS[graintype];
                    // The server's graintype is the GRAINS index plus one, so the third grain is
                    // requested as "3".
                    getDepots(graintype + 1);
                }
            });
        }
        // Both rows preselect option 0, which matches the "0" defaults of receivingmethod and
        // farmertype.
        choices((LinearLayout) findViewById(R.id.receiving_layout), RECEIVING, true);
        choices((LinearLayout) findViewById(R.id.farmertype_layout), FARMER_TYPES, false);
        findViewById(R.id.commit_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        HttpHelper.getInstance(this);
        // Prefills name, phone, ID card and region from the saved profile, but only for logged-in
        // users.
        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            HttpHelper.getYJMLData2(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
        }
        // Uses the same +1 mapping as the grain choices, so the first depot list matches the
        // preselected grain.
        getDepots(initial + 1);
    }

    /** 收粮方式或农户类型的单选行，选中项的下标即提交的值 */
    private void choices(LinearLayout layout, String[] names, final boolean receiving) {
        for (int i = 0; i < names.length; i++) {
            final String value = "" + i;
            Online_Question_Home_Activity.addChoice(layout, names[i], i == 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (receiving) {
                        receivingmethod = value;
                    } else {
                        farmertype = value;
                    }
                }
            });
        }
    }

    private void getDepots(int graintype) {
        dialog.show();
        HttpHelper.getInstance(this);
        // The page number is always 1, so only the first page of depots is shown.
        HttpHelper.getDepotDatas("" + graintype, lon, lat, 1);
    }

    /** 选定的粮库：价格和收购标准 */
    private void showDepot(String depotid, String price, String sort, String sf, String mb) {
        this.depotid = depotid;
        this.price = price;
        this.sort = sort;
        // A missing or empty price is shown as a placeholder instead of a per-jin price.
        priceText.setText(price == null || "".equals(price) ? "暂无" : price + "元/斤");
        standardText.setText("收购标准：" + sort + "  水分" + mb + "%  杂质" + sf + "%");
    }

    private void commit() {
        if (!ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            startActivity(new Intent(this, LoginActivityNew.class));
            return;
        }
        String name = nameEdit.getText().toString().trim();
        String tel = telEdit.getText().toString().trim();
        String estimate = estimateEdit.getText().toString().trim();
        String card = cardEdit.getText().toString().trim();
        // The checks run in order, and only the first failure is shown. An empty depotid means the
        // latest depot list had no entries.
        if (depotid == null || "".equals(depotid)) {
            CustomToast.show(this, "附近暂无收购" + category + "的粮库");
        } else if ("".equals(name)) {
            CustomToast.show(this, "请输入姓名");
        } else if (!StringTool.isMobileNumberNew(tel)) {
            CustomToast.show(this, "请输入正确的手机号");
        } else if (!"".equals(card) && !StringTool.validateIdCard(card)) {
            CustomToast.show(this, "请输入正确的身份证号");
        } else if (!estimate.matches("[0-9]+(\\.[0-9]+)?") || Double.parseDouble(estimate) <= 0) {
            CustomToast.show(this, "请输入预售重量");
        } else {
            dialog.show();
            HttpHelper.getInstance(this);
            // Arguments follow HttpHelper.commitYJMLData's parameter order. Price, depotid and
            // sort are those of the selected depot.
            HttpHelper.commitYJMLData(receivingmethod, category, receivingmethod, farmertype, lon, lat, name, estimate, tel,
                    addressEdit.getText().toString().trim(), province, city, district, card, "", "", price, depotid, sort,
                    ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
        }
    }

    @Override
    public void taskFinish(String taskFlag, String response) {
        // Dismisses the dialog for every flag, so a profile reply can close the dialog opened for
        // the depot request.
        dialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            if ("getYJMLData2_success".equals(taskFlag) && json.optBoolean("opflag")) {
                JSONObject farmer = json.getJSONObject("data");
                nameEdit.setText(farmer.optString("farmername"));
                telEdit.setText(farmer.optString("tel"));
                cardEdit.setText(farmer.optString("cardid"));
                province = farmer.optString("province");
                city = farmer.optString("city");
                district = farmer.optString("district");
                // A blank saved address keeps the address that came from the home page.
                if (!"".equals(farmer.optString("address"))) {
                    addressEdit.setText(farmer.optString("address"));
                }
            } else if ("getDepotDatas_success".equals(taskFlag)) {
                depotLayout.removeAllViews();
                // Clears the previous grain's depot first, so an empty list leaves depotid "" and
                // commit refuses the order.
                showDepot("", "", "", "", "");
                JSONArray depots = json.getJSONObject("data").getJSONArray("records");
                for (int i = 0; i < depots.length(); i++) {
                    // Only the first depot is marked selected. addDepot clicks it, which fills the
                    // price and standard fields.
                    addDepot(depots.getJSONObject(i), i == 0);
                }
            } else if ("commitYJMLData_success".equals(taskFlag)) {
                CustomToast.show(this, json.optString("opmessage"));
                if (json.optBoolean("opflag")) {
                    startActivity(new Intent(this, SellFood_Success_Activity.class)
                            .putExtra("orderid", json.optString("orderid"))
                            .putExtra("ordernum", json.optString("ordernum"))
                            .putExtra("sellType", "1")
                            .putExtra("receivingmethod", receivingmethod));
                    finish();
                }
            }
        } catch (Exception e) {
            CustomToast.show(this, "数据解析失败，请稍后重试");
        }
    }

    /** 一个粮库：名称、距离和收购价；点选后按它下单 */
    private void addDepot(final JSONObject depot, boolean selected) {
        final View row = LayoutInflater.from(this).inflate(R.layout.sellfood_depot_item, depotLayout, false);
        ((TextView) row.findViewById(R.id.name_textview)).setText(depot.optString("depotname"));
        ((TextView) row.findViewById(R.id.distance_textview)).setText("距您" + depot.optString("distance") + "公里");
        ((TextView) row.findViewById(R.id.price_textview)).setText(depot.optString("price") + "元/斤");
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps exactly one row selected, namely the clicked one.
                for (int i = 0; i < depotLayout.getChildCount(); i++) {
                    depotLayout.getChildAt(i).setSelected(depotLayout.getChildAt(i) == v);
                }
                showDepot(depot.optString("depotid"), depot.optString("price"), depot.optString("sort"),
                        depot.optString("sf"), depot.optString("mb"));
            }
        });
        depotLayout.addView(row);
        if (selected) {
            // Runs the row's own click handler, so the first depot is selected and displayed just
            // as if the user had tapped it.
            row.performClick();
        }
    }

    @Override
    public void taskError(String taskFlag, String message) {
        dialog.dismiss();
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
