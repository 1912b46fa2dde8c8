/*
 * Checks the order list screen tab by tab: waiting for payment, waiting for delivery, waiting for
 * receipt, waiting for evaluation, and all orders. Orders are placed through
 * MallOrderBalanceActivityTest's helpers. Steps that belong to the shop are done by writing to the
 * server's state through StateProbe. firstRow waits for the list to fill and has Robolectric build
 * its row views, so buttons can be clicked in a row. One test holds the server's state lock so
 * that two list requests are in flight together, and checks that the late answer does not
 * overwrite the picked tab.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.StateProbe;

@RunWith(RobolectricTestRunner.class)
public class CommodityOrderActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * A Robolectric ListView builds no child views until populateItems() is called, so
     * getChildAt(0) would be null without it. The row returned is the first item's view.
     */
    private static View firstRow(CommodityOrderActivity orders) throws Exception {
        final ListView list = orders.findViewById(R.id.order_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).populateItems();
        return list.getChildAt(0);
    }

    @Test
    public void anUnpaidOrderIsListedUnderWaitingForPaymentPaidFromThereAndDeletable() throws Exception {
        MallServerRule.login("1");
        Good good = new Good();
        good.setGoodId("5");
        good.setCount("1");
        good.setPrice("168.00");
        // Goods 5 is priced at 168.00 by the server. That is above the 99.00 freight threshold
        // MallOrderBalanceActivityTest notes, so the pay price below has no freight added.
        String serial = MallOrderBalanceActivityTest.placeOrder(good).getStringExtra("ORDER_SERIAL");

        // The index extra picks the starting tab; 1 opens on the orders waiting for payment.
        CommodityOrderActivity orders = Robolectric.buildActivity(CommodityOrderActivity.class,
                new Intent().putExtra("index", 1)).setup().get();
        View row = firstRow(orders);
        assertEquals("待付款", ((TextView) row.findViewById(R.id.order_state_textview)).getText().toString());
        // The right button of an unpaid order starts the pay screen and carries that order's
        // serial and price.
        row.findViewById(R.id.order_right_button).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(serial, pay.getStringExtra("ORDER_SERIAL"));
        assertEquals("168.00", pay.getStringExtra("ORDER_SELL_PRICE"));

        // nothing waits for delivery yet
        orders.findViewById(R.id.order_tab_wait_deliver).performClick();
        final View nodata = orders.findViewById(R.id.nodata_textview);
        MallServerRule.await(() -> nodata.getVisibility() == View.VISIBLE);

        // the newest order comes first; deleting it leaves the others
        orders.findViewById(R.id.order_tab_all).performClick();
        View newest = firstRow(orders);
        final ListView list = orders.findViewById(R.id.order_listview);
        // The count is taken before deleting, because the wait below expects exactly one row
        // fewer.
        final int before = list.getAdapter().getCount();
        newest.findViewById(R.id.order_left_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MallServerRule.await(() -> list.getAdapter().getCount() == before - 1);
        // No remaining row may carry the placed order's serial, which shows that the deleted
        // newest row was that order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertNotEquals(serial, ((JSONObject) list.getAdapter().getItem(i)).optString("serial"));
        }
    }

    @Test
    public void aTabPickedWhileTheFirstListLoadsShowsOnlyItsOwnOrders() throws Exception {
        MallServerRule.login("1");
        CommodityOrderActivity orders;
        // the server answers nothing until 待发货 is picked: the list of all orders is still on its way then
        synchronized (StateProbe.state(mall.server)) {
            // Building the activity and clicking the tab both happen while the lock is held, so
            // the all-orders request and the 待发货 request are both waiting when the block exits.
            orders = Robolectric.buildActivity(CommodityOrderActivity.class).setup().get();
            orders.findViewById(R.id.order_tab_wait_deliver).performClick();
        }
        final View nodata = orders.findViewById(R.id.nodata_textview);
        MallServerRule.await(() -> nodata.getVisibility() == View.VISIBLE);
        // The pause and the idle give the slower all-orders answer time to arrive and let its
        // main-thread work run. If that answer replaced the list, the count below would no longer
        // be 0.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) orders.findViewById(R.id.order_listview)).getAdapter().getCount());
    }

    /** The shop delivers the order: its back office is no part of the app, so the test moves the order on. */
    private void deliver(String serial) throws Exception {
        StateProbe.payable(mall.server, serial).addProperty("state", "2");
    }

    @Test
    public void aDeliveredOrderIsConfirmedThenEvaluated() throws Exception {
        MallServerRule.login("1");
        MallOrderBalanceActivityTest.placePaidOrder();
        CommodityOrderActivity orders = Robolectric.buildActivity(CommodityOrderActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        // Called only to wait until the paid order is listed; its row is read through the adapter
        // below.
        firstRow(orders);
        ListView list = orders.findViewById(R.id.order_listview);
        deliver(((JSONObject) list.getAdapter().getItem(0)).optString("serial"));

        orders.findViewById(R.id.order_tab_wait_receive).performClick();
        firstRow(orders).findViewById(R.id.order_right_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final View nodata = orders.findViewById(R.id.nodata_textview);
        // The empty view shows once the confirmed order has left the waiting-for-receipt tab.
        MallServerRule.await(() -> nodata.getVisibility() == View.VISIBLE);

        orders.findViewById(R.id.order_tab_wait_comment).performClick();
        firstRow(orders).findViewById(R.id.order_right_button).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        // Committing with an empty box must be refused locally with a toast, before any request is
        // sent.
        comment.findViewById(R.id.input_dialog_commit_textview).performClick();
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.input_dialog_edittext)).setText("种子出苗整齐");
        comment.findViewById(R.id.input_dialog_commit_textview).performClick();
        MallServerRule.await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful evaluation the order leaves the waiting-for-evaluation tab, which is
        // then empty.
        MallServerRule.await(() -> nodata.getVisibility() == View.VISIBLE);
    }
}
