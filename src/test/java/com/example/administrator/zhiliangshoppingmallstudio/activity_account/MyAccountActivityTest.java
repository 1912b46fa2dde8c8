/*
 * Walks the bank card binding flow. The account screen first shows the card count, balance and
 * real-name status. Adding a card then passes through pay password, card form and SMS code
 * screens, each built by next from the intent the screen before it started. The form's checks are
 * triggered one by one to fix their order. A wrong and then the right code are entered, and
 * resuming the account screen shows the new card count.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordView;

import mallserver.StateProbe;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Before
    public void setUp() {
        MallServerRule.login("1");
    }

    /** Waits until the screen has started the next one, and starts it with that intent. */
    private static <T extends Activity> T next(final Activity from, Class<T> screen) throws Exception {
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent it returns, so the first non-null read must be stored.
        final Intent[] started = new Intent[1];
        MallServerRule.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails at once if the screen started some other activity.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /**
     * The toast is read right after the click, so this only suits checks that answer without
     * waiting for the server.
     */
    private static void commitExpecting(AddBankActivity bank, String message) {
        bank.findViewById(R.id.commit_textview).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void bindingACardRunsTheChecksInOrderThenTheCode() throws Exception {
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        final MyAccountActivity account = controller.get();
        final TextView cards = (TextView) account.findViewById(R.id.account_bank_textview);
        // The account screen loads its data after setup, so the test waits for the card count of
        // one.
        MallServerRule.await(() -> "我的银行卡（1）".equals(cards.getText().toString()));
        assertEquals("100.00", ((TextView) account.findViewById(R.id.account_balance_textview)).getText().toString());
        MallServerRule.await(() -> "已实名认证".equals(((TextView) account.findViewById(R.id.account_cert_textview)).getText().toString()));

        account.findViewById(R.id.account_add_bank_textview).performClick();
        VerifyPasswordActivity verify = next(account, VerifyPasswordActivity.class);
        ((CustomPasswordView) verify.findViewById(R.id.verify_custom_password)).setText("123456");
        verify.findViewById(R.id.verify_submit_btn).performClick();
        AddBankActivity bank = next(verify, AddBankActivity.class);
        // The holder name is filled in already, matching the real-name record shown above.
        assertEquals("张三", ((EditText) bank.findViewById(R.id.bank_name_edittext)).getText().toString());

        // The agreement is checked before any field, so an empty-agreement commit gets this toast
        // first.
        commitExpecting(bank, "请阅读并接受 《用户协议》");
        ((CheckBox) bank.findViewById(R.id.bank_agree_checkbox)).setChecked(true);
        // Clears the filled-in name to reach the name check.
        type(bank, R.id.bank_name_edittext, "");
        commitExpecting(bank, "请输入持卡人姓名");
        type(bank, R.id.bank_name_edittext, "张三");
        commitExpecting(bank, "请输入银行卡卡号");
        type(bank, R.id.bank_bankAcctNo_edittext, "6226090000000048");
        // The two ID numbers differ only in the last character: ...4515 is refused and ...4514 is
        // accepted.
        type(bank, R.id.bank_certNo_edittext, "110101199003074515");
        commitExpecting(bank, "请检查身份证号");
        type(bank, R.id.bank_certNo_edittext, "110101199003074514");
        commitExpecting(bank, "请填写手机号");
        type(bank, R.id.bank_phone_edittext, "13800000001");
        // A complete form moves on to the code screen instead of showing a toast, so
        // commitExpecting is not used.
        bank.findViewById(R.id.commit_textview).performClick();

        final VerifyCodeActivity code = next(bank, VerifyCodeActivity.class);
        code.findViewById(R.id.verify_code_btn).performClick();
        // The server keeps the code under "bind:<user>:<card>", so the test reads it from server
        // state instead of an SMS.
        MallServerRule.await(() -> StateProbe.walletCode(mall.server, "bind:1:6226090000000048") != null);
        String sent = StateProbe.walletCode(mall.server, "bind:1:6226090000000048");
        // Builds a wrong code for a six-character code by keeping the first five characters and
        // changing the last: "123450" becomes "123451", and any other ending becomes "0".
        type(code, R.id.verify_code_edittext, sent.substring(0, 5) + (sent.endsWith("0") ? "1" : "0"));
        code.findViewById(R.id.verify_submit_btn).performClick();
        MallServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(code, R.id.verify_code_edittext, sent);
        code.findViewById(R.id.verify_submit_btn).performClick();
        // A successful binding finishes the card form.
        MallServerRule.await(bank::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the account screen load again, so the count moves to two.
        controller.pause().resume();
        MallServerRule.await(() -> "我的银行卡（2）".equals(cards.getText().toString()));
    }
}
