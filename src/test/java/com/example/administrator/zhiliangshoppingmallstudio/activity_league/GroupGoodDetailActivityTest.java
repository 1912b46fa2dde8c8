/*
 * Tests group buying against seeded server data, where group 1 is open at 12.50 and group 2 has
 * expired. The static helpers open and loginMember are also used by other tests in the package.
 * The quantity buttons set the buy label to price × quantity, with a floor of 1. Buying while
 * logged out opens the login screen. The first purchase by a member creates an order for
 * PayActivity2, and a later purchase goes through GroupBuyingJoinActivity. StateProbe reads and
 * edits the server's JSON state directly, to seed or check orders.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.PayActivity2;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.google.gson.JsonObject;

import mallserver.StateProbe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupGoodDetailActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** The detail of a seeded group (1: 12.50, open; 2: expired), loaded. */
    static GroupGoodDetailActivity open(String groupid) throws Exception {
        // The intent names GroupGoodDetailActivity explicitly and carries only the group id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupGoodDetailActivity.class).putExtra("groupid", groupid);
        GroupGoodDetailActivity detail = Robolectric.buildActivity(GroupGoodDetailActivity.class, intent).setup().get();
        TextView buy = detail.findViewById(R.id.group_good_buy_textview);
        // The buy label is empty until the detail has loaded, so non-empty text means the data
        // arrived.
        MallServerRule.await(() -> buy.getText().length() > 0);
        return detail;
    }

    /** Logs in user 3, a member of alliance 1, as the personal centre stores it. */
    static void loginMember() {
        MallServerRule.login("3");
        // Stores village "1", the alliance id, next to the login.
        ZhiLiangShoppingMallApp.editor.putString("village", "1").commit();
    }

    @Test
    public void theListOpensADetailWhoseButtonShowsPriceTimesQuantityNeverBelowOne() throws Exception {
        loginMember();
        GroupGoodListActivity list = Robolectric.buildActivity(GroupGoodListActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.group_good_gridview);
        // The seeded list holds three groups, and position 0 is group 1.
        MallServerRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 0, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals("1", toDetail.getStringExtra("groupid"));

        // The detail is opened directly with the id that the intent carried.
        GroupGoodDetailActivity detail = open("1");
        TextView buy = detail.findViewById(R.id.group_good_buy_textview);
        detail.findViewById(R.id.group_good_add_imageview).performClick();
        detail.findViewById(R.id.group_good_add_imageview).performClick();
        // Two taps raise the quantity from 1 to 3, and 12.50 × 3 = 37.50.
        assertEquals("¥37.50\n一键开团", buy.getText().toString());
        // Three taps from 3 would reach 0, but the count stops at 1.
        for (int i = 0; i < 3; i++) {
            detail.findViewById(R.id.group_good_reduce_imageview).performClick();
        }
        assertEquals("1", ((TextView) detail.findViewById(R.id.group_good_count_edittext)).getText().toString());
    }

    @Test
    public void aPendingPriceStaysUnbuyableWhenTheQuantityChanges() throws Exception {
        // Edits the first seeded group's price in the server state before opening, so the detail
        // loads "待定".
        StateProbe.state(mall.server).getAsJsonArray("groupBuyings").get(0).getAsJsonObject().addProperty("groupprice", "待定");
        GroupGoodDetailActivity detail = open("1");
        detail.findViewById(R.id.group_good_add_imageview).performClick();
        // A price that is not a number keeps the button unbuyable, even after the quantity
        // changes.
        assertEquals("待定\n无法购买", ((TextView) detail.findViewById(R.id.group_good_buy_textview)).getText().toString());
    }

    @Test
    public void buyingWhileLoggedOutOpensTheLoginScreen() throws Exception {
        GroupGoodDetailActivity detail = open("1");
        // No one is logged in here, so tapping buy starts the login screen.
        detail.findViewById(R.id.group_good_buy_textview).performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingAGroupCreatesAnOrderThatThePayScreenReceives() throws Exception {
        loginMember();
        GroupGoodDetailActivity detail = open("1");
        // Quantity 2 gives 12.50 × 2 = 25.00, which the pay screen receives as ORDER_SELL_PRICE.
        detail.findViewById(R.id.group_good_add_imageview).performClick();
        detail.findViewById(R.id.group_good_buy_textview).performClick();
        Intent[] pay = new Intent[1];
        // The one-slot array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        MallServerRule.await(() -> (pay[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(PayActivity2.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("25.00", pay[0].getStringExtra("ORDER_SELL_PRICE"));
        // Looks up the new order by its serial and checks state "0", alliance 1 and a count of 2.
        JsonObject order = StateProbe.payable(mall.server, pay[0].getStringExtra("ORDER_SERIAL"));
        assertEquals("0", order.get("state").getAsString());
        assertEquals("1", order.get("allianceid").getAsString());
        assertEquals("2", order.get("count").getAsString());
    }

    @Test
    public void buyingAgainJoinsTheAlliancesGroupTitledByTypeAndTheOrderListsEachBuyerOnce() throws Exception {
        loginMember();
        GroupGoodDetailActivity first = open("1");
        // The first purchase opens the group for alliance 1, and the wait makes sure that request
        // completed.
        first.findViewById(R.id.group_good_buy_textview).performClick();
        MallServerRule.await(() -> shadowOf(first).getNextStartedActivity() != null);

        // the alliance has this group now, so buying again joins it
        GroupGoodDetailActivity second = open("1");
        // Now that the group exists, buying starts the join screen, which is built from the
        // captured intent.
        second.findViewById(R.id.group_good_buy_textview).performClick();
        GroupBuyingJoinActivity join = Robolectric.buildActivity(GroupBuyingJoinActivity.class,
                shadowOf(second).getNextStartedActivity()).setup().get();
        // The join screen's title names the group's type.
        assertEquals("种子集采", ((TextView) join.findViewById(R.id.title_textview)).getText().toString());
        // The join button is enabled and the name is filled only after the load, so the test waits
        // for both.
        MallServerRule.await(() -> join.findViewById(R.id.group_buying_join_tv).isEnabled()
                && ((TextView) join.findViewById(R.id.group_buying_name_tv)).length() > 0);
        join.findViewById(R.id.group_buying_join_tv).performClick();
        Intent[] pay = new Intent[1];
        MallServerRule.await(() -> (pay[0] = shadowOf(join).getNextStartedActivity()) != null);

        // the member's two orders: the order's detail lists him once
        String orderid = StateProbe.payable(mall.server, pay[0].getStringExtra("ORDER_SERIAL")).get("orderid").getAsString();
        // Opens the detail of the member's second order, using the order id looked up by serial.
        MyGroupBuyingDetailActivity mine = Robolectric.buildActivity(MyGroupBuyingDetailActivity.class, new Intent()
                .putExtra("orderId", orderid).putExtra("groupId", "1").putExtra("allianceId", "1")).setup().get();
        TextView persons = mine.findViewById(R.id.person_textview);
        // The text fills in after loading; the member has two orders but is counted once.
        MallServerRule.await(() -> persons.getText().toString().endsWith("人参团"));
        assertEquals("1人参团", persons.getText().toString());
    }

    @Test
    public void anExpiredGroupIsRefusedWithTheScreensMessage() throws Exception {
        loginMember();
        TextView buy = open("2").findViewById(R.id.group_good_buy_textview);
        // The expired group's label explains the refusal, and the button is disabled.
        assertEquals("已过期\n无法购买", buy.getText().toString());
        assertFalse(buy.isEnabled());

        // an order placed before the group ended can no longer be paid
        JsonObject unpaid = new JsonObject();
        // Builds an order for group 2 field by field, with all values as strings and state "0".
        for (String[] field : new String[][]{{"orderid", "950"}, {"serial", "JC950"}, {"userid", "3"}, {"groupid", "2"},
                {"allianceid", "1"}, {"count", "1"}, {"groupprice", "120.00"}, {"price", "120.00"}, {"state", "0"}}) {
            unpaid.addProperty(field[0], field[1]);
        }
        // Appending the order to the server's orders lets the detail screen load it.
        StateProbe.state(mall.server).getAsJsonArray("orders").add(unpaid);
        MyGroupBuyingDetailActivity mine = Robolectric.buildActivity(MyGroupBuyingDetailActivity.class, new Intent()
                .putExtra("orderId", "950").putExtra("groupId", "2").putExtra("allianceId", "1").putExtra("serial", "JC950")).setup().get();
        TextView pay = mine.findViewById(R.id.bottom_right_textview);
        // Waits until the pay button is labelled before tapping it.
        MallServerRule.await(() -> "立即支付".equals(pay.getText().toString()));
        pay.performClick();
        // Paying for the expired group is refused with this toast.
        MallServerRule.await(() -> "集采商品已过期，无法支付！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
