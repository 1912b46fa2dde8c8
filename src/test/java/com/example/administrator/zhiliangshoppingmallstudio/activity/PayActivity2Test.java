/*
 * Robolectric tests of PayActivity2 against the mall server, with user 1 logged in before each
 * test. start builds the screen from an order serial, a price and an optional flag. payFromAccount
 * presses pay and waits for the pay-password dialog, and nextStarted polls for started activities.
 * order and balance read the server's state through StateProbe, so assertions check what a payment
 * actually changed there. The cases cover balance, card, WeChat and Alipay payments, a wrong
 * password, and a balance equal to the price.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_account.IntegralResultActivity;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordView;
import com.example.administrator.zhiliangshoppingmallstudio.view.payment.CustomBankMiniView;
import com.example.administrator.zhiliangshoppingmallstudio.view.payment.CustomPayPwdDialog;
import com.example.administrator.zhiliangshoppingmallstudio.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import mallserver.StateProbe;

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
public class PayActivity2Test {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Before
    public void setUp() {
        // Every test pays as user 1, whose account starts at 100.00 and accepts pay password
        // 123456.
        MallServerRule.login("1");
    }

    /**
     * When flag is null it is left out of the intent, so the screen sees no extra at all; "group"
     * marks a group order.
     */
    private static PayActivity2 start(String serial, String price, String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity2.class)
                .putExtra("ORDER_SERIAL", serial).putExtra("ORDER_SELL_PRICE", price);
        if (flag != null) {
            intent.putExtra("flag", flag);
        }
        return Robolectric.buildActivity(PayActivity2.class, intent).setup().get();
    }

    /** Pays with the account: waits for the pay-password dialog, which offers the balance first. */
    private static Dialog payFromAccount(PayActivity2 activity) throws Exception {
        activity.findViewById(R.id.pay).performClick();
        // The dialog opens only after the server answers, hence the wait; instanceof picks it out
        // from any earlier dialog.
        MallServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof CustomPayPwdDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static Intent nextStarted(final PayActivity2 activity) throws Exception {
        final Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent the poll popped; each call consumes
        // one started intent.
        MallServerRule.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private JsonObject order(String serial) throws Exception {
        // Reads the order as the server holds it, not as the screen shows it.
        return StateProbe.payable(mall.server, serial);
    }

    private String balance() throws Exception {
        // The balance of user 1's pay account, read as a string with two decimals.
        return StateProbe.state(mall.server).getAsJsonObject("payAccounts").getAsJsonObject("1").get("balance").getAsString();
    }

    @Test
    public void payingFromTheBalanceMarksTheOrderPaidAndOpensThePayResult() throws Exception {
        PayActivity2 activity = start("2001", "10.00", null);
        Dialog dialog = payFromAccount(activity);
        ((CustomPasswordView) dialog.findViewById(R.id.custom_password_view)).setText("123456");
        // the points earned open over the pay result (started last)
        Intent points = nextStarted(activity);
        // A 10.00 payment earns 10 points.
        assertEquals(IntegralResultActivity.class.getName(), points.getComponent().getClassName());
        assertEquals("10", points.getStringExtra("integral"));
        Intent result = nextStarted(activity);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("10.00", result.getStringExtra("price"));
        // state 1 means paid, and payidentification 02 marks a balance payment of an order without
        // a flag; the balance falls from 100.00 to 90.00.
        assertEquals("1", order("2001").get("state").getAsString());
        assertEquals("02", order("2001").get("payidentification").getAsString());
        assertEquals("90.00", balance());
    }

    @Test
    public void aCardPaymentIsAnsweredUnpaidAndThePayButtonWorksAgain() throws Exception {
        PayActivity2 activity = start("2001", "10.00", "group");
        Dialog dialog = payFromAccount(activity);
        // Opens the method list inside the dialog, whose rows are CustomBankMiniView entries mixed
        // with other child views.
        dialog.findViewById(R.id.custom_bank_view).performClick();
        ViewGroup methods = (ViewGroup) dialog.findViewById(R.id.custom_bank_list_layout);
        // Clicks the row whose pay type is 2; the instanceof check skips child views that are not
        // method rows.
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (methods.getChildAt(i) instanceof CustomBankMiniView
                    && ((CustomBankMiniView) methods.getChildAt(i)).getBankData().getPayType() == 2) {
                methods.getChildAt(i).performClick();
            }
        }
        ((CustomPasswordView) dialog.findViewById(R.id.custom_password_view)).setText("123456");
        // No deduction is reported, so the toast says unpaid, nothing further is started and the
        // pay button is clickable again.
        MallServerRule.await(() -> "未收到银行的扣款结果，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.pay).isClickable());
        assertEquals("0", order("2001").get("state").getAsString());
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndNothingIsPaid() throws Exception {
        PayActivity2 activity = start("2001", "10.00", null);
        Dialog dialog = payFromAccount(activity);
        ((CustomPasswordView) dialog.findViewById(R.id.custom_password_view)).setText("000000");
        MallServerRule.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password clears the entry so the user can type it again.
        assertEquals("", ((CustomPasswordView) dialog.findViewById(R.id.custom_password_view)).getPassword());
        assertEquals("0", order("2001").get("state").getAsString());
        // Neither the order nor the balance has changed.
        assertEquals("100.00", balance());
    }

    @Test
    public void aBalanceEqualToThePriceIsNotOffered() throws Exception {
        Dialog dialog = payFromAccount(start("2002", "100.00", null));
        // With a balance of 100.00 and a price of 100.00 the balance entry is disabled, while the
        // 10.00 orders above are paid from it, so the balance must exceed the price to be offered.
        assertFalse(dialog.findViewById(R.id.custom_bank_view).isEnabled());
    }

    @Test
    public void weChatAndAlipayAnswerUnpaidAndTheGroupOrderStaysUnpaid() throws Exception {
        PayActivity2 activity = start("2001", "10.00", "group");
        // WeChat is selected before pay; for a group order the server records payidentification
        // 21.
        activity.findViewById(R.id.pay_wxpay_layout).performClick();
        activity.findViewById(R.id.pay).performClick();
        Intent wx = nextStarted(activity);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals("21", order("2001").get("payidentification").getAsString());
        // Starting WXPayEntryActivity with the captured intent plays back WeChat's answer, which
        // here is shown as a cancelled payment.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        assertEquals("取消支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // PayActivity2 then starts its result screen with orderState false.
        assertFalse(nextStarted(activity).getBooleanExtra("orderState", true));

        // Alipay for a group order is recorded as 20, and after both attempts the order is still
        // unpaid.
        activity.findViewById(R.id.pay_alipay_layout).performClick();
        activity.findViewById(R.id.pay).performClick();
        assertFalse(nextStarted(activity).getBooleanExtra("orderState", true));
        assertEquals("20", order("2001").get("payidentification").getAsString());
        assertEquals("0", order("2001").get("state").getAsString());
    }

    @Test
    public void aGroupOrderPaidFromTheBalanceIsIdentifiedAs22() throws Exception {
        PayActivity2 activity = start("2001", "10.00", "group");
        Dialog dialog = payFromAccount(activity);
        ((CustomPasswordView) dialog.findViewById(R.id.custom_password_view)).setText("123456");
        // A balance payment of a group order is recorded as 22 rather than 02.
        assertTrue(nextStarted(activity).getBooleanExtra("orderState", false));
        assertEquals("22", order("2001").get("payidentification").getAsString());
        assertEquals("1", order("2001").get("state").getAsString());
    }
}
