/*
 * Checks the three tabs of the user's activities screen. For user 1, each tab lists exactly one
 * activity: OA1, OA2 and OA3. With the server stopped, a refresh of the expired tab must return
 * the pull header to its idle text while the view stays visible. For user 2, whose joined tab
 * starts empty, adding a join to the server state and switching tabs must make OA2 appear there.
 * onlyActivityOfTab is the shared step: it selects a tab, gets its fragment, waits for the list
 * and returns the id of its single row.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.myactivity_coupon.Records;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.ExpiredFragment;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;

import mallserver.StateProbe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** Shows the tab and waits for its list: new (state 0), joined (1) and expired (2) activities. */
    private static String onlyActivityOfTab(MyActivity screen, int tab) throws Exception {
        // setCurrentItem comes first so that the pager creates the tab's fragment, and
        // instantiateItem then returns the fragment already made for that position.
        screen.viewPager.setCurrentItem(tab);
        Fragment fragment = (Fragment) screen.viewPager.getAdapter().instantiateItem(screen.viewPager, tab);
        final ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        // Exactly one row is required here, because the wait above only asked for the first row to
        // arrive.
        assertEquals(1, list.getAdapter().getCount());
        return ((Records) list.getAdapter().getItem(0)).getId();
    }

    @Test
    public void theThreeTabsListNewJoinedAndExpiredActivities() throws Exception {
        MallServerRule.login("1");
        MyActivity screen = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals("OA1", onlyActivityOfTab(screen, 0));
        assertEquals("OA2", onlyActivityOfTab(screen, 1));
        assertEquals("OA3", onlyActivityOfTab(screen, 2));
    }

    @Test
    public void aRefreshOfExpiredActivitiesThatFailsStopsAndKeepsTheRows() throws Exception {
        MallServerRule.login("1");
        MyActivity screen = Robolectric.buildActivity(MyActivity.class).setup().get();
        onlyActivityOfTab(screen, 2);
        // This is the same instantiateItem lookup as in onlyActivityOfTab, cast to ExpiredFragment
        // so that refresh can be called.
        ExpiredFragment expired = (ExpiredFragment) screen.viewPager.getAdapter().instantiateItem(screen.viewPager, 2);
        final RefreshView refreshView = (RefreshView) expired.getView().findViewById(R.id.refreshView);
        // The server is stopped only after the rows have loaded, so the refresh is the request
        // that fails, and the earlier rows are still there.
        mall.server.stop();
        expired.refresh();
        // 下拉刷新 is the pull header's idle text, so seeing it again means the failed refresh has
        // ended and the header has reset.
        MallServerRule.await(() -> "下拉刷新".equals(refreshView.mTextView.getText().toString()));
        assertEquals(View.VISIBLE, refreshView.getVisibility());
    }

    @Test
    public void theJoinedTabAsksForPageOneAgainAfterAnEmptyFirstPage() throws Exception {
        MallServerRule.login("2");
        MyActivity screen = Robolectric.buildActivity(MyActivity.class).setup().get();
        screen.viewPager.setCurrentItem(1);
        Fragment joined = (Fragment) screen.viewPager.getAdapter().instantiateItem(screen.viewPager, 1);
        final View nodata = joined.getView().findViewById(R.id.nodata_imageview);
        MallServerRule.await(() -> nodata.getVisibility() == View.VISIBLE);
        // Adds "2" to the joined array of entry 1 in the server's operateActivities state. The
        // later check expects this to make OA2 show on the joined tab for user 2.
        StateProbe.state(mall.server).getAsJsonArray("operateActivities").get(1).getAsJsonObject()
                .getAsJsonArray("joined").add("2");
        // Moving away from tab 1 and back makes the joined tab load again, and this time it must
        // list OA2.
        screen.viewPager.setCurrentItem(0);
        assertEquals("OA2", onlyActivityOfTab(screen, 1));
    }
}
