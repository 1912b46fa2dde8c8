/*
 * Shows the detail of one of the user's group-buying orders and offers actions that depend on the
 * order's status. onCreate binds the views, then init sets up the participant grid and requests
 * the detail using the orderId, groupId and allianceId intent extras. The reply arrives in
 * taskFinish, which fills the screen and stores the status, count, prices, end time and a Records
 * copy in fields. onClick reads those fields to choose between paying, commenting, deleting or
 * cancelling. Pay, delete and cancel send further requests whose replies come back through
 * taskFinish or taskError, matched by request-code string. A single LoadingDialog is shown before
 * each request and dismissed when any reply arrives.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.PayActivity2;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_pay.GroupBuyPayBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_my_buyging.Records;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.mygroupbuyingdetailactivity.DetailBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.mygroupbuyingdetailactivity.Farmerlist;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 集采商品-我的集采详情activity
 */

public class MyGroupBuyingDetailActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {

    private LinearLayout person_layout;
    private TextView bottom_left_textview,bottom_right_textview;
    private LoadingDialog dialog;
    /**
     * Starts empty, so until the detail reply sets it, a tap on the bottom right button matches no
     * branch and does nothing.
     */
    private String orderstatus="";
    /**
     * Creation time from the order detail, passed on to the payment screen as "orderDate".
     */
    private String orderdate="";
    private ImageView left_imageview;
    private TextView title_textview;
    private ScrollView scrollview;
    private ImageView good_imageview;
    private TextView name_textview;
    private TextView price_textview;
    private GridView gridview;
    /**
     * Backed by lists, which holds at most the first five participants; the full list is kept as
     * JSON in more_string.
     */
    private CommonAdapter<Farmerlist> adapter;
    private List<Farmerlist> lists;
    private TextView number_textview;
    private TextView total_price_textview;
    private TextView textview1;
    private TextView textview2;
    private TextView textview3;
    /**
     * Order total from the detail reply, sent to the payment screen; null before the detail loads,
     * in which case "" is sent.
     */
    private  String totalprice;
    private RelativeLayout more_layout;
    private ImageView more_imageview;
    /**
     * JSON of the complete participant list, handed to GroupGoodFarmerListActivity; stays empty
     * until a successful detail reply.
     */
    private String more_string="";
    /**
     * Copied from the order detail and sent in the pay check request; each is null until the
     * detail loads, and the request then gets "" instead.
     */
    private String count, groupPrice, endTime;
    /**
     * Built from the order detail and serialized with Gson for the comment screen, so it is null
     * if the detail has not loaded.
     */
    private Records records;

