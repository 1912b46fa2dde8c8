/*
 * Shows one group-buying offer and lets a logged-in user place an order for the quantity passed in
 * the buyCount extra. onCreate shows a loading dialog and requests the offer by the buyId and
 * groupId extras. taskFinish, under the details flag, fills the views and participant grid, prices
 * the order with BigDecimal, and starts a countdown to the end date. A click on the join button
 * disables it and requests a payment order. Under the pay flag, taskFinish checks the time and
 * stock flags and opens PayActivity2 with the order data. The info field links the two steps: the
 * details response sets it, and the join request and countdown read it.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.PayActivity2;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_online.Farmerlist;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_online.GroupBuyingOnlineBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_online.Groupbuyinginfo;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_pay.Data;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_pay.GroupBuyPayBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupBuyingJoinActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener,
        DialogInterface {

    private TextView title_textview;
    private ImageView left_imageview;

    private LoadingDialog dialog;

    private GridView group_buying_user_list_gv;
    private TextView group_buying_name_tv;
    private TextView group_buying_content_tv;
    private TextView group_buying_price_tv;
    private TextView group_buying_groupprice_tv;
    private TextView group_buying_state_tv;
    private TextView group_buying_join_tv;
    private TextView group_buying_count_tv;
    private ImageView group_buying_image_iv;

    private List<Farmerlist> dataFarmer = new ArrayList<>();
    private CommonAdapter<Farmerlist> adapterFarmer;

    /**
     * Set by the details response. The join click and every countdown tick read it, so joining
     * depends on the details having loaded.
     */
    private Groupbuyinginfo info;
    /**
     * Milliseconds from now until 00:00 of the end date, since the date is parsed with only the
     * yyyy-MM-dd pattern. For example, an end date of tomorrow read at 18:00 today gives about 6
     * hours.
     */
    private long endTime;
    /**
     * Kept in a field so that onDestroy can cancel it.
     */
    private CountDownTimer timer;

    /**
     * Quantity from the intent, defaulting to 0. A value of 0 blocks the join click.
     */
    private int buyCount = 0;
    private String buyType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_buying_join_activity);
        buyCount = getIntent().getIntExtra("buyCount", 0);
        buyType = getIntent().getStringExtra("buyType");

        init();
        // Called after init because init is what creates the dialog.
        dialog.show();

        HttpHelper.getInstance(this);
        HttpHelper.getGroupBuyingOnLineById(getIntent().getStringExtra("buyId"), getIntent().getStringExtra("groupId"));
    }


    private void init() {
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);

        group_buying_user_list_gv = (GridView) findViewById(R.id.group_buying_user_list_gv);
        group_buying_name_tv = (TextView) findViewById(R.id.group_buying_name_tv);
        group_buying_content_tv = (TextView) findViewById(R.id.group_buying_content_tv);
        group_buying_count_tv = (TextView) findViewById(R.id.group_buying_count_tv);
        group_buying_price_tv = (TextView) findViewById(R.id.group_buying_price_tv);
        group_buying_groupprice_tv = (TextView) findViewById(R.id.group_buying_groupprice_tv);
        group_buying_state_tv = (TextView) findViewById(R.id.group_buying_state_tv);
        group_buying_join_tv = (TextView) findViewById(R.id.group_buying_join_tv);
        group_buying_image_iv = (ImageView) findViewById(R.id.group_buying_image_iv);

        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        title_textview = (TextView) findViewById(R.id.title_textview);
        title_textview.setText(buyType + "集采");


        adapterFarmer = getFarmerAdapter(dataFarmer);
        group_buying_user_list_gv.setAdapter(adapterFarmer);

        left_imageview.setOnClickListener(this);
        group_buying_join_tv.setOnClickListener(this);
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if (flag.equalsIgnoreCase("getGroupBuyingOnLineById_success")) {
            // The details reply is parsed outside any try, unlike the pricing block further down.
            GroupBuyingOnlineBean groupBuyingBean = new Gson().fromJson(jsonString, GroupBuyingOnlineBean.class);
            if (groupBuyingBean.getOpflag()) {
                info = groupBuyingBean.getGroupbuyinginfo();
                Glide.with(this).load(info.getGoodimg()).error(R.drawable.activity_gray).into(group_buying_image_iv);
                group_buying_name_tv.setText(info.getGoodname() + " " + info.getFeature());
                group_buying_content_tv.setText(
                        info.getLimitperson() +
                                "件成团 · 已集采" + info.getVolume() + "件");
                group_buying_count_tv.setText("购买数量：" + buyCount);

                // Participants are appended to the grid's backing list and the adapter is
                // notified.
                dataFarmer.addAll(groupBuyingBean.getFarmerlist());
                adapterFarmer.notifyDataSetChanged();

                try {
                    BigDecimal originalPrice;
                    // If either price is empty or the literal 待定, which cannot be parsed as a
                    // number, the savings are shown as zero. The group price is then shown as raw
                    // text when it is the non-numeric one, and multiplied by the quantity
                    // otherwise.
                    if ("".equals(info.getOriginalprice()) || "待定".equals(info.getOriginalprice()) ||
                            "".equals(info.getGroupprice()) || "待定".equals(info.getGroupprice())) {
                        if ("".equals(info.getGroupprice()) || "待定".equals(info.getGroupprice())) {
                            group_buying_groupprice_tv.setText(info.getGroupprice());
                        } else {
                            BigDecimal groupprice = new BigDecimal(info.getGroupprice());
                            // For example, a group price of "12.50" with buyCount 3 gives
                            // "¥37.50", because BigDecimal keeps the scale of 2.
                            group_buying_groupprice_tv.setText("¥" + groupprice.multiply(new BigDecimal(buyCount + "")));
                        }
                        group_buying_price_tv.setText("集采省0元");
                    } else {
                        originalPrice = new BigDecimal(info.getOriginalprice().toString());
                        BigDecimal groupprice = new BigDecimal(info.getGroupprice().toString());

                        group_buying_groupprice_tv.setText("¥" + groupprice.multiply(new BigDecimal(buyCount + "")));
                        // Savings are (original − group) × quantity. For example, "15.00" and
                        // "12.50" with a quantity of 3 give 2.50 × 3 = 7.50.
                        group_buying_price_tv.setText("集采省" + (originalPrice.subtract(groupprice)).multiply(new BigDecimal(buyCount + "")) + "元");
                    }

                    // 已集采数量超过成团数量时不再显示差额
                    int personNum = Math.max(0, Integer.parseInt("".equals(info.getLimitperson()) ? "0" : info.getLimitperson()) -
                            Integer.parseInt("".equals(info.getVolume()) ? "0" : info.getVolume()));

                    // A date that cannot be parsed throws here and goes to the catch below, so no
                    // timer is created.
                    endTime = new SimpleDateFormat("yyyy-MM-dd").
                            parse(info.getEndtime()).getTime() -
                            new Date().getTime();

                    // personNum, computed just above, is limitperson minus volume with a floor of
                    // 0. For example, 10 and 7 give 3, while 10 and 12 give 0. It is copied to a
                    // final local so the anonymous timer can read it.
                    final int finalPersonNum = personNum;
                    // Ticks once per second until endTime has passed, then calls onFinish.
                    timer = new CountDownTimer(endTime, 1000) {

                        public void onTick(long millisUntilFinished) {
                            try {
                                // The font tag colours the remaining count red once Html.fromHtml
                                // renders it.
                                String strTemp = "还差 <font color = \"#ff0000\">" + finalPersonNum + " </font> 件成团";

                                // At zero remaining, the count message is swapped for the
                                // formed-group message, but the deadline text is still added.
                                if (finalPersonNum <= 0) {
                                    strTemp = "集中采购已成立";
                                }

                                // Each tick parses the end date again and formats the time left
                                // through getDatePoor.
                                group_buying_state_tv.setText(Html.fromHtml(strTemp + "，还剩 " +
                                        getDatePoor(new SimpleDateFormat("yyyy-MM-dd").parse(info.getEndtime()), new Date()) + " 截止"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // At expiry the state text switches to the ended message and the join
                        // button is disabled.
                        public void onFinish() {
                            group_buying_state_tv.setEnabled(true);
                            group_buying_state_tv.setText("集采活动已经结束");
                            group_buying_join_tv.setEnabled(false);
                        }
                    };

                    // An end date of today or earlier gives endTime ≤ 0, because it counts from
                    // 00:00, so the offer is shown as ended without starting the timer.
                    if (endTime > 0) {
                        timer.start();
                    } else {
                        group_buying_state_tv.setText("集采活动已经结束");
                        group_buying_join_tv.setEnabled(false);
                    }

                    group_buying_join_tv.setVisibility(View.VISIBLE);
                    // The button is made visible only after the details parse succeeds, and it is
                    // enabled only while time remains.
                    group_buying_join_tv.setEnabled(endTime > 0);

                } catch (Exception e) {
                    // Reached on a bad price, count or date string. Views set before the failure
                    // keep their values.
                    CustomToast.show(this, "无法连接服务器，请稍后重试！");
                    e.printStackTrace();
                }
            } else {
                CustomToast.show(this, "无法连接服务器，请稍后重试！");
                finish();
            }
        } else if ("getGroupBuyingPayFor_success".equalsIgnoreCase(flag)) {
            GroupBuyPayBean groupBuyingBean = new Gson().fromJson(jsonString, GroupBuyPayBean.class);
            if (groupBuyingBean.getOpflag()) {
                //判断是否过期
                if (!groupBuyingBean.getTimefalg()) {//true-可以支付；false-时间过期无法支付
                    CustomToast.show(this, "集采商品已过期，无法支付！");
                }
                //判断库存
                else if (!groupBuyingBean.getCountfalg()) {//true-库存够；false-库存不足
                    CustomToast.show(this, "集采商品库存不足，无法支付！");
                } else {
                    Data data = groupBuyingBean.getData();
                    // Order total, serial, number, id, group, alliance and creation time from the
                    // reply are passed to PayActivity2, with flag "group".
                    startActivity(new Intent(this, PayActivity2.class)
                            .putExtra("ORDER_SELL_PRICE", data.getTotalprice())
                            .putExtra("ORDER_SERIAL", data.getSerial())
                            .putExtra("flag","group")
                            .putExtra("orderNum", data.getOrdernum())
                            .putExtra("orderId", data.getOrderid())
                            .putExtra("groupId", data.getGroupid())
                            .putExtra("allianceId", data.getAllianceid())
                            .putExtra("orderDate", data.getCtime()));
                    // Closes this screen and also the GroupGoodDetailActivity held in its static
                    // instance field, if one is set.
                    finish();
                    if (GroupGoodDetailActivity.instance != null)
                        GroupGoodDetailActivity.instance.finish();
                }

            } else {
                // The server's message is shown and the join button is re-enabled so the user can
                // try again.
                CustomToast.show(this, groupBuyingBean.getOpmessage());
                group_buying_join_tv.setEnabled(true);
            }
        }

        // Runs for every flag, so the loading dialog always closes after a reply.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void taskError(String flag, String customString) {
        // Only a failed pay request is reported. A failed details request just dismisses the
        // dialog and leaves the fields empty.
        if ("getGroupBuyingPayFor_error".equals(flag)) {
            CustomToast.show(this, "无法连接服务器，请稍后重试！");
            finish();
            group_buying_join_tv.setEnabled(true);
        }

        if (dialog != null)
            dialog.dismiss();
    }

    private CommonAdapter<Farmerlist> getFarmerAdapter(List<Farmerlist> data) {
        // Each cell shows the participant's name, or the phone number when the name is empty,
        // along with the head image.
        return new CommonAdapter<Farmerlist>(GroupBuyingJoinActivity.this, data, R.layout.group_buying_join_list_item) {
            @Override
            public void convert(ViewHolder helper, Farmerlist item, int position) {
                helper.setText(R.id.group_buying_user_nickname,
                        item.getFarmername().equals("") ? item.getFarmertel() : item.getFarmername());

                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getHeadimg(),
                        (CircleImageView) helper.getView(R.id.group_buying_user_civ),
                        ZhiLiangShoppingMallApp.getMineOptions());
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
            case R.id.group_buying_join_tv:
                if (!ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false))
                    startActivity(new Intent(this, LoginActivityNew.class));
                else {
                    // A zero quantity shows a prompt dialog with this activity as its
                    // DialogInterface, and no request is sent.
                    if (buyCount == 0) {
                        AskDialog.setDialogInterface(this);
                        AskDialog.showDialog(false, false, "温馨提示",
                                "购买数量有误，请重新选择！", true, this, 0, "GroupBuyingJoinActivity", "");
                        return;
                    }

                    // The button is disabled before the request is sent to prevent a double
                    // submit while the request is pending.
                    group_buying_join_tv.setEnabled(false);
                    // The dialog is dismissed by taskFinish or taskError when the pay reply
                    // arrives.
                    dialog.show();

                    HttpHelper.getInstance(this);
                    // Sends the group id, stored userid and village, quantity as a string, and
                    // group price and end time taken from info.
                    HttpHelper.getGroupBuyingPayFor(info.getGroupid(),
                            ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""),
                            ZhiLiangShoppingMallApp.sharedPreferences.getString("village", ""),
                            buyCount + "",
                            info.getGroupprice(),
                            info.getEndtime(),
                            "");
                }
                break;
        }
    }

    /**
     * Splits endDate − nowDate into days, hours, minutes and seconds using whole-number division
     * and remainders. For example, 90,061,000 ms gives "1天1小时1分1秒". A negative difference gives
     * negative parts, because Java's % keeps the sign.
     */
    public String getDatePoor(Date endDate, Date nowDate) {
        // 86,400,000 still fits in int, so the int product is exact before it is widened to long.
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long ns = 1000;
        // 获得两个时间的毫秒时间差异
        long diff = endDate.getTime() - nowDate.getTime();
        // 计算差多少天
        long day = diff / nd;
        // 计算差多少小时
        long hour = diff % nd / nh;
        // 计算差多少分钟
        long min = diff % nd % nh / nm;
        // 计算差多少秒
        long sec = diff % nd % nh % nm / ns;
        return day + "天" + hour + "小时" + min + "分" + sec + "秒";
    }

    @Override
    public void dialogCancel(int position, String type, String otherMessage) {

    }

    @Override
    public void dialogConfirm(AlertDialog alertDialog, int position, String type, String otherMessage) {
        // Confirming the quantity prompt only closes it, and cancelling does nothing.
        alertDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the ticks from updating views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
