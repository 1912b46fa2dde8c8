/*
 * Robolectric tests of the goods details screen for goods 1, served by the mall server through
 * MallServerRule. They cover what a guest sees, the local cart database for a logged-in user,
 * buy-now and go-to-cart navigation, and the collect toggle. open waits until both the shop memo
 * and the comment count have arrived, so every test starts from a fully loaded screen.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MallOrderBalanceActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good_DataBase;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Shopp;
import com.example.administrator.zhiliangshoppingmallstudio.tool.DataBaseUtil;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommodityDetailsActivityNewTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * These two fields are filled by separate answers; waiting on only one could let a test read
     * the other before it is set. The comment count is matched only by containing "2".
     */
    private CommodityDetailsActivityNew open(String goodsID) throws Exception {
        Intent intent = new Intent().putExtra("goodsID", goodsID);
        final CommodityDetailsActivityNew activity = Robolectric.buildActivity(CommodityDetailsActivityNew.class, intent).setup().get();
        MallServerRule.await(() -> ((TextView) activity.findViewById(R.id.details_shop_memo)).length() > 0
                && ((TextView) activity.findViewById(R.id.details_comment_count)).getText().toString().contains("2"));
        return activity;
    }

    /** The details, the shop and the comments come from the stand-in; a guest is sent to log in instead of buying. */
    @Test
    public void showsGoodsShopAndComments() throws Exception {
        CommodityDetailsActivityNew activity = open("1");
        assertEquals("郑单958杂交玉米种子", ((TextView) activity.findViewById(R.id.details_name)).getText().toString());
        // The price text joins a label and the value with two decimals.
        assertEquals("折扣价 ¥ 58.00", ((TextView) activity.findViewById(R.id.details_price)).getText().toString());
        assertEquals("丰收种业旗舰店", ((TextView) activity.findViewById(R.id.details_shop_name)).getText().toString());

        // Without a logged-in user the cart button starts the login screen and writes nothing to
        // the local cart database.
        activity.findViewById(R.id.details_add_cart).performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, new DataBaseUtil(activity).getGood_DataBaseObjectList().size());
    }

    /** Adding the same goods twice keeps one row of the user with count 2; buying orders the goods alone. */
    @SuppressWarnings("unchecked")
    @Test
    public void addingTwiceCountsTwo() throws Exception {
        MallServerRule.login("1");
        CommodityDetailsActivityNew activity = open("1");
        // A second click on the same goods raises the count of the existing row instead of adding
        // a row; goodcount is stored as a String.
        activity.findViewById(R.id.details_add_cart).performClick();
        activity.findViewById(R.id.details_add_cart).performClick();
        List<Good_DataBase> rows = new DataBaseUtil(activity).getGood_DataBaseObjectList();
        assertEquals(1, rows.size());
        assertEquals("2", rows.get(0).goodcount);
        assertEquals("58.00", rows.get(0).goodprice);
        // The badge shows the summed count, 2, not the number of rows, 1.
        assertEquals("2", ((TextView) activity.findViewById(R.id.details_cart_count)).getText().toString());

        // Buy-now orders one unit at 58.00, whatever the cart already holds.
        activity.findViewById(R.id.details_buy).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallOrderBalanceActivity.class.getName(), order.getComponent().getClassName());
        // The shops extra is a serialized List<Shopp>; this unchecked cast is why the method
        // suppresses the warning.
        Good good = ((List<Shopp>) order.getSerializableExtra("shops")).get(0).getGoods().get(0);
        assertEquals("1 58.00 1", good.getGoodId() + " " + good.getPrice() + " " + good.getCount());

        // "go to cart" starts the mall shell on its cart page, its cart tab marked with the mall's own icon
        activity.findViewById(R.id.details_cart_layout).performClick();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // viewPager is static on MainActivity, so it is read through the class; page 2 is the
        // cart.
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
        // getCreatedFromResId tells which drawable resource produced the tab icon.
        assertEquals(R.drawable.mall_select_cart, shadowOf(((ImageView) shell.findViewById(R.id.live_image)).getDrawable()).getCreatedFromResId());
    }

    /** Collecting the goods and collecting again toggles the favourite. */
    @Test
    public void collectingTwiceToggles() throws Exception {
        MallServerRule.login("1");
        CommodityDetailsActivityNew activity = open("1");
        final TextView collect = (TextView) activity.findViewById(R.id.details_collect);
        collect.performClick();
        // Each click is a server request and the label changes only on the answer, so each state
        // is awaited before the next click.
        MallServerRule.await(() -> "已收藏".equals(collect.getText().toString()));
        collect.performClick();
        MallServerRule.await(() -> "收藏".equals(collect.getText().toString()));
    }
}