    private TextView person_textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_group_buying_detail_activity);
        // initView must run before init, because init attaches listeners and the adapter to the
        // views it looks up.
        initView();
        init();
    }
    private void initView() {
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        title_textview = (TextView) findViewById(R.id.title_textview);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        good_imageview = (ImageView) findViewById(R.id.good_imageview);
        name_textview = (TextView) findViewById(R.id.name_textview);
        price_textview = (TextView) findViewById(R.id.price_textview);
        person_layout = (LinearLayout) findViewById(R.id.person_layout);
        more_layout = (RelativeLayout) findViewById(R.id.more_layout);
        more_imageview = (ImageView) findViewById(R.id.more_imageview);
        person_textview = (TextView) findViewById(R.id.person_textview);
        gridview = (GridView) findViewById(R.id.gridview);
        number_textview = (TextView) findViewById(R.id.number_textview);
        total_price_textview = (TextView) findViewById(R.id.total_price_textview);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        bottom_left_textview = (TextView) findViewById(R.id.bottom_left_textview);
        bottom_right_textview = (TextView) findViewById(R.id.bottom_right_textview);

    }
    private void init() {
        left_imageview.setOnClickListener(this);
        title_textview.setText("集采详情");
        bottom_left_textview.setOnClickListener(this);
        bottom_right_textview.setOnClickListener(this);
        lists=new ArrayList<>();
        // Each grid cell shows the participant's avatar and name, falling back to the phone number
        // when the name is null or empty.
        adapter=new CommonAdapter<Farmerlist>(this,lists,R.layout.group_user_list_item) {
            @Override
            public void convert(ViewHolder helper, Farmerlist farmerlist, int position) {
              CircleImageView head_imageview = (CircleImageView) helper.getView(R.id.group_img_imageview);
              ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(farmerlist.getHeadimg(),head_imageview,ZhiLiangShoppingMallApp.getMineOptions());
              helper.setText(R.id.group_nickname_textview,""+((farmerlist.getFarmername()!=null && !farmerlist.getFarmername().equals(""))?farmerlist.getFarmername():farmerlist.getTel()));
            }
        };
        gridview.setAdapter(adapter);
        // Created once and reused by every request in this screen; taskFinish and taskError
        // dismiss it.
        dialog=new LoadingDialog(this,"正在加载中...",R.anim.frame2);
        if(dialog!=null){
            dialog.show();
        }
        // The reply comes back as "getMyGroupBuyingGoodsDetail_success" in taskFinish or
        // "getMyGroupBuyingGoodsDetail_error" in taskError.
        HttpHelper.getInstance(this).getMyGroupBuyingGoodsDetail(getIntent().getStringExtra("orderId"),
                getIntent().getStringExtra("groupId"),
                getIntent().getStringExtra("allianceId"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_imageview:
                finish();
                break;
            // This listener is only attached in taskFinish, when the order has five or more
            // participants.
            case R.id.more_layout:
                startActivity(new Intent(this,GroupGoodFarmerListActivity.class)
                .putExtra("farmerList",more_string));
                break;
            case R.id.bottom_left_textview:
                // Cancel is confirmed first; the negative button's handler is empty, so only the
                // positive button sends a request.
                final MyAlertDialog dialog_cancel = new MyAlertDialog(this).builder(false).setTitle(
                        "温馨提示").setMsg("如需购买请再次下单，您确认取消吗？").setView(null).setNegativeButton(
                        "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                dialog_cancel.setPositiveButton("确定",new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(dialog!= null){
                            dialog.show();
                        }
                        // The reply is handled by the "cancelGroupBuyingById_success" branch of
                        // taskFinish, which closes this screen when the server reports success.
                        HttpHelper.getInstance(MyGroupBuyingDetailActivity.this).cancelGroupBuyingById(getIntent().getStringExtra("orderId"));

                    }
                });
                dialog_cancel.show();
                break;
            case R.id.bottom_right_textview:
                // Status "0" is the unpaid state, where this button reads "立即支付" and starts a
                // server check before payment.
                if("0".equals(orderstatus)){
                    // Disabled to stop repeated pay requests; it is made clickable again when the
                    // reply's opflag is false or the request fails in taskError.
                    bottom_right_textview.setClickable(false);
                    if(dialog!= null){
                        dialog.show();
                    }
                    // The user id comes from shared preferences, defaulting to "" when none is
                    // stored.
                    HttpHelper.getInstance(MyGroupBuyingDetailActivity.this).getGroupBuyingPayFor(
                            getIntent().getStringExtra("groupId"),
                            ZhiLiangShoppingMallApp.sharedPreferences.getString("userid",""),
                            getIntent().getStringExtra("allianceId"),
                            count==null? "" : count,
                            groupPrice==null? "" : groupPrice,
                            endTime==null? "" : endTime,
                            getIntent().getStringExtra("orderId"));
                }else if("3".equals(orderstatus)){
                    //评价跳转
                    Intent intent = new Intent(this, GroupGoodCommentActivity.class);
                    // The comment screen receives the order as JSON built from the Records object
                    // filled in taskFinish.
                    intent.putExtra("groupGood", new Gson().toJson(records));
                    startActivity(intent);
                }else if("-1".equals(orderstatus)){
                    //删除订单
                    final MyAlertDialog dialog_del = new MyAlertDialog(this).builder(false).setTitle("温馨提示").setMsg("删除后无法恢复，您确认删除吗？").setView(null).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // Only the positive button sends the delete request; its reply shares the
                    // branch in taskFinish with cancel.
                    dialog_del.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(dialog != null) {
                                dialog.show();
                            }
                            HttpHelper.getInstance(MyGroupBuyingDetailActivity.this).deleteGroupBuyingById(getIntent().getStringExtra("orderId"));
                        }
                    });
                    dialog_del.show();
                }
                break;
        }
    }

    @Override
    public void taskFinish(String requestCode, String customString) {
        // Every reply, whatever its request code, dismisses the loading dialog first.
        if(dialog!= null){
            dialog.dismiss();
        }
        Gson gson = new Gson();
        if("getMyGroupBuyingGoodsDetail_success".equals(requestCode)){
            DetailBean goodBeans = gson.fromJson(customString,DetailBean.class);
            // When opflag is false, the server's message is shown and the screen is left unfilled.
            if (goodBeans.getOpflag()){
                // The full list is serialized before the grid list is trimmed to five, so the
                // "more" screen sees every participant.
                more_string = gson.toJson(goodBeans.getFarmerlist());
                scrollview.setVisibility(View.VISIBLE);
                lists.clear();
                // With no participants the whole participant row is hidden and the "more" row
                // cannot be tapped.
                if(goodBeans.getFarmerlist().size()==0){
                    person_layout.setVisibility(View.GONE);
                    more_layout.setClickable(false);

                }else {
                    person_layout.setVisibility(View.VISIBLE);
                    person_textview.setText(goodBeans.getFarmerlist().size()+"人参团");
                    // Five or more participants enables the "more" row and its arrow; for example
                    // 7 participants shows "7人参团", the first five in the grid, and the arrow.
                    if(goodBeans.getFarmerlist().size()>=5){
                        more_layout.setClickable(true);
                        more_layout.setOnClickListener(this);
                        more_imageview.setVisibility(View.VISIBLE);
                    }else {
                        more_layout.setClickable(false);
                        more_imageview.setVisibility(View.GONE);
                    }
                    // Keeps only indices 0 to 4, so the grid never holds more than five entries.
                    for (int i = 0; i < goodBeans.getFarmerlist().size(); i++) {
                        if (i<5){
                            lists.add(goodBeans.getFarmerlist().get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Stored in fields because the pay request and payment screen are built later, in
                // onClick and the pay reply.
                totalprice = goodBeans.getOrderdetail().getTotalprice();
                orderdate = goodBeans.getOrderdetail().getCtime();
                count = goodBeans.getOrderdetail().getCount();
                groupPrice = goodBeans.getOrderdetail().getGroupprice();
                endTime = goodBeans.getOrderdetail().getEndtime();

                Glide.with(this).load(goodBeans.getOrderdetail().getGoodimg()).error(R.drawable.activity_gray).into(good_imageview);
                name_textview.setText(goodBeans.getOrderdetail().getGoodname()+"  "+goodBeans.getOrderdetail().getFeature());
                price_textview.setText("¥"+goodBeans.getOrderdetail().getGroupprice());
                number_textview.setText(goodBeans.getOrderdetail().getCount());
                total_price_textview.setText("¥"+goodBeans.getOrderdetail().getTotalprice());
                textview1.setText("订单编号："+goodBeans.getOrderdetail().getOrdernum());
                textview2.setText("创建时间："+goodBeans.getOrderdetail().getCtime());
                textview3.setText("付款时间："+goodBeans.getOrderdetail().getPaytime());
                // The status sets the bottom buttons: "0" shows a red pay button and the left
                // cancel button, "-1" a gray delete button, "3" a blue comment button, and any
                // other value hides the right button.
                orderstatus = goodBeans.getOrderdetail().getOrderstatus();
                if("0".equals(orderstatus)){
                    bottom_right_textview.setText("立即支付");
                    bottom_right_textview.setVisibility(View.VISIBLE);
                    bottom_right_textview.setBackgroundResource(R.drawable.group_btn_bg_red);
                    bottom_right_textview.setTextColor(getResources().getColor(R.color.red));
                    bottom_left_textview.setVisibility(View.VISIBLE);
                }else if("-1".equals(orderstatus)){
                    bottom_right_textview.setText("删除订单");
                    bottom_right_textview.setVisibility(View.VISIBLE);
                    bottom_right_textview.setBackgroundResource(R.drawable.group_btn_bg_gray);
                    bottom_right_textview.setTextColor(getResources().getColor(R.color.text_gray));
                }else if("3".equals(orderstatus)){
                    bottom_right_textview.setText("评价");
                    bottom_right_textview.setVisibility(View.VISIBLE);
                    bottom_right_textview.setBackgroundResource(R.drawable.group_btn_bg_blue);
                    bottom_right_textview.setTextColor(getResources().getColor(R.color.title_background_color));
                }else {
                    bottom_right_textview.setVisibility(View.GONE);
                }
                // Records copies fields from the order detail for the comment screen; its price is
                // the order total, not the group price.
                records = new Records();
                records.setGoodsid(goodBeans.getOrderdetail().getGoodsid());
                records.setOrderid(goodBeans.getOrderdetail().getOrderid());
                records.setPrice(goodBeans.getOrderdetail().getTotalprice());
                records.setOriginalprice(goodBeans.getOrderdetail().getOriginalprice());
                records.setGoodname(goodBeans.getOrderdetail().getGoodname());
                records.setFeature(goodBeans.getOrderdetail().getFeature());
                records.setPersonnum(goodBeans.getOrderdetail().getPersonnum());
                records.setCount(goodBeans.getOrderdetail().getCount());
                records.setGoodimg(goodBeans.getOrderdetail().getGoodimg());

            }else {
                CustomToast.show(this,goodBeans.getOpmessage());
            }
        }
        // Delete and cancel replies share one branch: the server message is always shown, and the
        // screen closes only when opflag is true.
        if("deleteGroupBuyingById_success".equals(requestCode) || "cancelGroupBuyingById_success".equals(requestCode)){
            OpFlagGsonBean opFlagGsonBean = new Gson().fromJson(customString, OpFlagGsonBean.class);
            CustomToast.show(this,opFlagGsonBean.getOpmessage());
            if(opFlagGsonBean.isOpflag()){
                finish();
            }
            if(dialog != null){
                dialog.dismiss();
            }
        }
        // 立即支付
        if("getGroupBuyingPayFor_success".equalsIgnoreCase(requestCode)){
            try {
                // Parsing and checks run inside try, so a malformed reply is printed and no
                // payment screen opens.
                GroupBuyPayBean groupBuyingBean = new Gson().fromJson(customString, GroupBuyPayBean.class);
                if(groupBuyingBean.getOpflag()){
                    // The server answers with two flags: a false time flag means the group buy has
                    // expired, a false count flag means stock is short; either blocks payment.
                    if(!groupBuyingBean.getTimefalg()){
                        CustomToast.show(this, "集采商品已过期，无法支付！");
                    }else if(!groupBuyingBean.getCountfalg()){
                        CustomToast.show(this, "集采商品库存不足，无法支付！");
                    }else {
                        // serial and orderNum are taken from this activity's own intent extras,
                        // while the total price and order date come from the detail reply.
                        startActivity(new Intent(this,PayActivity2.class)
                                .putExtra("ORDER_SELL_PRICE", totalprice ==null? "" : totalprice)
                                .putExtra("ORDER_SERIAL",getIntent().getStringExtra("serial"))
                                .putExtra("flag", "group")
                                .putExtra("orderId", getIntent().getStringExtra("orderId"))
                                .putExtra("groupId", getIntent().getStringExtra("groupId"))
                                .putExtra("allianceId", getIntent().getStringExtra("allianceId"))
                                .putExtra("orderDate", orderdate)
                                .putExtra("orderNum", getIntent().getStringExtra("orderNum")));
                        // Both this screen and the my-group-buying list, reached through its
                        // static reference when it is set, are closed once the payment screen
                        // starts.
                        finish();
                        if(GroupGoodMyListActivity.activity != null){
                            GroupGoodMyListActivity.activity.finish();
                        }
                    }
                }else {
                    // A refused pay check makes the pay button clickable again so the user can
                    // retry.
                    bottom_right_textview.setClickable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void taskError(String requestCode, String customString) {

        if(dialog!= null){
            dialog.dismiss();
        }
        // Only detail and pay failures show a toast; a failed delete or cancel just dismisses the
        // dialog.
        if("getMyGroupBuyingGoodsDetail_error".equals(requestCode) || "getGroupBuyingPayFor_error".equals(requestCode)){
            CustomToast.show(this,"网络请求失败，请稍后重试!");
            // The pay button was disabled in onClick, so a failed pay request re-enables it.
            if("getGroupBuyingPayFor_error".equals(requestCode)){
                bottom_right_textview.setClickable(true);
            }
        }
    }
}
