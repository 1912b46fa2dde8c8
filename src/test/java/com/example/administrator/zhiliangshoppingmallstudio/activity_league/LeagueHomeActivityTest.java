/*
 * Checks that the alliance home screen, for a logged-in member, lists two towns and shows the
 * member's own alliance with its head count. Clicking a town row opens LeagueListActivity,
 * carrying that town's code and name as extras.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class LeagueHomeActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void theHomeShowsTheUsersAllianceAndOpensATownsAlliances() throws Exception {
        // The login helper comes from GroupGoodDetailActivityTest, so both classes share one
        // seeded member.
        GroupGoodDetailActivityTest.loginMember();
        LeagueHomeActivity home = Robolectric.buildActivity(LeagueHomeActivity.class).setup().get();
        ListView towns = home.findViewById(R.id.league_home_town_listview);
        // The list fills only after the server answers, so the count is waited for instead of read
        // at once.
        MallServerRule.await(() -> towns.getAdapter().getCount() == 2);
        assertEquals("我的联盟：港沟玉米种植联盟（2人）", ((TextView) home.findViewById(R.id.league_home_my_textview)).getText().toString());
        // performItemClick is given a null view, position 1 and id 1, which picks the second town
        // row.
        towns.performItemClick(null, 1, 1);
        Intent town = shadowOf(home).getNextStartedActivity();
        assertEquals(LeagueListActivity.class.getName(), town.getComponent().getClassName());
        // codevalue and title are the extras the town list screen is opened with.
        assertEquals("370112102", town.getStringExtra("codevalue"));
        assertEquals("唐王镇", town.getStringExtra("title"));
    }
}
