/*
 * Walks through resetting a forgotten pay password as user 1, then checks that the new password is
 * accepted. A phone number that is not bound to the account is refused. With the bound number the
 * code is sent, and the test reads it from the server state through StateProbe. The new password
 * is typed twice into the dialog, a result screen confirms it, and VerifyPasswordActivity then
 * accepts it.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordView;

import mallserver.StateProbe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordVerificationCodeActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** Types into the pay-password dialog once it shows (first the new password, then again to confirm). */
    private static void typeInDialog(String password) throws Exception {
        // The dialog appears only after a server reply, so each call waits for a showing
        // CustomPasswordDialog before it types.
        MallServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof CustomPasswordDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((CustomPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_password_view)).setText(password);
    }

    @Test
    public void theSmsCodeLetsTheUserSetANewPayPassword() throws Exception {
        MallServerRule.login("1");
        final PayPasswordVerificationCodeActivity activity = Robolectric.buildActivity(PayPasswordVerificationCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.pay_pwd_phone_edittext)).setText("13900000009");
        activity.findViewById(R.id.pay_pwd_code_btn).performClick();
        // 13900000009 is not the number bound to user 1, so the screen refuses to send a code.
        MallServerRule.await(() -> "请输入本账户绑定的手机号".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.pay_pwd_phone_edittext)).setText("13800000001");
        activity.findViewById(R.id.pay_pwd_code_btn).performClick();
        // The code is sent only once the bound number 13800000001 is entered.
        MallServerRule.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.pay_pwd_code_edittext)).setText(StateProbe.walletCode(mall.server, "forget:1"));
        // The code typed just above comes from the server state under "forget:1", not from an SMS.
        activity.findViewById(R.id.pay_pwd_submit_textview).performClick();
        // The first entry sets the new password.
        typeInDialog("654321");
        // The second entry repeats it to confirm it.
        typeInDialog("654321");
        MallServerRule.await(activity::isFinishing);
        // The result screen receives its message in the "result" extra.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("支付密码设置成功", result.getStringExtra("result"));

        // the new password now opens binding a card
        final VerifyPasswordActivity verify = Robolectric.buildActivity(VerifyPasswordActivity.class).setup().get();
        ((CustomPasswordView) verify.findViewById(R.id.verify_custom_password)).setText("654321");
        // The verify screen accepts 654321 and goes on to AddBankActivity, which shows the server
        // stored the new password.
        verify.findViewById(R.id.verify_submit_btn).performClick();
        MallServerRule.await(verify::isFinishing);
        assertEquals(AddBankActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }
}
