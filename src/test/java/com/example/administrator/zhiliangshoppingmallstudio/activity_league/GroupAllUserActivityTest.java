/*
 * Logs in as user 3, a member of alliance 1, and opens the alliance's members grid. The grid loads
 * two members, and the first one is the user himself. Tapping him gives a toast that refuses a
 * chat with oneself.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupAllUserActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void chattingWithOneselfIsRefused() throws Exception {
        // Besides the login, the shared preferences get village "1" for the alliance membership.
        GroupGoodDetailActivityTest.loginMember();
        GroupAllUserActivity members = Robolectric.buildActivity(GroupAllUserActivity.class,
                new Intent().putExtra("allianceid", "1").putExtra("groupName", "港沟玉米种植联盟")).setup().get();
        GridView grid = members.findViewById(R.id.group_user_gridview);
        // Both members arrive asynchronously, so the test waits for the count of 2.
        MallServerRule.await(() -> grid.getAdapter().getCount() == 2);
        // the leader (user 3) is the first member
        grid.performItemClick(null, 0, 0);
        assertEquals("不允许与自己聊天！", ShadowToast.getTextOfLatestToast());
    }
}
