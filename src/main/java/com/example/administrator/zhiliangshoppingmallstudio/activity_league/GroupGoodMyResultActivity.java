/*
 * Shows the result of a group-purchase order and a grid of group-buying items. initView fills the
 * order number and date from Intent extras and picks a success or failure message and icon from
 * the boolean "orderState" extra. It then requests page 1 of 20 online group-buying items.
 * taskFinish parses the reply with Gson and binds the records to the grid only when opflag is
 * true. Tapping an item image opens login or the item's detail, depending on the shared
 * "hasLogined" preference.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_good_list.GroupGoodListBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_good_list.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.google.gson.Gson;

import java.util.List;

public class GroupGoodMyResultActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener,View.OnClickListener,AdapterView.OnItemClickListener{
    private ImageView left_imageview;
    private TextView title_textview;
    private TextView group_good_detail_textview;
    private TextView group_good_back_textview;
    private TextView group_good_orderid_textview;
    private TextView group_good_date_textview;
    private TextView group_good_place_textview;
    private TextView group_good_state_textview;
    private ReformGridView group_good_gridview;//内容展示列
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_good_my_result_activity);
        // initView also starts the network request, so it must run after setContentView has
        // created the views it looks up.
        initView();
    }


    private void initView() {
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        title_textview = (TextView) findViewById(R.id.title_textview);
        group_good_detail_textview = (TextView) findViewById(R.id.group_good_detail_textview);
        group_good_back_textview = (TextView) findViewById(R.id.group_good_back_textview);
        group_good_orderid_textview = (TextView) findViewById(R.id.group_good_orderid_textview);
        group_good_date_textview = (TextView) findViewById(R.id.group_good_date_textview);
        group_good_place_textview = (TextView) findViewById(R.id.group_good_place_textview);
        group_good_state_textview = (TextView) findViewById(R.id.group_good_state_textview);
        group_good_gridview = (ReformGridView) findViewById(R.id.group_good_gridview);
        title_textview.setText("集采订单");
        // The label is rendered gray through Html.fromHtml and the extra is appended after it; a
        // missing extra concatenates as the text "null".
        group_good_orderid_textview.setText(Html.fromHtml("<font color = \"#999999\">订单编号: </font>" + getIntent().getStringExtra("orderNum")));
        group_good_date_textview.setText(Html.fromHtml("<font color = \"#999999\">下单时间: </font>" + getIntent().getStringExtra("orderDate")));
        group_good_place_textview.setText(Html.fromHtml("<font color = \"#999999\">收货信息: </font>统一配送到联盟所在地"));
        // A missing "orderState" extra defaults to false, so the failure message and icon are
        // shown.
        if (getIntent().getBooleanExtra("orderState", false)) {
            group_good_state_textview.setText("集中采购订单支付成功！");
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.payment_icon01);
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to its
            // minimum size; without this the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            group_good_state_textview.setCompoundDrawables(drawable, null, null, null);
        }
        else {
            group_good_state_textview.setText("集中采购订单支付失败！");
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.payment_icon02);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            group_good_state_textview.setCompoundDrawables(drawable,null, null, null);
        }
        left_imageview.setOnClickListener(this);
        group_good_detail_textview.setOnClickListener(this);
        group_good_back_textview.setOnClickListener(this);

        HttpHelper httpHelper=HttpHelper.getInstance(this);
        // Page "1" with size "20" is requested once; the reply is handled in taskFinish by
        // matching the flag "getGroupBuyingOnLineList_success".
        httpHelper.getGroupBuyingOnLineList("1","20");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.group_good_detail_textview:
                startActivity(new Intent(this, GroupGoodMyListActivity.class));
                // Finishing after starting the list screen removes this result screen from the
                // back stack.
                finish();
                break;
            case R.id.group_good_back_textview:
                finish();
                break;
            case R.id.left_imageview:
                finish();
                break;

        }
    }

    /**
     * Builds an adapter over the given list that fills each grid cell with name plus feature,
     * volume, price and image.
     */
    private CommonAdapter<Records> getGroupGoodList(final List<Records> data) {
        return new CommonAdapter<Records>(this, data, R.layout.group_good_list_item) {
            @Override
            public void convert(ViewHolder helper, final Records item, int position) {
                helper.setText(R.id.group_good_item_name_tv, item.getGoodname() + " " + item.getFeature());
                helper.setText(R.id.group_good_item_count_tv, "已集采" + item.getVolume() + "件 ");
                // The group price is shown unless it is the empty string, in which case the
                // original price is used: groupprice "" and originalprice "12.5" give "¥12.5".
                helper.setText(R.id.group_good_item_price_tv, "¥" + (item.getGroupprice().equals("") ? item.getOriginalprice() : item.getGroupprice()));
                ImageView imageview = (ImageView) helper.getView(R.id.group_good_item_image_iv);
                Glide.with(GroupGoodMyResultActivity.this).load(item.getGoodimg()).error(R.drawable.activity_gray).into(imageview);
                helper.getView(R.id.group_good_item_image_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Users who are not logged in go to login instead of the detail screen.
                        if (!ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                            startActivity(new Intent(GroupGoodMyResultActivity.this, LoginActivityNew.class));
                        }else {
                            // Both extras are forced to String by prefixing "", and the alliance
                            // id is read from the "village" preference, defaulting to "".
                            startActivity(new Intent(GroupGoodMyResultActivity.this, GroupGoodDetailActivity.class)
                                    .putExtra("groupid", "" + item.getGroupid())
                                    .putExtra("allianceid","" + ZhiLiangShoppingMallApp.sharedPreferences.getString("village","")));
                        }
                    }
                });

            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Replies with any other flag are ignored.
        if ("getGroupBuyingOnLineList_success".equals(flag)) {
            Gson gson = new Gson();

            GroupGoodListBean groupGoodListBean = gson.fromJson(jsonString, GroupGoodListBean.class);
            // When opflag is false, the grid keeps whatever adapter it had, so it stays empty on
            // first load.
            if(groupGoodListBean.getOpflag()){
                group_good_gridview.setAdapter(getGroupGoodList(groupGoodListBean.getGroupbuyinglist().getRecords()));
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {

    }
}
