/*
 * Drives the withdrawal screen in Robolectric against the local mall server that MallServerRule
 * provides, with every test logged in as user "1". It reuses open, submit and typePassword from
 * MyRechargeActivityTest to load the screen, type an amount, tap submit and then enter the pay
 * password. Results are read from the toast, from the balance hint of a freshly opened screen, and
 * from the trade records list. The hints show user 1 starting at 100.00 each test, so a 30
 * withdrawal leaves 70.00 and a refused one leaves 100.00.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import static com.example.administrator.zhiliangshoppingmallstudio.activity_account.MyRechargeActivityTest.open;
import static com.example.administrator.zhiliangshoppingmallstudio.activity_account.MyRechargeActivityTest.submit;
import static com.example.administrator.zhiliangshoppingmallstudio.activity_account.MyRechargeActivityTest.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWithdrawalsActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Before
    public void setUp() {
        // Login is a static call that runs before each test, so every screen below is opened as
        // user 1.
        MallServerRule.login("1");
    }

    @Test
    public void withdrawingOneFenIsRefused() throws Exception {
        MyWithdrawalsActivity activity = open(MyWithdrawalsActivity.class, R.id.withdrawals_custom_bank);
        // 0.01 is the smallest amount with two decimals, and the screen refuses it with the toast
        // checked next.
        submit(activity, R.id.withdrawals_price_edittext, "0.01", R.id.withdrawals_submit_textview);
        assertEquals("金额必须大于1分钱", ShadowToast.getTextOfLatestToast());
        // This proves the refusal comes before the pay-password dialog; it also passes when no
        // dialog has shown at all, because instanceof on null is false.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof CustomPasswordDialog));
    }

    @Test
    public void aWithdrawalLowersTheBalanceAndShowsInTheTradeRecords() throws Exception {
        final MyWithdrawalsActivity activity = open(MyWithdrawalsActivity.class, R.id.withdrawals_custom_bank);
        submit(activity, R.id.withdrawals_price_edittext, "30", R.id.withdrawals_submit_textview);
        typePassword("123456");
        // Finishing is the sign that the withdrawal went through, so the toast is read only after
        // the wait.
        MallServerRule.await(activity::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        // A new instance loads the balance again, so its hint shows the server's figure: 100.00 −
        // 30 = 70.00.
        MyWithdrawalsActivity again = open(MyWithdrawalsActivity.class, R.id.withdrawals_custom_bank);
        assertEquals("可转出到卡70.00元", ((EditText) again.findViewById(R.id.withdrawals_price_edittext)).getHint().toString());

        MyTradeRecordsActivity records = Robolectric.buildActivity(MyTradeRecordsActivity.class).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.custom_list_listview);
        // The records arrive after setup returns, so the test polls until the adapter has a row.
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        // Passing a null convertView makes the adapter build a fresh row, whose text views can be
        // read without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("提现", ((TextView) row.findViewById(R.id.balance_status_textview)).getText().toString());
        // Row 0 holds this withdrawal, with the amount formatted to two decimals and the balance
        // after it equal to 70.00.
        assertEquals("发生金额(元):30.00", ((TextView) row.findViewById(R.id.balance_price_textview)).getText().toString());
        assertEquals("70.00", ((TextView) row.findViewById(R.id.balance_usablebalanceAft_textview)).getText().toString());
    }

    @Test
    public void aWrongPayPasswordWithdrawsNothing() throws Exception {
        final MyWithdrawalsActivity activity = open(MyWithdrawalsActivity.class, R.id.withdrawals_custom_bank);
        submit(activity, R.id.withdrawals_price_edittext, "30", R.id.withdrawals_submit_textview);
        typePassword("000000");
        // A wrong password ends in this toast, so the test waits for the toast rather than for the
        // screen to finish.
        MallServerRule.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        MyWithdrawalsActivity again = open(MyWithdrawalsActivity.class, R.id.withdrawals_custom_bank);
        // The hint still shows 100.00, so nothing was deducted.
        assertEquals("可转出到卡100.00元", ((EditText) again.findViewById(R.id.withdrawals_price_edittext)).getHint().toString());
    }

    @Test
    public void unbindingTheChosenCardReloadsTheWithdrawalScreen() throws Exception {
        final MyWithdrawalsActivity activity = open(MyWithdrawalsActivity.class, R.id.withdrawals_custom_bank);
        // Tapping the card row starts the bank list and passes the chosen card's number, "2", as
        // the bankNo extra.
        activity.findViewById(R.id.withdrawals_custom_bank).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", started.getStringExtra("bankNo"));
        // The captured intent is fed to the bank list, so that screen sees the same extras.
        MyWithdrawalsBankListActivity banks = Robolectric.buildActivity(MyWithdrawalsBankListActivity.class, started).setup().get();
        final ListView list = (ListView) banks.findViewById(R.id.listview);
        // The adapter can be null until the load returns, so both conditions are checked.
        MallServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The listener is called directly with a null view; position 0 is the only card.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Confirms the unbind in the alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MallServerRule.await(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // the withdrawal screen hears of it and reloads: no card is left
        MallServerRule.await(() -> activity.findViewById(R.id.withdrawals_add_bank_textview).getVisibility() == View.VISIBLE
                && !activity.findViewById(R.id.withdrawals_submit_textview).isEnabled());
        // The bank list reloads as well and ends up empty.
        MallServerRule.await(() -> list.getAdapter().getCount() == 0);
    }
}
