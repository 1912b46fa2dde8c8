/*
 * Robolectric tests for the personal-centre fragment, each hosting it in a bare FragmentActivity
 * through show() and then reading its views by id. The helpers menu() and tap() reach the
 * service-menu grid through its adapter, so entries are compared by their string items and a tap
 * is made on a freshly built row view, whose result is read as the host's next started activity.
 * Login state is set before show(), either through MallServerRule.login or by driving the real
 * login screen. Each logged-in test then waits for the nickname the server returns before it
 * asserts on menu entries, level or badges.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.MyActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.MyMemberListActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The personal centre tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Set by show(); text(), menu() and tap() all read from it, so they can only be called after
     * show().
     */
    private FragmentActivity host;

    /** Shows the tab as the home screen's pager does: added, then made visible. */
    private PersonalFragment show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalFragment fragment = new PersonalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The visible hint is set after commitNow, so the fragment already has its views when it
        // is told it is the current page, as a pager would do.
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private List<String> menu() {
        ListAdapter adapter = ((ReformGridView) host.findViewById(R.id.personal_menu_list)).getAdapter();
        List<String> entries = new ArrayList<>();
        // The adapter null check makes a grid with no adapter yet read as an empty menu instead of
        // throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            entries.add((String) adapter.getItem(i));
        }
        return entries;
    }

    /** Taps a menu entry and returns the screen it starts. */
    private Intent tap(String entry) {
        ReformGridView grid = (ReformGridView) host.findViewById(R.id.personal_menu_list);
        // A missing entry gives index -1, so tap must only be called with an entry that menu()
        // contains; the row is built fresh, with no convertView, and its title view carries the
        // click.
        grid.getAdapter().getView(menu().indexOf(entry), null, grid).findViewById(R.id.personal_title_txt).performClick();
        // getNextStartedActivity pops the intent it returns, so a later call sees only activities
        // started after this one.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void loggedOutShowsTheLoginEntryWithZeroCountersAndTilesLeadToLogin() {
        show();
        // With nobody logged in, the nickname view shows the login/register prompt and every
        // counter below reads zero.
        assertEquals("登录/注册", text(R.id.personal_nick_textview));
        assertEquals("0笔 \n\n 我的集采", text(R.id.personal_mygroupbuy_textview));
        assertEquals("0张\n\n优惠券", text(R.id.personal_coupon_textview));
        assertEquals("0笔\n\n一键卖粮", text(R.id.personal_sell_textview));
        assertEquals("0笔\n\n订单农业", text(R.id.personal_myagriorder_textview));
        // Nine entries when logged out; the logged-in expert case expects ten.
        assertEquals(9, menu().size());

        // The coupon counter is also a tap target, and when logged out it starts the login screen.
        host.findViewById(R.id.personal_coupon_textview).performClick();
        assertEquals(LoginActivityNew.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpertWithoutCommissionerIdGetsAskMeButNoMemberEntries() throws Exception {
        MallServerRule.login("2");
        show();
        // The profile arrives asynchronously, so the expected nickname is the signal that the
        // answer has been applied before the menu is read.
        MallServerRule.await(() -> "李四".equals(text(R.id.personal_nick_textview)));
        List<String> menu = menu();
        // Ten entries, one more than logged out, with the ask-me entry in and both member entries
        // left out, since this user has no commissioner id.
        assertEquals(10, menu.size());
        assertTrue(menu.contains("向我提问"));
        assertFalse(menu.contains("我的会员"));
        assertFalse(menu.contains("会员调查"));
        assertEquals("专家", text(R.id.personal_level_textview));
        assertEquals(MyActivity.class.getName(), tap("我的活动").getComponent().getClassName());
    }

    @Test
    public void theAllianceLeaderLogsInAndOpensHisMembersUnderHisCommissionerId() throws Exception {
        // Logs in through the real login screen instead of MallServerRule.login, so the values
        // that screen stores in preferences are checked as well.
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number_edit)).setText("13800000003");
        ((EditText) login.findViewById(R.id.pass_word_edit)).setText("123456");
        login.findViewById(R.id.login_text).performClick();
        // The login screen finishing is the signal that its answer has been handled and the
        // preferences written.
        MallServerRule.await(login::isFinishing);
        assertEquals("1", ZhiLiangShoppingMallApp.sharedPreferences.getString("village", ""));
        assertEquals("rongcloud-token-3", ZhiLiangShoppingMallApp.sharedPreferences.getString("RongCloudToken", ""));
        show();
        MallServerRule.await(() -> "王五".equals(text(R.id.personal_nick_textview)));
        assertTrue(menu().contains("会员调查"));
        Intent members = tap("我的会员");
        assertEquals(MyMemberListActivity.class.getName(), members.getComponent().getClassName());
        // The member list receives the commissioner id as its "id" extra, here C1.
        assertEquals("C1", members.getStringExtra("id"));
    }

    @Test
    public void aProfileTheServerRefusesClosesTheLoadingDialog() throws Exception {
        // A user id whose profile the server refuses; the fragment must still dismiss its loading
        // dialog.
        MallServerRule.login("99");
        show();
        // Taken right after show(), before the refusal arrives, so the dialog is still showing at
        // this point.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        MallServerRule.await(() -> !loading.isShowing());
    }

    @Test
    public void theOrderBadgesCountTheUsersMallOrdersByState() throws Exception {
        MallServerRule.login("1");
        show();
        MallServerRule.await(() -> "张三".equals(text(R.id.personal_nick_textview)));
        GridView orders = (GridView) host.findViewById(R.id.personal_order_list);
        // Position 0 of the order grid is the awaiting-payment badge; its count of 2 is this
        // user's orders in that state.
        View waitPay = orders.getAdapter().getView(0, null, orders);
        assertEquals("待付款", ((TextView) waitPay.findViewById(R.id.personal_title_txt)).getText().toString());
        assertEquals("2", ((TextView) waitPay.findViewById(R.id.personal_new_txt)).getText().toString());
        View waitDeliver = orders.getAdapter().getView(1, null, orders);
        // A state with no orders hides its badge rather than showing zero.
        assertEquals(View.GONE, waitDeliver.findViewById(R.id.personal_new_txt).getVisibility());
    }
}
