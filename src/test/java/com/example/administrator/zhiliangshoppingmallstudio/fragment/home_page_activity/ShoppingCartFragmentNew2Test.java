/*
 * Tests the cart tab of MainActivity, using rows written straight into the local cart database
 * through DataBaseUtil. openCart logs in user 1, stores three goods across two shops, shows the
 * cart page of the main pager, and populates the expandable list so row can find views by their
 * text. The tests cover checking a whole shop out into an order and payment, refusing a count with
 * a leading zero, and refreshing the cart after the activity is recreated. They also cover
 * deleting only the goods this user has ticked now, and keeping unticked goods listed after a
 * checkout.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.MainActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MallOrderBalanceActivity;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good_DataBase;
import com.example.administrator.zhiliangshoppingmallstudio.tool.DataBaseUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentNew2Test {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Each row belongs to user 1 and uses the same value as both price and original price. Shop
     * and goods names are built from their ids, so tests can find rows by texts such as shop 1 or
     * goods 5.
     */
    private static void addToCart(String goodid, String shopid, String price, String count) {
        Good_DataBase row = new Good_DataBase();
        row.userid = "1";
        row.shopid = shopid;
        row.shopname = "shop " + shopid;
        row.goodid = goodid;
        row.goodname = "goods " + goodid;
        row.goodprice = price;
        row.goodoriginalprice = price;
        row.goodcount = count;
        new DataBaseUtil(RuntimeEnvironment.getApplication()).insert(row);
    }

    /**
     * Returns every stored cart row, including other users' rows, in the order the database gives
     * them.
     */
    private static ArrayList<Good_DataBase> cart() {
        return new DataBaseUtil(RuntimeEnvironment.getApplication()).getGood_DataBaseObjectList();
    }

    private static MainActivity openCart() {
        MallServerRule.login("1");
        // Shop 1 gets goods 1 (58.00 × 1) and goods 3 (36.50 × 2), and shop 2 gets goods 5, so
        // shop 1 alone comes to 58.00 + 73.00 = 131.00.
        addToCart("1", "1", "58.00", "1");
        addToCart("3", "1", "36.50", "2");
        addToCart("5", "2", "168.00", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 2 of the static main pager is the cart. populateItems then lays out the list so its
        // child views exist for row to search.
        MainActivity.viewPager.setCurrentItem(2);
        shadowOf((ExpandableListView) main.findViewById(R.id.listview)).populateItems();
        return main;
    }

    /** The row of the cart list that shows the given text, e.g. a shop's or a goods item's name. */
    private static View row(MainActivity main, String text) {
        // Only rows laid out as children of the list are searched, so callers must populate the
        // list first.
        ExpandableListView list = main.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<View>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        // Failing here names the missing text, instead of returning null and failing later
        // somewhere less clear.
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void checkingOutTwoGoodsSubmitsAServerPricedOrderClearsThemFromTheCartAndOpensPay() throws Exception {
        MainActivity main = openCart();
        CheckBox shop = row(main, "shop 1").findViewById(R.id.group_checkbox);
        // The box is marked pressed before the click, as a finger press would leave it.
        shop.setPressed(true);
        shop.performClick();
        TextView settle = main.findViewById(R.id.go_settlement_text);
        // Ticking shop 1 ticks both of its goods, giving 1 + 2 = 3 pieces and 58.00 + 2 × 36.50 =
        // 131.00.
        assertEquals("去结算(3)", settle.getText().toString());
        assertEquals("合计：¥131.00", ((TextView) main.findViewById(R.id.total_price)).getText().toString());
        settle.performClick();

        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(MallOrderBalanceActivity.class.getName(), checkout.getComponent().getClassName());
        final MallOrderBalanceActivity order = Robolectric.buildActivity(MallOrderBalanceActivity.class, checkout).setup().get();
        final TextView address = order.findViewById(R.id.order_address_name_textview);
        // The order screen fetches the delivery address after it opens, so the test waits until
        // the address line is filled before submitting.
        MallServerRule.await(() -> address.getText().toString().startsWith("张三"));
        order.findViewById(R.id.order_submit_textview).performClick();
        MallServerRule.await(order::isFinishing);

        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals("com.example.administrator.zhiliangshoppingmallstudio.activity.PayActivity2",
                pay.getComponent().getClassName());
        // The payment price matches the cart total. The two ordered goods have left the cart, and
        // only goods 5 of shop 2 remains.
        assertEquals("131.00", pay.getStringExtra("ORDER_SELL_PRICE"));
        assertEquals(1, cart().size());
        assertEquals("5", cart().get(0).goodid);
    }

    @Test
    public void aCountStartingWithZeroIsRefusedInEditMode() {
        MainActivity main = openCart();
        // Edit toggles edit mode; leaving edit mode with the second click checks each typed count
        // before saving it.
        main.findViewById(R.id.edit).performClick();
        EditText count = row(main, "goods 5").findViewById(R.id.count);
        // A count of 02 is refused with a toast, and the stored count stays 1.
        count.setText("02");
        main.findViewById(R.id.edit).performClick();
        assertEquals("商品数量不正确", ShadowToast.getTextOfLatestToast());

        DataBaseUtil db = new DataBaseUtil(RuntimeEnvironment.getApplication());
        assertEquals("1", db.getGoodByGoodID("5").goodcount);

        // A plain 4 is accepted and saved when edit mode is left again.
        count.setText("4");
        main.findViewById(R.id.edit).performClick();
        assertEquals("4", db.getGoodByGoodID("5").goodcount);
    }

    /** After the screen is recreated (e.g. turned), the cart tab refreshes the cart the pager shows. */
    @Test
    public void theCartTabRefreshesTheCartAfterTheScreenIsRecreated() {
        MallServerRule.login("1");
        addToCart("1", "1", "58.00", "1");
        // recreate rebuilds the activity, and the second goods item is added only after that. A
        // badge count of 3 (1 + 2 pieces) can therefore only come from the refresh the cart tab
        // click does.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        addToCart("3", "1", "36.50", "2");
        controller.get().findViewById(R.id.live_layout).performClick();
        assertEquals("3", ((TextView) controller.get().findViewById(R.id.number_text)).getText().toString());
    }

    private static void tick(MainActivity main, String goods) {
        // Repopulates before each search, so row looks at the list as it stands now.
        shadowOf((ExpandableListView) main.findViewById(R.id.listview)).populateItems();
        CheckBox box = row(main, goods).findViewById(R.id.child_checkbox);
        box.setPressed(true);
        box.performClick();
    }

    /** Goods ticked for an earlier collect and then unticked stay; another user's row of the goods stays too. */
    @Test
    public void deleteRemovesOnlyTheGoodsTickedNowOfThisUser() throws Exception {
        // A second user's row for the same goods 5 is stored first, so the delete can be seen to
        // leave it in place.
        Good_DataBase other = new Good_DataBase();
        other.userid = "2";
        other.shopid = "2";
        other.shopname = "shop 2";
        other.goodid = "5";
        other.goodname = "goods 5";
        other.goodprice = "168.00";
        other.goodoriginalprice = "168.00";
        other.goodcount = "1";
        new DataBaseUtil(RuntimeEnvironment.getApplication()).insert(other);
        MainActivity main = openCart();
        main.findViewById(R.id.edit).performClick();
        tick(main, "goods 1");
        // Collecting needs goods 1 ticked. The second tick on goods 1 then unticks it, before
        // goods 5 is ticked for the delete.
        main.findViewById(R.id.collection).performClick();
        MallServerRule.await(() -> "收藏商品成功".equals(ShadowToast.getTextOfLatestToast()));
        tick(main, "goods 1");
        tick(main, "goods 5");
        main.findViewById(R.id.delete).performClick();

        ArrayList<String> left = new ArrayList<String>();
        for (Good_DataBase row : cart()) {
            left.add(row.userid + ":" + row.goodid);
        }
        // Only user 1's goods 5 is removed. The remaining rows keep database order, with user 2's
        // row first because it was inserted first.
        assertEquals("[2:5, 1:1, 1:3]", left.toString());
    }

    /** Back from the order screen without paying, the unticked goods of a shop are still listed. */
    @Test
    public void goodsLeftOutOfACheckoutStayListed() {
        MainActivity main = openCart();
        tick(main, "goods 1");
        // Only goods 1 is ticked, so goods 3 of the same shop is left out of the order.
        main.findViewById(R.id.go_settlement_text).performClick();
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(MallOrderBalanceActivity.class.getName(), checkout.getComponent().getClassName());

        shadowOf((ExpandableListView) main.findViewById(R.id.listview)).populateItems();
        // row throws if goods 3 is no longer shown, so finding it is the check itself.
        row(main, "goods 3");
    }
}
