/*
 * After user 3 opens group 1, his list of group-buying orders holds two entries. Tapping the first
 * one opens MyGroupBuyingDetailActivity with that order's group and alliance ids.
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
public class GroupGoodMyListActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void anOpenedGroupIsListedAndOpensItsDetail() throws Exception {
        GroupGoodDetailActivityTest.loginMember();
        GroupGoodDetailActivity detail = GroupGoodDetailActivityTest.open("1");
        detail.findViewById(R.id.group_good_buy_textview).performClick();
        // The detail screen finishes once the purchase has gone through, so the new order exists
        // before the list opens.
        MallServerRule.await(detail::isFinishing);

        GroupGoodMyListActivity mine = Robolectric.buildActivity(GroupGoodMyListActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.listview);
        // The new order and one seeded order make up the two entries.
        MallServerRule.await(() -> list.getAdapter().getCount() == 2);
        // the newest first, before the seeded order of group 2
        list.performItemClick(null, 0, 0);
        // The detail intent carries group 1 and alliance 1.
        Intent toDetail = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyGroupBuyingDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("1", toDetail.getStringExtra("groupId"));
        assertEquals("1", toDetail.getStringExtra("allianceId"));
    }
}
