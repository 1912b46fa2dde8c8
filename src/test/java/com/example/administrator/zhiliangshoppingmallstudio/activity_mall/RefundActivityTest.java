package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RefundActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void aRefundWithoutAReasonIsRefusedAndWithOneItIsStoredAndListed() throws Exception {
        MallServerRule.login("1");
        MallOrderBalanceActivityTest.placePaidOrder();
        CommodityOrderActivity orders = Robolectric.buildActivity(CommodityOrderActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        final ListView list = orders.findViewById(R.id.order_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.order_right_button).performClick();

        final RefundActivity refund = Robolectric.buildActivity(RefundActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        final TextView money = refund.findViewById(R.id.money_textview);
        MallServerRule.await(() -> money.getText().toString().contains("46.50"));
        refund.findViewById(R.id.commit_textview).performClick();
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());

        MallServerRule.await(() -> {
            refund.findViewById(R.id.reason_layout).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        wheel.findViewById(R.id.btnConfirm).performClick();
        refund.findViewById(R.id.commit_textview).performClick();
        MallServerRule.await(refund::isFinishing);
        assertEquals("申请退货成功", ShadowToast.getTextOfLatestToast());

        MyRefundListActivity refunds = Robolectric.buildActivity(MyRefundListActivity.class).setup().get();
        final ListView rows = refunds.findViewById(R.id.refund_listview);
        MallServerRule.await(() -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).populateItems();
        assertEquals("退货原因：商品质量问题",
                ((TextView) rows.getChildAt(0).findViewById(R.id.refund_reason_textview)).getText().toString());
    }
}
