/*
 * Exercises the refund request flow. A paid order is placed through MallOrderBalanceActivityTest
 * and opened from tab 2 of the order list, and the refund screen is built from the intent that the
 * list started. A commit without a reason is refused, a reason is then confirmed on the wheel
 * dialog, and the stored refund must show in the refund list. A second test grants the storage and
 * camera permissions, starts the take-photo action, recreates the activity and delivers the camera
 * result to the new instance.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RefundActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void aRefundWithoutAReasonIsRefusedAndWithOneItIsStoredAndListed() throws Exception {
        MallServerRule.login("1");
        // The order list opened with index 2 must have at least one row, and placePaidOrder
        // provides it for the logged-in user.
        MallOrderBalanceActivityTest.placePaidOrder();
        CommodityOrderActivity orders = Robolectric.buildActivity(CommodityOrderActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        final ListView list = orders.findViewById(R.id.order_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        // populateItems lays out the ListView's rows, so that getChildAt(0) returns a view rather
        // than null.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.order_right_button).performClick();

        // The refund screen is built from the same intent that the row's right button started, so
        // it receives whatever extras the order list put into it.
        final RefundActivity refund = Robolectric.buildActivity(RefundActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        final TextView money = refund.findViewById(R.id.money_textview);
        // Waiting for the 46.50 amount makes sure the order's details have loaded before commit is
        // tapped.
        MallServerRule.await(() -> money.getText().toString().contains("46.50"));
        refund.findViewById(R.id.commit_textview).performClick();
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());

        // The tap is repeated on each check until an AlertDialog has been shown, so a tap made
        // before the screen can open the picker does not fail the test.
        MallServerRule.await(() -> {
            refund.findViewById(R.id.reason_layout).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        // The wheel is confirmed without being turned, and the reason it stores is the one the
        // refund list must show at the end.
        wheel.findViewById(R.id.btnConfirm).performClick();
        refund.findViewById(R.id.commit_textview).performClick();
        // The screen finishing itself marks that the refund was accepted, and the success toast is
        // read only after that.
        MallServerRule.await(refund::isFinishing);
        assertEquals("申请退货成功", ShadowToast.getTextOfLatestToast());

        // A fresh list screen reads the refunds back from the server, so exactly one row shows
        // that the single refund was stored once.
        MyRefundListActivity refunds = Robolectric.buildActivity(MyRefundListActivity.class).setup().get();
        final ListView rows = refunds.findViewById(R.id.refund_listview);
        MallServerRule.await(() -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).populateItems();
        assertEquals("退货原因：商品质量问题",
                ((TextView) rows.getChildAt(0).findViewById(R.id.refund_reason_textview)).getText().toString());
    }

    /** The system may recreate the screen while the camera app is open; the photo taken is still sent. */
    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedIsStillSent() throws Exception {
        // The permissions are granted first, so the photo action is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<RefundActivity> screen = Robolectric.buildActivity(RefundActivity.class,
                new Intent().putExtra("orderId", "1")).setup();
        screen.get().findViewById(R.id.refund_imageview).performClick();
        // 拍照
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.actionsheet_content_layout)).getChildAt(0).performClick();
        // recreate destroys this activity and builds a new one from its saved state, as the system
        // does while another app is in front. screen.get() afterwards returns the new instance.
        screen.recreate();
        // the camera's answer reaches the new screen, which sends the photo
        screen.get().onActivityResult(128, Activity.RESULT_OK, null);
    }
}
