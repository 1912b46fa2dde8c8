/*
 * Robolectric tests of the flash-sale screen. The first test covers the countdown to the sale end
 * the server returns, the sale list leading to PanicBuyingDetailActivity, and an order of sale
 * goods through MallOrderBalanceActivity. The second stops the server before the screen opens and
 * checks that a failed sale-time request hides the loading view and shows a toast.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MallOrderBalanceActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.PanicBuyingDetailActivity;

import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PanicBuyingActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * The countdown is the time left until the running sale ends and the list its goods; a row opens the
     * sale details, and an order of the goods costs the sale price (with freight below the free-shipping
     * threshold).
     */
    @Test
    public void countdownGoodsAndOrderPriceComeFromTheRunningSale() throws Exception {
        MallServerRule.login("1");
        // The sale end in seconds since the epoch, parsed in the JVM's default time zone.
        long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2099-12-01 10:30:15").getTime() / 1000;
        // Taken before the screen starts, this is the upper bound on the seconds the countdown can
        // show.
        long leftAtStart = end - System.currentTimeMillis() / 1000;
        PanicBuyingActivity activity = Robolectric.buildActivity(PanicBuyingActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        MallServerRule.await(() -> list.getAdapter().getCount() == 2);
        String shown = ((TextView) activity.findViewById(R.id.time_down_view)).getText().toString();
        // Splitting on runs of non-digits keeps the four numbers in order, taken as days, hours,
        // minutes and seconds.
        String[] parts = shown.split("\\D+");
        // Folds them into seconds: for 1 day 2 h 3 min 4 s, ((1*24+2)*60+3)*60+4 = 93784.
        long left = ((Long.parseLong(parts[0]) * 24 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 60 + Long.parseLong(parts[3]);
        // The lower bound allows one extra second for a tick between the screen's clock read and
        // this one.
        assertTrue(shown, left <= leftAtStart && left >= end - System.currentTimeMillis() / 1000 - 1);

        // getView builds row 0 directly, and its grab button starts the detail screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.immediately_grab).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PanicBuyingDetailActivity.class.getName(), next.getComponent().getClassName());

        PanicBuyingDetailActivity details = Robolectric.buildActivity(PanicBuyingDetailActivity.class, next).setup().get();
        final TextView price = (TextView) details.findViewById(R.id.details_price);
        MallServerRule.await(() -> price.length() > 0);
        // The sale price, 45.00, is shown against a market price of 56.00.
        assertEquals("折扣价 ¥ 45.00", price.getText().toString());
        assertEquals("市场价 ¥ 56.00", ((TextView) details.findViewById(R.id.details_original_price)).getText().toString());

        details.findViewById(R.id.details_buy).performClick();
        final MallOrderBalanceActivity order = Robolectric.buildActivity(MallOrderBalanceActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        final TextView pays = (TextView) order.findViewById(R.id.order_pay_price_textview);
        // 55.00 is the 45.00 sale price plus 10.00 freight. The address name is awaited too, so
        // the order has its address before it is submitted.
        MallServerRule.await(() -> "实付：¥55.00".equals(pays.getText().toString())
                && ((TextView) order.findViewById(R.id.order_address_name_textview)).getText().toString().startsWith("张三"));
        order.findViewById(R.id.order_submit_textview).performClick();
        // On submit the balance screen finishes and hands the amount to the pay screen it starts.
        MallServerRule.await(order::isFinishing);
        assertEquals("55.00", shadowOf(order).getNextStartedActivity().getStringExtra("ORDER_SELL_PRICE"));
    }

    @Test
    public void aSaleTimeThatCannotBeFetchedEndsTheLoading() throws Exception {
        // Stopping the rule's server before the screen starts makes the sale-time request fail.
        mall.server.stop();
        final PanicBuyingActivity activity = Robolectric.buildActivity(PanicBuyingActivity.class).setup().get();
        MallServerRule.await(() -> activity.loadView.getVisibility() == View.GONE);
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
