/*
 * Checks that the alliance list, opened with type "2", sends a click on the user's own alliance to
 * LeagueActivity. A click on any other alliance goes to LeagueAnnouncementActivity. Both intents
 * carry the alliance id.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeagueListActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void theUsersOwnAllianceOpensInLeagueActivityAnotherInTheAnnouncements() throws Exception {
        GroupGoodDetailActivityTest.loginMember();
        // The type extra selects which list the screen asks for; this test uses "2".
        LeagueListActivity list = Robolectric.buildActivity(LeagueListActivity.class, new Intent().putExtra("type", "2")).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        // The adapter is still null until the first answer arrives, so it is checked before
        // getCount() is called.
        MallServerRule.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // the most active first: alliance 1 (the user's), then 2
        rows.performItemClick(null, 0, 0);
        Intent own = shadowOf(list).getNextStartedActivity();
        assertEquals(LeagueActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("1", own.getStringExtra("allianceid"));
        // Row 1 belongs to another alliance, so the announcement screen opens instead.
        rows.performItemClick(null, 1, 1);
        Intent other = shadowOf(list).getNextStartedActivity();
        assertEquals(LeagueAnnouncementActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("2", other.getStringExtra("allianceid"));
    }
}
