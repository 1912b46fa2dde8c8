/*
 * Drives the password reset from start to finish. The phone-number screen starts the reset screen.
 * The reset screen gets a verification code over the network, and submitting that code with a new
 * password finishes both screens. The same number is then logged in twice through
 * LoginActivityNewTest.logIn: first with the old password, to see it refused, and then with the
 * new one, after which the stored userid must be 1.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Reset_PassWord_ActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void theNewPasswordLogsInAndTheOldIsRefused() throws Exception {
        ResetPassWord_InputPhoneNumber_Activity input = Robolectric
                .buildActivity(ResetPassWord_InputPhoneNumber_Activity.class).setup().get();
        ((EditText) input.findViewById(R.id.phone_number_editText)).setText("13800000001");
        input.findViewById(R.id.next_step_textview).performClick();
        // The reset screen is built from the intent the phone screen started, so it gets the typed
        // number the same way it would on a device.
        Intent next = shadowOf(input).getNextStartedActivity();
        Reset_PassWord_Activity reset = Robolectric.buildActivity(Reset_PassWord_Activity.class, next).setup().get();
        MallServerRule.await(() -> "获取验证码成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read straight from the activity's verificationCode field, because the test
        // has no other view of what was sent. The wait for the success toast above makes sure the
        // request has answered before the field is read.
        String code = ReflectionHelpers.getField(reset, "verificationCode");
        ((EditText) reset.findViewById(R.id.verification_code_edit)).setText(code);
        ((EditText) reset.findViewById(R.id.input_new_password_editText)).setText("654321");
        ((EditText) reset.findViewById(R.id.confirm_pass_word_editText)).setText("654321");
        reset.findViewById(R.id.finish_textview).performClick();
        MallServerRule.await(reset::isFinishing);
        // Finishing the reset also finishes the phone-number screen that started it.
        assertTrue(input.isFinishing());

        // Logging in with the old password 123456 must now bring up the wrong-password toast,
        // which the next line waits for.
        LoginActivityNewTest.logIn("13800000001", "123456");
        MallServerRule.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivityNew login = LoginActivityNewTest.logIn("13800000001", "654321");
        MallServerRule.await(login::isFinishing);
        assertEquals("1", ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
    }
}
