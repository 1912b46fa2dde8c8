/*
 * Exercises recharging by each pay method against the mall server. The card path asks for the pay
 * password and is answered unpaid. The amount rule refuses bad input before any password dialog. A
 * wrong password is refused. WeChat goes through WXPayEntryActivity, which reports a cancel, and
 * Alipay ends in failure. After each failure the submit button is enabled again and no loading
 * dialog stays up. The balance and the recharge records still show only the earlier 100.00.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordView;
import com.example.administrator.zhiliangshoppingmallstudio.view.payment.CustomBankView;
import com.example.administrator.zhiliangshoppingmallstudio.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyRechargeActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Before
    public void setUp() {
        MallServerRule.login("1");
    }

    /** Opens the screen and waits until the account's first card is shown. */
    static <T extends Activity> T open(Class<T> screen, final int bankViewId) throws Exception {
        final T activity = Robolectric.buildActivity(screen).setup().get();
        // The given view shows the selected card and becomes visible only once the account's cards
        // are loaded, so the pay-method popup and submit have a card to use.
        MallServerRule.await(() -> activity.findViewById(bankViewId).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Types the pay password into the password dialog that is showing. */
    static void typePassword(String password) {
        ((CustomPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_password_view)).setText(password);
    }

    /**
     * Sets the amount and clicks without waiting; callers wait for the toast or the started screen
     * they expect.
     */
    static void submit(Activity activity, int priceId, String price, int submitId) {
        ((EditText) activity.findViewById(priceId)).setText(price);
        activity.findViewById(submitId).performClick();
    }

    /** The bank charges the card and no bank stands behind the stand-in: the recharge is answered unpaid. */
    @Test
    public void rechargingByCardIsAnsweredUnpaidAndTheRecordsKeepOnlyTheEarlierRecharge() throws Exception {
        final MyRechargeActivity activity = open(MyRechargeActivity.class, R.id.recharge_bank_info_cbv);
        submit(activity, R.id.price_edittext, "0.01", R.id.recharge_submit_textview);
        typePassword("123456");
        // The toast means the bank's charge result never arrived, so the recharge was not
        // credited.
        MallServerRule.await(() -> "未收到银行的扣款结果，充值未到账".equals(ShadowToast.getTextOfLatestToast()));
        // The button is enabled again and the screen stays open, so the user can retry.
        assertTrue(activity.findViewById(R.id.recharge_submit_textview).isEnabled());
        assertTrue(!activity.isFinishing());

        final MyRechargeRecordsActivity records = Robolectric.buildActivity(MyRechargeRecordsActivity.class).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.custom_list_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        // Only the earlier 100.00 card recharge is listed; the 0.01 attempt added no record.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("100.00", ((TextView) row.findViewById(R.id.my_money_amt_textview)).getText().toString());
        assertEquals("银行卡充值", ((TextView) row.findViewById(R.id.my_money_title_textview)).getText().toString());
    }

    @Test
    public void theAmountRuleRefusesBadAmounts() throws Exception {
        MyRechargeActivity activity = open(MyRechargeActivity.class, R.id.recharge_bank_info_cbv);
        // A leading zero fails the format check, while "0" passes it but falls below the minimum.
        submit(activity, R.id.price_edittext, "012", R.id.recharge_submit_textview);
        assertEquals("金额格式错误", ShadowToast.getTextOfLatestToast());
        submit(activity, R.id.price_edittext, "0", R.id.recharge_submit_textview);
        assertEquals("金额必须大于1分钱", ShadowToast.getTextOfLatestToast());
        // Neither amount reached the password step.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof CustomPasswordDialog));
    }

    @Test
    public void aWrongPayPasswordIsRefused() throws Exception {
        MyRechargeActivity activity = open(MyRechargeActivity.class, R.id.recharge_bank_info_cbv);
        submit(activity, R.id.price_edittext, "5", R.id.recharge_submit_textview);
        typePassword("654321");
        MallServerRule.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.recharge_submit_textview).isEnabled());
        // Every dialog shown so far is checked, so no loading dialog can still be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!(shown instanceof LoadingDialog && shown.isShowing()));
        }
        assertTrue(!activity.isFinishing());
    }

    /** Picks a pay method by its title in the pop-up list of the recharge screen. */
    private static void choose(MyRechargeActivity activity, String title) {
        activity.findViewById(R.id.recharge_bank_info_cbv).performClick();
        // The pay methods appear in the latest popup window. Only CustomBankView children are
        // compared by bank name; any other child is skipped, and every row whose name matches is
        // clicked.
        ViewGroup list = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof CustomBankView && title.equals(((CustomBankView) row).getBankData().getBankName())) {
                row.performClick();
            }
        }
    }

    /** "12." passes the screen's amount rule but the server refuses it: the attempt ends, nothing stays loading. */
    @Test
    public void aRefusedWeChatOrderEndsTheAttempt() throws Exception {
        MyRechargeActivity activity = open(MyRechargeActivity.class, R.id.recharge_bank_info_cbv);
        choose(activity, "微信支付");
        // "12." has a trailing point; the next toast shows the server refusing it.
        submit(activity, R.id.price_edittext, "12.", R.id.recharge_submit_textview);
        MallServerRule.await(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.recharge_submit_textview).isEnabled());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!(shown instanceof LoadingDialog && shown.isShowing()));
        }
    }

    @Test
    public void weChatAndAlipayAnswerUnpaidAndTheBalanceStays() throws Exception {
        final MyRechargeActivity activity = open(MyRechargeActivity.class, R.id.recharge_bank_info_cbv);
        choose(activity, "微信支付");
        submit(activity, R.id.price_edittext, "20", R.id.recharge_submit_textview);
        final Intent[] wx = new Intent[1];
        // The WeChat path starts WXPayEntryActivity instead of showing a toast, so the test polls
        // for that intent and keeps it.
        MallServerRule.await(() -> (wx[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), wx[0].getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, wx[0]).setup();
        // The entry screen reports the payment as cancelled in an alert dialog.
        assertEquals("取消支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(activity.findViewById(R.id.recharge_submit_textview).isEnabled());

        choose(activity, "支付宝");
        submit(activity, R.id.price_edittext, "20", R.id.recharge_submit_textview);
        MallServerRule.await(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.recharge_submit_textview).isEnabled());

        // The withdrawal hint still offers 100.00, so none of the attempts above changed the
        // balance.
        MyWithdrawalsActivity withdrawals = open(MyWithdrawalsActivity.class, R.id.withdrawals_custom_bank);
        assertEquals("可转出到卡100.00元", ((EditText) withdrawals.findViewById(R.id.withdrawals_price_edittext)).getHint().toString());
    }
}
