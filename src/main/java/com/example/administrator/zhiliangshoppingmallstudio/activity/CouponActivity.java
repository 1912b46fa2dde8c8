/*
 * Lists the coupons the server returns for the stored userid, and in selection mode hands the
 * chosen one back to the caller. The "type" extra decides both whether rows are clickable and
 * whether the "price" extra is sent to filter the list. Any value other than TYPE_SELECT,
 * including the default 2, gives a plain list. The list is fetched on create and again on every
 * restart, and each answer replaces it and toggles the no-data text.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 智粮券：列出用户未使用的优惠券，右上角去兑换（ExchangeCouponActivity）。
 * extra type 为 TYPE_SELECT 时是下单选券：只列满足 extra price 门槛的券，点一张带着 COUPON_ID、COUPON_AMOUNT 返回。
 */
public class CouponActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, CustomHeader.HeaderListener {

    /**
     * Value a caller puts in the "type" extra to get selection mode. The order screen sends it
     * together with its goods total as "price".
     */
    public static final int TYPE_SELECT = 1;

    private ListView coupon_listview;
    private TextView nodata_textview;
    /**
     * Rows are kept as raw JSON objects and read with optString, so a missing field shows as empty
     * text rather than failing.
     */
    private List<JSONObject> coupons = new ArrayList<JSONObject>();
    private CommonAdapter<JSONObject> adapter;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity);
        ((CustomHeader) findViewById(R.id.coupon_custom_header)).setHeaderListener(this);
        coupon_listview = (ListView) findViewById(R.id.coupon_listview);
        nodata_textview = (TextView) findViewById(R.id.nodata_textview);
        type = getIntent().getIntExtra("type", 2);
        findViewById(R.id.coupon_exchange_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CouponActivity.this, ExchangeCouponActivity.class));
            }
        });
        adapter = new CommonAdapter<JSONObject>(this, coupons, R.layout.coupon_item) {
            @Override
            public void convert(ViewHolder helper, JSONObject item, int position) {
                helper.setText(R.id.coupon_amount_textview, "¥" + item.optString("amount"));
                helper.setText(R.id.coupon_name_textview, item.optString("couponname"));
                helper.setText(R.id.coupon_condition_textview, "满" + item.optString("fullprice") + "元可用");
                helper.setText(R.id.coupon_date_textview, "有效期至" + item.optString("enddate"));
            }
        };
        coupon_listview.setAdapter(adapter);
        // Only selection mode makes rows clickable. The result carries the id and the amount as
        // strings, and the caller parses the amount.
        if (type == TYPE_SELECT) {
            coupon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent result = new Intent();
                    result.putExtra("COUPON_ID", coupons.get(position).optString("id"));
                    result.putExtra("COUPON_AMOUNT", coupons.get(position).optString("amount"));
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
        }
        getCoupons();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 兑换回来后刷新
        getCoupons();
    }

    private void getCoupons() {
        HttpHelper.getInstance(this);
        // The price threshold is sent only in selection mode. In any other mode an empty string is
        // sent.
        HttpHelper.getZLCouponInfo(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""),
                type == TYPE_SELECT ? getIntent().getStringExtra("price") : "");
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("coupon_success".equals(flag)) {
            // The list is cleared before parsing. A malformed answer therefore leaves it empty and
            // shows the no-data text, and a failure partway keeps the coupons already added.
            coupons.clear();
            try {
                JSONArray list = new JSONObject(jsonString).getJSONArray("couponlist");
                for (int i = 0; i < list.length(); i++) {
                    coupons.add(list.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            nodata_textview.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Every failed request shows the message HttpHelper passes in, unchanged.
        CustomToast.show(this, customString);
    }

    @Override
    public void leftOnClickListener() {
        finish();
    }
}
