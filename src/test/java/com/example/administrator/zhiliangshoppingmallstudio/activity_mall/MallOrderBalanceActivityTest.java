package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Shopp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MallOrderBalanceActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    private static Good good(String id, String price, String count) {
        Good good = new Good();
        good.setGoodId(id);
        good.setName("goods " + id);
        good.setPrice(price);
        good.setOriginalPrice(price);
        good.setCount(count);
        return good;
    }

    /** Checks out the given goods of shop 1 as the cart does; returns the pay screen's intent. */
    static Intent placeOrder(Good... goods) throws Exception {
        Shopp shop = new Shopp();
        shop.setShopId("1");
        shop.setName("丰收种业旗舰店");
        shop.setGoods(new ArrayList<Good>(Arrays.asList(goods)));
        ArrayList<Shopp> shops = new ArrayList<Shopp>();
        shops.add(shop);
        final MallOrderBalanceActivity order = Robolectric.buildActivity(MallOrderBalanceActivity.class,
                new Intent().putExtra("shops", shops).putExtra("from", "ShoppingCartFragmentNew2")).setup().get();
        final TextView address = order.findViewById(R.id.order_address_name_textview);
        MallServerRule.await(() -> address.getText().toString().startsWith("张三"));
        order.findViewById(R.id.order_submit_textview).performClick();
        MallServerRule.await(order::isFinishing);
        return shadowOf(order).getNextStartedActivity();
    }

    @Test
    public void theServerPricesTheOrderFromTheGoodsAndAddsFreightBelowTheThreshold() throws Exception {
        MallServerRule.login("1");
        // goods 1 sells at 58.00 and goods 3 at 36.50 whatever the cart says; 131.00 ships free
        Intent pay = placeOrder(good("1", "1.00", "1"), good("3", "1.00", "2"));
        assertEquals("com.example.administrator.zhiliangshoppingmallstudio.activity.PayActivity2",
                pay.getComponent().getClassName());
        assertEquals("131.00", pay.getStringExtra("ORDER_SELL_PRICE"));
        // 36.50 is below the 99.00 threshold, so 10.00 freight is added
        assertEquals("46.50", placeOrder(good("3", "36.50", "1")).getStringExtra("ORDER_SELL_PRICE"));
    }
}
