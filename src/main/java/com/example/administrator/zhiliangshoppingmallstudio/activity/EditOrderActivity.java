/*
 * Shows the order-filling screen, with a delivery-address block above a list of order items.
 * onCreate binds the views, starts an address-list request through HttpHelper, builds six
 * identical placeholder items and hands them to a CommonAdapter. An address can come from two
 * places: the first record of the server reply in taskFinish, or the extras returned by
 * AddressListActivity in onActivityResult. Either one fills address_phone and order_address and
 * swaps no_address_layout for has_address_layout. Both address layouts launch the same picker
 * intent, so the user can pick an address whether or not one is already shown.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.edit_order.AddressListGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.edit_order.EditOrderListEntity;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写订单Activity
 */

public class EditOrderActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {

    private ImageView top_left_img;
    private TextView top_center_tv;
    private LinearLayout no_address_layout;
    private LinearLayout has_address_layout;
    private TextView address_phone;
    private TextView order_address;
    private Intent addressListIntent;
    /**
     * Request code that onActivityResult checks to recognise the picker's result; both address
     * layouts start the picker with this same code.
     */
    private int REQUEST_CODE = 1;
    /**
     * Backing list for the adapter; it is filled in onCreate before addData runs, so all six
     * entries are there when the adapter is created.
     */
    private List<EditOrderListEntity> data;
    /**
     * Used as a loop temporary; each pass assigns a new instance, so the list never holds the same
     * object twice.
     */
    private EditOrderListEntity editOrderListEntity;
    private ReformListView edit_order_list_view;
    private CommonAdapter<EditOrderListEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_order_activity);
        no_address_layout  = (LinearLayout) findViewById(R.id.no_address_layout);
        has_address_layout  = (LinearLayout) findViewById(R.id.has_address_layout);
        edit_order_list_view = (ReformListView) findViewById(R.id.edit_order_list_view);
        top_left_img = (ImageView) findViewById(R.id.top_left_img);
        top_center_tv = (TextView) findViewById(R.id.top_center_tv);
        address_phone = (TextView) findViewById(R.id.address_phone);
        order_address = (TextView) findViewById(R.id.order_address);
        top_left_img.setImageResource(R.drawable.back_left);
        top_center_tv.setText("填写订单");
        top_left_img.setOnClickListener(this);
        edit_order_list_view.setFocusable(false);
        no_address_layout.setOnClickListener(this);
        has_address_layout.setOnClickListener(this);
        // Built once and reused by both address layouts; the CLASS_TYPE extra passes this screen's
        // name to AddressListActivity.
        addressListIntent = new Intent(this, AddressListActivity.class);
        addressListIntent.putExtra("CLASS_TYPE", "EditOrderActivity");
        // Starts the address lookup; the reply is handled in taskFinish and only touches the
        // address views, not the item list.
        getJsonData();
        data = new ArrayList<>();
        // Six hard-coded entries, each with the same name, quantity and price strings.
        for(int i = 0; i < 6; i ++){
            editOrderListEntity = new EditOrderListEntity();
            editOrderListEntity.setGoodsName("中保(Zhb)草甘膦异丙胺盐41%除草剂灭生性除草剂200克/瓶");
            editOrderListEntity.setNum("数量*1");
            editOrderListEntity.setPrice("¥8.00");
            data.add(editOrderListEntity);
        }
        addData();
    }

    /**
     * 加载数据
     */
    private void getJsonData() {
        HttpHelper.getInstance(this);
        // Asks for page 1 with up to 10 records for the stored userid; an empty string is sent if
        // no userid has been saved.
        HttpHelper.getAddressList(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), 1, 10);
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Only the success flag is acted on; any other flag leaves the no-address layout showing.
        if(flag.equals("getAddressList_success")){
            AddressListGsonBean addressListGsonBean= HttpHelper.getGsonInstance().fromJson(jsonString, AddressListGsonBean.class);
            // Only the first record is used, and with zero records the views stay as they are;
            // name and phone are joined by five spaces, so "A" and "123" become "A     123".
            if(addressListGsonBean.getData().getRecords().size() > 0){
                address_phone.setText(addressListGsonBean.getData().getRecords().get(0).getContactsuser() +
                                                                    "     " + addressListGsonBean.getData().getRecords().get(0).getContactstel());
                order_address.setText(addressListGsonBean.getData().getRecords().get(0).getAddress());
                has_address_layout.setVisibility(View.VISIBLE);
                no_address_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left_img:
                finish();
                break;
            case R.id.has_address_layout:
                // Both layouts open the same picker, so an existing address can be replaced the
                // same way a missing one is added.
                startActivityForResult(addressListIntent, REQUEST_CODE);
                break;
            case R.id.no_address_layout:
                startActivityForResult(addressListIntent, REQUEST_CODE);
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code with non-null data is applied, whatever resultCode is;
        // backing out without setResult delivers null data, which is skipped. The phone is read
        // from the "PHOME" key, so the picker must send that exact key.
        if(requestCode == REQUEST_CODE && data != null){
            String name = data.getStringExtra("NAME");
            String phone = data.getStringExtra("PHOME");
            String address = data.getStringExtra("ADDRESS");
            address_phone.setText(name + "     " + phone);
            order_address.setText(address);
            has_address_layout.setVisibility(View.VISIBLE);
            no_address_layout.setVisibility(View.GONE);
        }
    }
    /**
     * 添加数据
     */
    private void addData(){
        // convert reads the activity's data list by position instead of using the item argument;
        // both refer to the same list here.
        adapter = new CommonAdapter<EditOrderListEntity>(this, data, R.layout.edit_order_item) {
            @Override
            public void convert(ViewHolder helper, EditOrderListEntity item, int position) {
                helper.setImageResourceForLocal2(R.id.goods_img, R.drawable.picture_1);
                helper.setImageResourceForLocal2(R.id.goods_img, R.drawable.picture_1);
                helper.setText(R.id.goods_name, EditOrderActivity.this.data.get(position).getGoodsName());
                helper.setText(R.id.goods_num, EditOrderActivity.this.data.get(position).getNum());
                helper.setText(R.id.goods_price, EditOrderActivity.this.data.get(position).getPrice());
            }
        };
        edit_order_list_view.setAdapter(adapter);

    }
}
