/*
 * Drives the shop details screen under Robolectric against the mall server the rule provides. One
 * test logs in as user 1, opens shop 2, checks its follower count, goods grid and name, then taps
 * the follow icon twice. The other test stops the server first and taps share after the failure
 * toast appears. Each check goes through MallServerRule.await, because the screen fills its views
 * after setup has returned.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewShopDetailsActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** The shop shows its goods; following and following again toggles the follow state. */
    @Test
    public void followingTwiceToggles() throws Exception {
        MallServerRule.login("1");
        NewShopDetailsActivity activity = Robolectric.buildActivity(NewShopDetailsActivity.class,
                new Intent().putExtra("SHOP_ID", "2")).setup().get();
        final TextView followers = (TextView) activity.findViewById(R.id.collect_textview);
        final GridView goods = (GridView) activity.findViewById(R.id.gridview);
        // Both values are in one condition, so the test goes on only once the follower count reads
        // 0 and the grid holds its four goods.
        MallServerRule.await(() -> "0".equals(followers.getText().toString()) && goods.getAdapter().getCount() == 4);
        assertEquals("绿田农资店", ((TextView) activity.findViewById(R.id.name_textview)).getText().toString());

        // Each tap is followed by a wait for the new count, so the second tap only comes after the
        // first one has taken effect: 0 becomes 1, then 1 becomes 0 again.
        activity.findViewById(R.id.collect_imageview).performClick();
        MallServerRule.await(() -> "1".equals(followers.getText().toString()));
        activity.findViewById(R.id.collect_imageview).performClick();
        MallServerRule.await(() -> "0".equals(followers.getText().toString()));
    }

    /** Without the shop's details (the server cannot be reached), a tap on share does nothing. */
    @Test
    public void shareWithoutTheShopDetailsDoesNothing() throws Exception {
        mall.server.stop();
        NewShopDetailsActivity activity = Robolectric.buildActivity(NewShopDetailsActivity.class,
                new Intent().putExtra("SHOP_ID", "2")).setup().get();
        // The toast about the failed network request shows that the details request has ended
        // without data, so the share tap below runs in that state. The test has no assertion, so
        // it passes as long as the click throws nothing.
        MallServerRule.await(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.share_imageview).performClick();
    }
}
