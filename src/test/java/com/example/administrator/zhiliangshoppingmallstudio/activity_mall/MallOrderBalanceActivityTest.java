/*
 * Checks order checkout: the server, not the cart, sets goods prices and freight, and a coupon
 * applies only when the order's price meets its condition. open builds the checkout screen for one
 * shop as the cart would and waits for the delivery address to load. submit saves the order and
 * returns the pay screen's intent. placeOrder and placePaidOrder are shared with
 * CommodityOrderActivityTest to seed unpaid and paid orders. Coupons are picked by answering the
 * coupon screen's result directly.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.EditOrderActivityNewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ExchangeCouponActivity;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Shopp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MallOrderBalanceActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Price and original price are set to the same value; the server-pricing test shows the server
     * ignores both.
     */
    private static Good good(String id, String price, String count) {
        Good good = new Good();
        good.setGoodId(id);
        good.setName("goods " + id);
        good.setPrice(price);
        good.setOriginalPrice(price);
        good.setCount(count);
        return good;
    }

    /**
     * Every call builds a single shop with id "1" holding the given goods, and the from extra
     * names the cart fragment as the caller.
     */
    private static MallOrderBalanceActivity open(Good... goods) throws Exception {
        Shopp shop = new Shopp();
        shop.setShopId("1");
        shop.setName("丰收种业旗舰店");
        shop.setGoods(new ArrayList<Good>(Arrays.asList(goods)));
        ArrayList<Shopp> shops = new ArrayList<Shopp>();
        shops.add(shop);
        // no cart screen is open here: forget one that an earlier test registered
        EditOrderActivityNewActivity.setDeleteShoppingCart(null);
        final MallOrderBalanceActivity order = Robolectric.buildActivity(MallOrderBalanceActivity.class,
                new Intent().putExtra("shops", shops).putExtra("from", "ShoppingCartFragmentNew2")).setup().get();
        final TextView address = order.findViewById(R.id.order_address_name_textview);
        // The loaded address is the sign that the screen's first answers have arrived, so checkout
        // can proceed.
        MallServerRule.await(() -> address.getText().toString().startsWith("张三"));
        return order;
    }

    private static Intent submit(final MallOrderBalanceActivity order) throws Exception {
        order.findViewById(R.id.order_submit_textview).performClick();
        // The screen finishes once the order is saved, and the pay screen it started is the next
        // started activity.
        MallServerRule.await(order::isFinishing);
        return shadowOf(order).getNextStartedActivity();
    }

    /** Checks out the given goods of shop 1 as the cart does; returns the pay screen's intent. */
    static Intent placeOrder(Good... goods) throws Exception {
        return submit(open(goods));
    }

    /** Places an order of goods 3 (46.50 with freight) and pays it from the seeded user's balance. */
    static void placePaidOrder() throws Exception {
        Intent pay = placeOrder(good("3", "36.50", "1"));
        final StringBuilder paid = new StringBuilder();
        // The listener collects each finished answer; errors are ignored, so a failed payment
        // leaves paid empty and the wait below never passes.
        HttpHelper.getInstance(new HttpHelper.TaskListener() {
            @Override
            public void taskFinish(String flag, String json) {
                paid.append(json);
            }

            @Override
            public void taskError(String flag, String message) {
            }
        });
        // The amount and serial come from the pay intent, so the balance pays exactly the price
        // the server set.
        HttpHelper.useBalance("1", pay.getStringExtra("ORDER_SELL_PRICE"), "123456", pay.getStringExtra("ORDER_SERIAL"), "02");
        MallServerRule.await(() -> paid.toString().contains("支付成功"));
    }

    /** Picks the user's coupon with the given id for the order, as the coupon list returns it. */
    private static void pickCoupon(MallOrderBalanceActivity order, String id, String amount) {
        order.findViewById(R.id.order_coupon_textview).performClick();
        Intent pick = shadowOf(order).getNextStartedActivity();
        shadowOf(order).receiveResult(pick, MallOrderBalanceActivity.RESULT_OK,
                new Intent().putExtra("COUPON_ID", id).putExtra("COUPON_AMOUNT", amount));
    }

    @Test
    public void theServerPricesTheOrderFromTheGoodsAndAddsFreightBelowTheThreshold() throws Exception {
        MallServerRule.login("1");
        // goods 1 sells at 58.00 and goods 3 at 36.50 whatever the cart says; 131.00 ships free
        final MallOrderBalanceActivity order = open(good("1", "1.00", "1"), good("3", "1.00", "2"));
        // the balance shown is the wallet's, the one that paying spends
        final TextView balance = order.findViewById(R.id.order_balance_textview);
        MallServerRule.await(() -> "账户余额：¥100.00".equals(balance.getText().toString()));
        Intent pay = submit(order);
        assertEquals("com.example.administrator.zhiliangshoppingmallstudio.activity.PayActivity2",
                pay.getComponent().getClassName());
        // The pay price is the server's total, 131.00, not the cart's 3.00.
        assertEquals("131.00", pay.getStringExtra("ORDER_SELL_PRICE"));
        // 36.50 is below the 99.00 threshold, so 10.00 freight is added
        assertEquals("46.50", placeOrder(good("3", "36.50", "1")).getStringExtra("ORDER_SELL_PRICE"));
    }

    @Test
    public void aCouponIsJudgedAgainstTheOrdersPriceBeforeItIsTaken() throws Exception {
        MallServerRule.login("1");
        // Exchanging a code first gives user 1 the coupon with id 1 that both orders below try to
        // use.
        final ExchangeCouponActivity exchange = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        ((EditText) exchange.findViewById(R.id.edittext)).setText("ZL100J10");
        exchange.findViewById(R.id.exchange).performClick();
        // The exchange screen finishes only when the code is accepted.
        MallServerRule.await(exchange::isFinishing);
        MallOrderBalanceActivity small = open(good("3", "36.50", "1"));
        pickCoupon(small, "1", "10.00");
        // 46.50 is too small for the coupon, so the server refuses it with this toast.
        MallServerRule.await(() -> "订单金额未达到优惠券使用条件".equals(ShadowToast.getTextOfLatestToast()));
        // The refused coupon is not applied, so the price stays 36.50 + 10.00 freight.
        assertEquals("46.50", submit(small).getStringExtra("ORDER_SELL_PRICE"));

        final MallOrderBalanceActivity big = open(good("1", "58.00", "2"));
        pickCoupon(big, "1", "10.00");
        final TextView coupon = big.findViewById(R.id.order_coupon_textview);
        MallServerRule.await(() -> coupon.getText().toString().equals("智粮券：-¥10.00"));
        // 58.00 × 2 = 116.00 ships free, and the coupon takes 10.00 off: 106.00.
        assertEquals("106.00", submit(big).getStringExtra("ORDER_SELL_PRICE"));
    }
}
