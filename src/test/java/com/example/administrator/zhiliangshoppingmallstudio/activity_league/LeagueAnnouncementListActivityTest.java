/*
 * Checks posting an announcement in alliance 1. The open helper logs in, waits for the three
 * seeded announcements, types a text and taps issue. The leader, user 3, then sees four
 * announcements with his own first. User 1 is refused with a toast.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.league.leagueannouncementactivity.Records;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeagueAnnouncementListActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Returns right after the tap without waiting for the server, so each test waits for its own
     * outcome.
     */
    private static LeagueAnnouncementListActivity open(String userid) throws Exception {
        MallServerRule.login(userid);
        LeagueAnnouncementListActivity activity = Robolectric.buildActivity(LeagueAnnouncementListActivity.class,
                new Intent().putExtra("allianceid", "1").putExtra("title", "港沟玉米种植联盟").putExtra("isAm", true)).setup().get();
        ListView list = activity.findViewById(R.id.announcement_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() == 3);
        ((EditText) activity.findViewById(R.id.announcement_content_edittext)).setText("明天下午到村委会领种子");
        activity.findViewById(R.id.announcement_issue_textview).performClick();
        return activity;
    }

    @Test
    public void aLeadersNewAnnouncementAppearsFirstInTheList() throws Exception {
        LeagueAnnouncementListActivity activity = open("3");
        ListView list = activity.findViewById(R.id.announcement_listview);
        // The list reloads with the new announcement added to the three seeded ones.
        MallServerRule.await(() -> list.getAdapter().getCount() == 4);
        assertEquals("明天下午到村委会领种子", ((Records) list.getAdapter().getItem(0)).getContent());
    }

    @Test
    public void someoneWhoIsNotTheLeaderIsRefused() throws Exception {
        open("1");
        MallServerRule.await(() -> "只有联盟长可以发布公告".equals(ShadowToast.getTextOfLatestToast()));
    }
}
