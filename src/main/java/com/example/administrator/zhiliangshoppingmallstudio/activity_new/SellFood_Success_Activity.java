/*
 * Shows one grain-sale order loaded by the "orderid" extra. For self-delivery orders it chains a
 * second request for the nearest depot. The "sellType" extra decides the title and where "Done"
 * leads.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

import org.json.JSONObject;

/**
 * 卖粮订单详情：刚下单（sellType "1"）或从我的卖粮订单进入（"0"）。显示订单，自送粮库时再显示离卖粮地点最近的粮库。
 * “完成”在刚下单时回到首页（flag=SellFood_Success_Activity，首页转到我的卖粮订单），否则关闭本页。
 */
public class SellFood_Success_Activity extends ImmerseWhiteActivity implements HttpHelper.TaskListener {

    /**
     * The order summary, plus the nearest-depot line, which stays hidden until its request
     * succeeds.
     */
    private TextView orderText, granaryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sellfood_success_activity);
        // sellType "1" is set by SellFood_Home_Activity right after a successful order, and any
        // other value is treated as viewing an existing order.
        final boolean newSale = "1".equals(getIntent().getStringExtra("sellType"));
        ((TextView) findViewById(R.id.title_textview)).setText(newSale ? "提交成功" : "订单详情");
        ((TextView) findViewById(R.id.ordernum_textview)).setText("订单号: " + getIntent().getStringExtra("ordernum"));
        orderText = (TextView) findViewById(R.id.order_textview);
        granaryText = (TextView) findViewById(R.id.granary_textview);
        // Shared by the back arrow and the done button, so both leave the page the same way.
        View.OnClickListener done = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newSale) {
                    // CLEAR_TOP with SINGLE_TOP closes the activities above an existing
                    // HomeActivity and passes it this intent, instead of starting a new copy. The
                    // "flag" extra tells the home screen which page this came from.
                    startActivity(new Intent().setClassName(SellFood_Success_Activity.this,
                            "com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity")
                            .putExtra("flag", "SellFood_Success_Activity")
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
                finish();
            }
        };
        findViewById(R.id.left_imageview).setOnClickListener(done);
        findViewById(R.id.done_textview).setOnClickListener(done);
        HttpHelper.getInstance(this);
        HttpHelper.getSellFoodSuccessData(getIntent().getStringExtra("orderid"));
    }

    @Override
    public void taskFinish(String taskFlag, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A false opflag shows the server message and stops, for both the order request and
            // the nearest-depot request.
            if (!json.optBoolean("opflag")) {
                CustomToast.show(this, json.optString("opmessage"));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            if ("getSellFoodSuccessData_success".equals(taskFlag)) {
                orderText.setText("状态: " + data.optString("orderstatustarget")
                        + "\n粮食种类: " + data.optString("category")
                        + "\n预售重量: " + data.optString("estimate") + "斤"
                        + "\n预售价格: " + data.optString("orderprice") + "元/斤"
                        + "\n配送方式: " + data.optString("receivingmethodname")
                        + "\n收购粮库: " + data.optString("depotname")
                        + "\n下单时间: " + data.optString("ctime"));
                // The nearest-depot lookup only runs for receiving method "1". The order's gpsy
                // and gpsx are passed in that order.
                if ("1".equals(data.optString("receivingmethod"))) {
                    HttpHelper.getInstance(this);
                    HttpHelper.getYJMLSuccessData(data.optString("gpsy"), data.optString("gpsx"));
                }
            } else if ("getYJMLSuccessData_success".equals(taskFlag)) {
                granaryText.setVisibility(View.VISIBLE);
                granaryText.setText("离您最近的粮库: " + data.optString("depotname") + "\n距离: " + data.optString("distance") + "公里");
            }
        } catch (Exception e) {
            CustomToast.show(this, "数据解析失败，请稍后重试");
        }
    }

    @Override
    public void taskError(String taskFlag, String message) {
        // Request failures only show a toast, because this page opens no loading dialog.
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
