/*
 * Drives the pay result screen under Robolectric against the mall server that MallServerRule runs.
 * It starts the screen with a "price" extra and checks the formatted price. It then waits for the
 * recommended goods grid to fill from the server and checks both price styles. Last, it checks
 * that the order-review link opens the order list at index 0.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.CommodityOrderActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Fails with ClassCastException if the id is not a TextView, and with NullPointerException if
     * the row lacks it.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePaidPriceAndTheRecommendedGoods() throws Exception {
        PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class).putExtra("price", "10.00")).setup().get();
        assertEquals("¥ 10.00", ((TextView) activity.findViewById(R.id.price_textview)).getText().toString());
        final GridView grid = (GridView) activity.findViewById(R.id.main_gridview);
        // The grid fills after a network answer, not during setup, so the test polls until the
        // adapter holds the five recommended goods it expects.
        MallServerRule.await(() -> grid.getAdapter().getCount() == 5);
        Map<String, View> rows = new HashMap<>();
        // Rows are keyed by their introduce text, so the checks below do not depend on the order
        // the server returns; two goods with the same text would overwrite each other.
        for (int i = 0; i < 5; i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = grid.getAdapter().getView(i, null, grid);
            rows.put(text(row, R.id.introduce_textview), row);
        }
        // a discount shows with the higher market price struck through; no discount, no struck price
        assertEquals("¥ 58.00", text(rows.get("郑单958杂交玉米种子"), R.id.now_price_textview));
        assertEquals("¥ 68.00", text(rows.get("郑单958杂交玉米种子"), R.id.original_price_textview));
        assertEquals("", text(rows.get("京科糯2000糯玉米种子"), R.id.original_price_textview));

        activity.findViewById(R.id.review_order_textview).performClick();
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The default of -1 makes a missing "index" extra fail rather than pass as 0.
        assertEquals(0, orders.getIntExtra("index", -1));
    }
}
