/*
 * Tests the invitation screens against the mall server. The user's own code loads first. Submitted
 * codes are checked in turn: blank, own, unknown, then valid. Once a code is accepted, the field
 * locks and a later visit shows the stored inviter. The invited-people list loads page by page and
 * opens a member's detail from a row. StateProbe reads and edits the server's state directly, so
 * one test can add invited users before the list loads.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.MyMemberDetailActivity;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.invite.Records;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import mallserver.StateProbe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The invitation code screen reached from the personal centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * The toast record is reset before the click, so the wait ends on this submit's toast and not
     * on one left by an earlier call; the return value is that toast's text.
     */
    private static String submit(InviteCodeActivity activity, String code) throws Exception {
        ((EditText) activity.findViewById(R.id.invite_code_edittext)).setText(code);
        ShadowToast.reset();
        activity.findViewById(R.id.invite_code_submit_textview).performClick();
        MallServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsMyCodeAndTakesOneValidInvitersCode() throws Exception {
        MallServerRule.login("1");
        InviteCodeActivity activity = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        TextView myCode = (TextView) activity.findViewById(R.id.invite_my_code_textview);
        // The own code arrives from the server after setup, so the test waits for the text to be
        // non-empty.
        MallServerRule.await(() -> myCode.getText().length() > 0);
        assertEquals("ZL0001", myCode.getText().toString());

        // A single space gets the same answer as no code at all.
        assertEquals("请输入邀请码", submit(activity, " "));
        // ZL0001 is the user's own code, shown just above.
        assertEquals("不能填写自己的邀请码", submit(activity, "ZL0001"));
        assertEquals("邀请码不存在", submit(activity, "ZL9999"));
        assertEquals("填写成功", submit(activity, "ZL0002"));
        // After a code is accepted, the field is disabled and the submit button removed, so a
        // second inviter cannot be entered.
        assertFalse(activity.findViewById(R.id.invite_code_edittext).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.invite_code_submit_textview).getVisibility());

        // A fresh screen has to load the inviter from the server, which proves the code was stored
        // and not just kept on screen.
        InviteCodeActivity again = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        EditText inviter = (EditText) again.findViewById(R.id.invite_code_edittext);
        MallServerRule.await(() -> inviter.getText().length() > 0);
        assertEquals("ZL0002", inviter.getText().toString());
    }

    @Test
    public void theInvitationScreenOpensTheListOfThePeopleIInvited() throws Exception {
        MallServerRule.login("1");
        InviteCodeActivity activity = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        activity.findViewById(R.id.invite_person_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyInvitePersonList.class.getName(), next.getComponent().getClassName());

        // Started with the intent the invitation screen sent, as the app would start it.
        MyInvitePersonList list = Robolectric.buildActivity(MyInvitePersonList.class, next).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.custom_list_listview);
        // The adapter stays null until the first answer, so both conditions are polled.
        MallServerRule.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("李四", ((Records) rows.getAdapter().getItem(0)).getName());
        assertEquals("王五", ((Records) rows.getAdapter().getItem(1)).getName());
        // both are members, so a row opens the member's detail
        rows.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MyMemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        // "2" is 李四's farmerid, so the detail screen gets the member of the tapped row.
        assertEquals("2", detail.getStringExtra("farmerid"));
    }

    /** Eleven people invited: a tap on the first row still opens 李四 once the second page is in. */
    @Test
    public void aRowOfTheFirstPageOpensItsMemberAfterTheNextPageIsLoaded() throws Exception {
        MallServerRule.login("1");
        // Nine copies of the second user, with farmerids 100 to 108, join the two already invited,
        // giving eleven.
        JsonArray users = StateProbe.state(mall.server).getAsJsonArray("users");
        for (int i = 0; i < 9; i++) {
            JsonObject invited = users.get(1).getAsJsonObject().deepCopy();
            invited.addProperty("farmerid", "" + (100 + i));
            users.add(invited);
        }
        MyInvitePersonList list = Robolectric.buildActivity(MyInvitePersonList.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.custom_list_listview);
        // The first page holds ten of the eleven, so the last one only arrives through
        // loadMoreData.
        MallServerRule.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
        ((CustomListView) list.findViewById(R.id.my_person_clistview)).loadMoreData();
        MallServerRule.await(() -> rows.getAdapter().getCount() == 11);
        // After the second page is appended, position 0 must still map to the first record, 李四.
        rows.performItemClick(null, 0, 0);
        assertEquals("2", shadowOf(list).getNextStartedActivity().getStringExtra("farmerid"));
    }
}
