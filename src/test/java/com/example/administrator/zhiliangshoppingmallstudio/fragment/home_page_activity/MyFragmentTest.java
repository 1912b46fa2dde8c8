/*
 * Logs in user 1, opens MainActivity, waits for the home tab to fill, and then switches to the my
 * tab. There it checks that the nickname arrives from the server, that the pending-payment badge
 * shows 2, and that the pending-delivery badge is hidden.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** The my tab shows the user's name and the count of orders waiting for payment; empty counts stay hidden. */
    @Test
    public void showsNameAndOrderBadges() throws Exception {
        MallServerRule.login("1");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.nike_name);
        // Waiting for the home data first means the tab switch happens only after the main
        // screen's first load has answered.
        MallServerRule.await(() -> ((TextView) activity.findViewById(R.id.limit_time_textview)).length() > 0);
        activity.findViewById(R.id.my_layout).performClick();
        // The name is filled asynchronously after the tab opens, so the test waits for it before
        // reading the badges.
        MallServerRule.await(() -> "张三".equals(name.getText().toString()));
        TextView waitPay = (TextView) activity.findViewById(R.id.pending_payment_num);
        assertEquals(View.VISIBLE, waitPay.getVisibility());
        assertEquals("2", waitPay.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pending_deliver_num).getVisibility());
    }
}
