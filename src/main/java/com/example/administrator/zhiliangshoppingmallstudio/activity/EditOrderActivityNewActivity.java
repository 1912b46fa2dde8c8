/*
 * Builds the order confirmation from the "shops" extra and keeps a running price. goodsPrice is
 * fixed from the goods at start, while freight and discount arrive later from server answers, and
 * each change re-runs showPrices. onCreate sends the address, delivery type, freight and balance
 * requests together. Address and coupon choices come back through onActivityResult, and a chosen
 * coupon counts only after judgeCoupon accepts it. Submitting sends the shop and product lists as
 * JSON text plus the computed prices. On success it may clear the cart through the static callback
 * and opens PayActivity2 with the order serial and price.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.codelist.CodeListBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.codelist.Codelist;
import com.example.administrator.zhiliangshoppingmallstudio.data.edit_order.AddressListGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Shopp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单（购物车结算）：收货地址、店铺和商品、配送方式、智粮券、余额、运费和实付，提交后清掉购物车里这些商品并去付款。
 * 购物车以 activity_mall.MallOrderBalanceActivity 的名字启动它，extras：shops（ArrayList&lt;Shopp&gt;，只含选中的商品）、
 * price、originalprice、from。
 */
public class EditOrderActivityNewActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener,
        View.OnClickListener, CustomHeader.HeaderListener {

    /** 下单成功后清购物车的回调，购物车界面创建时登记 */
    public interface DeleteShoppingCart {
        /**
         * Called once per successful order that came from the cart fragment.
         */
        void deleteShoppingCart();
    }

    /**
     * Static, so it is shared by every order screen until it is replaced. It runs only when "from"
     * is "ShoppingCartFragmentNew2".
     */
    private static DeleteShoppingCart deleteShoppingCart;

    public static void setDeleteShoppingCart(DeleteShoppingCart d) {
        deleteShoppingCart = d;
    }

    /**
     * Request codes that tell the address result from the coupon result in onActivityResult.
     */
    private static final int ADDRESS_REQUEST = 34;
    private static final int COUPON_REQUEST = 35;

    private TextView order_address_name_textview, order_address_textview, order_deliver_textview,
            order_coupon_textview, order_balance_textview, order_goods_price_textview, order_freight_textview,
            order_discount_textview, order_pay_price_textview, order_submit_textview;
    private ArrayList<Shopp> shops;
    private String userid;
    /**
     * "" means no address is chosen, and submit refuses to send the order.
     */
    private String addressId = "";
    /**
     * Empty until the delivery answer arrives. Until then getShopList sends an empty delivery code
     * and the dialog has no items.
     */
    private List<Codelist> deliverTypes = new ArrayList<Codelist>();
    private int deliverIndex;
    /**
     * "" means no coupon is applied.
     */
    private String couponId = "";
    private BigDecimal goodsPrice = BigDecimal.ZERO;
    private BigDecimal freight = BigDecimal.ZERO;
    private BigDecimal discount = BigDecimal.ZERO;
    /**
     * A coupon waiting for judgeCoupon. It moves into couponId and discount only when the server
     * accepts it.
     */
    private BigDecimal judgingAmount = BigDecimal.ZERO;
    private String judgingCouponId = "";

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_order_activity_new);
        ((CustomHeader) findViewById(R.id.order_balance_header)).setHeaderListener(this);
        order_address_name_textview = (TextView) findViewById(R.id.order_address_name_textview);
        order_address_textview = (TextView) findViewById(R.id.order_address_textview);
        order_deliver_textview = (TextView) findViewById(R.id.order_deliver_textview);
        order_coupon_textview = (TextView) findViewById(R.id.order_coupon_textview);
        order_balance_textview = (TextView) findViewById(R.id.order_balance_textview);
        order_goods_price_textview = (TextView) findViewById(R.id.order_goods_price_textview);
        order_freight_textview = (TextView) findViewById(R.id.order_freight_textview);
        order_discount_textview = (TextView) findViewById(R.id.order_discount_textview);
        order_pay_price_textview = (TextView) findViewById(R.id.order_pay_price_textview);
        order_submit_textview = (TextView) findViewById(R.id.order_submit_textview);
        findViewById(R.id.order_address_layout).setOnClickListener(this);
        order_deliver_textview.setOnClickListener(this);
        order_coupon_textview.setOnClickListener(this);
        order_submit_textview.setOnClickListener(this);

        userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        // Assumed to be an ArrayList<Shopp>, which is what the unchecked-cast suppression above
        // covers.
        shops = (ArrayList<Shopp>) getIntent().getSerializableExtra("shops");
        for (Shopp shop : shops) {
            for (Good good : shop.getGoods()) {
                // Prices and counts are strings parsed into BigDecimal, so the total is exact. For
                // example, one good at "12.50" x "2" plus another at "3" x "1" gives 28.00.
                goodsPrice = goodsPrice.add(new BigDecimal(good.getPrice()).multiply(new BigDecimal(good.getCount())));
            }
        }
        ((ReformListView) findViewById(R.id.listview)).setAdapter(
                new CommonAdapter<Shopp>(this, shops, R.layout.edit_order_shop_view_item) {
                    @Override
                    public void convert(ViewHolder helper, Shopp item, int position) {
                        helper.setText(R.id.shop_name, item.getName());
                        // Each shop row fills its own nested list from that shop's goods.
                        ReformListView goodsList = helper.getView(R.id.reformListView);
                        goodsList.setAdapter(new CommonAdapter<Good>(EditOrderActivityNewActivity.this, item.getGoods(),
                                R.layout.commodity_view_new) {
                            @Override
                            public void convert(ViewHolder helper, Good good, int position) {
                                Glide.with(EditOrderActivityNewActivity.this).load(good.getLogo())
                                        .error(R.drawable.activity_gray).into((ImageView) helper.getView(R.id.good_image));
                                helper.setText(R.id.good_name, good.getName());
                                helper.setText(R.id.good_price, "¥" + good.getPrice());
                                helper.setText(R.id.good_count, "x" + good.getCount());
                            }
                        });
                    }
                });
        // Shows the goods total with zero freight and zero discount until their answers arrive.
        showPrices();

        HttpHelper.getInstance(this);
        HttpHelper.getAddressList(userid, 1, 10);
        HttpHelper.getDeliverType();
        HttpHelper.getSentPrice(userid, getProductList());
        // Sent with the pay price at this moment, which is just the goods total because freight
        // and discount are still zero.
        HttpHelper.getBalance(userid, getPayPrice().toPlainString());
    }

    /** 商品清单：[{"goodsid":"1","count":"2"},...] */
    private String getProductList() {
        JSONArray products = new JSONArray();
        // A JSONException stops building, and the goods added so far are still returned.
        try {
            for (Shopp shop : shops) {
                for (Good good : shop.getGoods()) {
                    products.put(new JSONObject().put("goodsid", good.getGoodId()).put("count", good.getCount()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return products.toString();
    }

    /** 店铺清单：[{"shopid":"1","count":"3","delivergoodstype":"1"},...]，count 是店铺的商品件数 */
    private String getShopList() {
        JSONArray list = new JSONArray();
        try {
            for (Shopp shop : shops) {
                int count = 0;
                for (Good good : shop.getGoods()) {
                    // count sums quantities, so goods of "2" and "3" give "5". Every shop gets the
                    // same delivery code, the one chosen at the time of the call.
                    count += Integer.parseInt(good.getCount());
                }
                list.put(new JSONObject().put("shopid", shop.getShopId()).put("count", String.valueOf(count))
                        .put("delivergoodstype", deliverTypes.isEmpty() ? "" : deliverTypes.get(deliverIndex).getCodevalue()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list.toString();
    }

    private BigDecimal getPayPrice() {
        // Goods plus freight minus discount, rounded half-up to cents and never below zero. For
        // example, 28.00 + 6 − 10 = 24.00, and any negative result shows 0.00.
        BigDecimal pay = goodsPrice.add(freight).subtract(discount);
        return pay.signum() < 0 ? BigDecimal.ZERO.setScale(2) : pay.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private void showPrices() {
        order_goods_price_textview.setText("商品金额：¥" + goodsPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
        order_freight_textview.setText("运费：¥" + freight.setScale(2, BigDecimal.ROUND_HALF_UP));
        order_discount_textview.setText("优惠：-¥" + discount.setScale(2, BigDecimal.ROUND_HALF_UP));
        order_pay_price_textview.setText("实付：¥" + getPayPrice());
    }

    private void showAddress(String id, String name, String phone, String address) {
        addressId = id;
        // An empty id shows the prompt instead of name and phone. The address line is still set
        // from the argument.
        order_address_name_textview.setText(id.equals("") ? "请选择收货地址" : name + "    " + phone);
        order_address_textview.setText(address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_address_layout:
                // Opened for a result. A pick comes back with ADDRESS_FLAG true plus the address
                // fields.
                startActivityForResult(new Intent(this, AddressListActivity.class)
                        .putExtra("CLASS_TYPE", "EditOrderActivityNewActivity"), ADDRESS_REQUEST);
                break;
            case R.id.order_deliver_textview:
                String[] names = new String[deliverTypes.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = deliverTypes.get(i).getCodename();
                }
                new AlertDialog.Builder(this).setTitle("配送方式").setItems(names, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Only the index is stored. getShopList reads it when the order is
                        // submitted.
                        deliverIndex = which;
                        order_deliver_textview.setText("配送方式：" + deliverTypes.get(which).getCodename());
                    }
                }).show();
                break;
            case R.id.order_coupon_textview:
                // The coupon list is filtered by the goods total rounded to cents, not by the pay
                // price.
                startActivityForResult(new Intent(this, CouponActivity.class).putExtra("type", CouponActivity.TYPE_SELECT)
                        .putExtra("price", goodsPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()), COUPON_REQUEST);
                break;
            case R.id.order_submit_textview:
                if (addressId.equals("")) {
                    CustomToast.show(this, "请选择收货地址");
                    return;
                }
                // Disabled before sending so a second tap cannot submit twice. It is re-enabled
                // only by a false opflag or a submit network error.
                order_submit_textview.setEnabled(false);
                // This count is the number of goods lines, not the sum of their quantities as in
                // getShopList.
                int count = 0;
                for (Shopp shop : shops) {
                    count += shop.getGoods().size();
                }
                String total = goodsPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                HttpHelper.getInstance(this);
                // Arguments follow the order of HttpHelper.submitOrders2. couponId, the goods
                // total and the pay price each appear twice, the discount is sent as plain text,
                // and "0" is passed as given.
                HttpHelper.submitOrders2(getShopList(), getProductList(), couponId, addressId, getPayPrice().toPlainString(),
                        total, getPayPrice().toPlainString(), discount.toPlainString(), "0", couponId, userid, total,
                        String.valueOf(count));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request sent from the branches below reports back to this activity.
        HttpHelper.getInstance(this);
        // Any return without ADDRESS_FLAG true, a back press with no data included, falls to the
        // next branch.
        if (requestCode == ADDRESS_REQUEST && data != null && data.getBooleanExtra("ADDRESS_FLAG", false)) {
            showAddress(data.getStringExtra("ADDRESS_ID"), data.getStringExtra("NAME"), data.getStringExtra("PHOME"),
                    data.getStringExtra("ADDRESS"));
        } else if (requestCode == ADDRESS_REQUEST) {
            // 没选地址就回来：地址可能被改过或删掉了，重新取默认地址
            showAddress("", "", "", "");
            HttpHelper.getAddressList(userid, 1, 10);
        } else if (requestCode == COUPON_REQUEST && resultCode == RESULT_OK && data != null) {
            // 先让服务器按这单的商品判断这张券能不能用
            judgingCouponId = data.getStringExtra("COUPON_ID");
            // The amount is kept aside. The shown discount changes only after judgeCoupon answers.
            judgingAmount = new BigDecimal(data.getStringExtra("COUPON_AMOUNT"));
            HttpHelper.judgeCoupon(getProductList(), judgingCouponId);
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // All branches share one JSONException catch, so a malformed answer is only logged.
        try {
            if ("getAddressList_success".equals(flag)) {
                // 取默认地址，没有默认就取第一条；没有区县的旧地址不能用来下单
                AddressListGsonBean.DataBean.RecordsBean chosen = null;
                // A record with a county replaces chosen when nothing is chosen yet or when its
                // statue is "1". Among the records with a county, the last default wins, or the
                // first one if none is default. For example, with A (no county), B and C (statue
                // "1"), C is chosen.
                for (AddressListGsonBean.DataBean.RecordsBean record : HttpHelper.getGsonInstance()
                        .fromJson(jsonString, AddressListGsonBean.class).getData().getRecords()) {
                    if (record.getCounty() != null && !"".equals(record.getCounty())
                            && (chosen == null || "1".equals(record.getStatue()))) {
                        chosen = record;
                    }
                }
                if (chosen != null) {
                    // The shown address joins province, city, county, village and detail with no
                    // separators.
                    showAddress(chosen.getId(), chosen.getContactsuser(), chosen.getContactstel(), chosen.getProvincename()
                            + chosen.getCityname() + chosen.getCountyname() + chosen.getVillagename() + chosen.getAddress());
                }
            } else if ("getDeliverType_success".equals(flag)) {
                CodeListBean bean = HttpHelper.getGsonInstance().fromJson(jsonString, CodeListBean.class);
                // A successful non-empty list replaces the types and preselects the first.
                if (bean.getOpflag() && bean.getCodelist().size() > 0) {
                    deliverTypes = bean.getCodelist();
                    deliverIndex = 0;
                    order_deliver_textview.setText("配送方式：" + deliverTypes.get(0).getCodename());
                }
            } else if ("getSentPrice_success".equals(flag)) {
                JSONObject answer = new JSONObject(jsonString);
                if (answer.optBoolean("opflag")) {
                    // A false opflag keeps the previous freight, zero at first.
                    freight = new BigDecimal(answer.getString("sentprice"));
                    showPrices();
                }
            } else if ("getBalance_success".equals(flag)) {
                // The balance is only displayed and takes no part in the price.
                order_balance_textview.setText("账户余额：¥" + new JSONObject(jsonString).optString("balance"));
            } else if ("judgeCoupon_success".equals(flag)) {
                JSONObject answer = new JSONObject(jsonString);
                if (answer.optBoolean("opflag")) {
                    couponId = judgingCouponId;
                    // The discount is capped at the goods total, so a 50 coupon on 28.00 of goods
                    // gives 28.00.
                    discount = judgingAmount.min(goodsPrice);
                    order_coupon_textview.setText("智粮券：-¥" + discount.setScale(2, BigDecimal.ROUND_HALF_UP));
                } else {
                    CustomToast.show(this, answer.optString("opmessage"));
                    // A rejection also drops any coupon accepted earlier, leaving the order with
                    // none.
                    couponId = "";
                    discount = BigDecimal.ZERO;
                    order_coupon_textview.setText("智粮券：不使用");
                }
                showPrices();
            } else if ("submitOrders_success".equals(flag)) {
                JSONObject answer = new JSONObject(jsonString);
                if (!answer.optBoolean("opflag")) {
                    order_submit_textview.setEnabled(true);
                    CustomToast.show(this, answer.optString("opmessage"));
                    return;
                }
                // A buy-now order carries a different "from" value, so the cart is left alone.
                if ("ShoppingCartFragmentNew2".equals(getIntent().getStringExtra("from")) && deleteShoppingCart != null) {
                    deleteShoppingCart.deleteShoppingCart();
                }
                startActivity(new Intent(this, PayActivity2.class)
                        .putExtra("ORDER_SERIAL", answer.getString("serial"))
                        .putExtra("ORDER_SELL_PRICE", answer.getString("sellprice")));
                // Finishing removes this screen, so back from payment does not return to the
                // submitted form.
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Only a submit error re-enables the button. Every error gets the same generic toast.
        if ("submitOrders_error".equals(flag)) {
            order_submit_textview.setEnabled(true);
        }
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }

    @Override
    public void leftOnClickListener() {
        finish();
    }
}
