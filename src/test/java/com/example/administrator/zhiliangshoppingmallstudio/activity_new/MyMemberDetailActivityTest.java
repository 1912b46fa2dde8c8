/*
 * Opens the detail of member 2 while logged in as user 1, checks his name and address in the
 * header and two order counts among the rows, and checks that tapping the grain-sale row starts
 * his grain-sale list with his id and a title built from his name.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMemberDetailActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** The text of a row: its key and value. */
    private static String row(ListView rows, int position) {
        // Builds a fresh row view and joins its key and value with one space, for example the key
        // and the value 1 for row 3.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.key_textview)).getText() + " " + ((TextView) row.findViewById(R.id.value_textview)).getText();
    }

    @Test
    public void aMembersDetailCountsHisOrdersAndLeadsToHisGrainSales() throws Exception {
        MallServerRule.login("1");
        final MyMemberDetailActivity detail = Robolectric.buildActivity(MyMemberDetailActivity.class,
                new Intent().putExtra("farmerid", "2")).setup().get();
        final ListView rows = (ListView) detail.findViewById(R.id.listview);
        // All eight rows are awaited before any row is read.
        MallServerRule.await(() -> rows.getAdapter().getCount() == 8);
        assertEquals("李四", ((TextView) detail.findViewById(R.id.name_textview)).getText().toString());
        assertEquals("山东省济南市历城区港沟街道东顿丘村", ((TextView) detail.findViewById(R.id.location_textview)).getText().toString());
        // his paid crop-protection order and his mall order
        assertEquals("无人机飞防(笔) 1", row(rows, 3));
        assertEquals("商城订单(笔) 1", row(rows, 6));

        // Row 4 leads to the grain sales, and both its position and its id are 4.
        rows.performItemClick(rows.getAdapter().getView(4, null, rows), 4, 4);
        Intent sales = shadowOf(detail).getNextStartedActivity();
        assertEquals(MySellFoodListActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals("2", sales.getStringExtra("userid"));
        // The title is the member's name followed by the grain-order suffix.
        assertEquals("李四的卖粮订单", sales.getStringExtra("title"));
    }
}
