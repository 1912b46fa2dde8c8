/*
 * Checks the two pager tabs of an alliance's group buys: tab 0 for ongoing buys and tab 1 for past
 * ones. The tab fragments are found by the tags that FragmentPagerAdapter gives them. Server state
 * is changed directly through StateProbe, so a tab that shows the visible hint again must fetch
 * anew. A second test recreates the activity and checks that the history tab still loads after the
 * pager rebuilds its fragments.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mallserver.StateProbe;

/** An alliance's ongoing and past group buys; alliance 1 has one past buy and none ongoing. */
@RunWith(RobolectricTestRunner.class)
public class LeagueGroupActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * setup() runs the activity through create, start and resume and makes it visible, so tab
     * fragments exist when this returns.
     */
    private static ActivityController<LeagueGroupActivity> open() {
        return Robolectric.buildActivity(LeagueGroupActivity.class, new Intent().putExtra("allianceid", "1")).setup();
    }

    /**
     * The tag follows FragmentPagerAdapter's pattern, "android:switcher:" plus the pager id plus
     * the position; a page the pager has not created has no fragment under that tag.
     */
    private static View tab(FragmentActivity screen, int page) {
        return screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.league_group_viewpager + ":" + page).getView();
    }

    @Test
    public void anEmptyTabShownAgainListsTheBuysThatCameSince() throws Exception {
        LeagueGroupActivity screen = open().get();
        final View nodata = tab(screen, 0).findViewById(R.id.nodata_imageview);
        // Waiting for the empty-state image confirms tab 0's first load finished with no rows
        // before the new order is added.
        MallServerRule.await(() -> nodata.getVisibility() == View.VISIBLE);
        JsonObject order = new JsonObject();
        order.addProperty("orderid", "990");
        order.addProperty("groupid", "1");
        order.addProperty("allianceid", "1");
        order.addProperty("count", "2");
        order.addProperty("state", "0");
        // The order is added straight into the server's state, so only a fresh request from the
        // tab can show it.
        StateProbe.state(mall.server).getAsJsonArray("orders").add(order);

        screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.league_group_viewpager + ":0")
                .setUserVisibleHint(true);// 再次切到进行中
        // The grid is looked up after the visibility hint so the wait reads the view that the
        // reload fills.
        final GridView grid = tab(screen, 0).findViewById(R.id.gridview);
        MallServerRule.await(() -> grid.getAdapter().getCount() == 1);
    }

    @Test
    public void theHistoryTabStillListsTheAlliancesPastBuysAfterTheScreenIsRecreated() throws Exception {
        ActivityController<LeagueGroupActivity> controller = open();
        final View nodata = tab(controller.get(), 0).findViewById(R.id.nodata_imageview);
        MallServerRule.await(() -> nodata.getVisibility() == View.VISIBLE);
        // recreate() destroys and rebuilds the activity, so every later lookup goes through
        // controller.get() rather than the old instance.
        controller.recreate();

        ((ViewPager) controller.get().findViewById(R.id.league_group_viewpager)).setCurrentItem(1);
        final GridView grid = tab(controller.get(), 1).findViewById(R.id.gridview);
        // One row is expected, the single past buy of alliance 1.
        MallServerRule.await(() -> grid.getAdapter().getCount() == 1);
    }
}
