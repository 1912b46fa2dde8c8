/*
 * Lists the current user's group-buying orders and opens MyGroupBuyingDetailActivity for a tapped
 * order, passing five of its ids. onResume requests the list and taskFinish parses data.records
 * into the orders list that the adapter renders in place. stateName turns each order's status code
 * into a label shown in its row. The static activity field holds this instance from onCreate until
 * onDestroy, so code elsewhere can finish the page.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_my_buyging.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的集采：当前用户的集采订单，点开为订单详情（MyGroupBuyingDetailActivity）。
 * 详情页支付或删除后用静态的activity关闭本页。
 */
public class GroupGoodMyListActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener {
    /**
     * Cleared in onDestroy so the static field does not hold a destroyed activity.
     */
    public static Activity activity;
    /**
     * Final and shared with the adapter, so updates must go through clear/addAll on this same list
     * and never replace it.
     */
    private final List<Records> orders = new ArrayList<>();
    private CommonAdapter<Records> adapter;
    private ImageView nodata_imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.group_good_my_list_activity);
        ((TextView) findViewById(R.id.title_textview)).setText("我的集采");
        findViewById(R.id.left_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nodata_imageview = (ImageView) findViewById(R.id.nodata_imageview);
        ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new CommonAdapter<Records>(this, orders, R.layout.group_good_list_item) {
            @Override
            public void convert(ViewHolder helper, Records item, int position) {
                helper.setText(R.id.group_good_item_name_tv, item.getGoodname());
                // For example, count 2 with status "1" shows "数量：2  已付款"; an unknown status adds
                // an empty label after the two spaces.
                helper.setText(R.id.group_good_item_count_tv, "数量：" + item.getCount() + "  " + stateName(item.getOrderstatus()));
                helper.setText(R.id.group_good_item_price_tv, "¥" + item.getPrice());
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getGoodimg(),
                        (ImageView) helper.getView(R.id.group_good_item_image_iv));
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match orders because the adapter renders this exact list.
                Records order = orders.get(position);
                startActivity(new Intent(GroupGoodMyListActivity.this, MyGroupBuyingDetailActivity.class)
                        .putExtra("orderId", order.getOrderid())
                        .putExtra("groupId", order.getGroupid())
                        .putExtra("allianceId", order.getAllianceid())
                        .putExtra("orderNum", order.getOrdernum())
                        .putExtra("serial", order.getSerial()));
            }
        });
    }

    /** 详情页取消、删除或评价后回来时重新加载。 */
    @Override
    protected void onResume() {
        super.onResume();
        HttpHelper.getInstance(this);
        // The user id is read from preferences on each resume rather than cached.
        HttpHelper.getMyGroupBuyingGoodsList("1", "100", ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    static String stateName(String orderstatus) {
        // A null status is mapped to "" first, because switching on a null String throws
        // NullPointerException; it then falls to the empty default.
        switch (orderstatus == null ? "" : orderstatus) {
            case "0":
                return "待付款";
            case "1":
                return "已付款";
            case "2":
                return "已发货";
            case "3":
                return "待评价";
            case "4":
                return "已评价";
            case "-1":
                return "已取消";
            default:
                return "";
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Results with any other flag are ignored.
        if (!"getMyGroupBuyingGoodsList_success".equals(flag)) {
            return;
        }
        try {
            JSONObject answer = new JSONObject(jsonString);
            // On opflag false the server message is shown and the current list stays unchanged.
            if (!answer.optBoolean("opflag")) {
                CustomToast.show(this, answer.optString("opmessage"));
                return;
            }
            // getJSONObject and getJSONArray throw if "data" or "records" is missing, which lands
            // in the catch below.
            List<Records> records = new Gson().fromJson(answer.getJSONObject("data").getJSONArray("records").toString(),
                    new TypeToken<List<Records>>() { }.getType());
            orders.clear();
            orders.addAll(records);
            adapter.notifyDataSetChanged();
            // The empty-state image shows only when zero orders came back.
            nodata_imageview.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            // Any parse failure leaves the previous orders on screen.
            CustomToast.show(this, "数据解析失败");
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
