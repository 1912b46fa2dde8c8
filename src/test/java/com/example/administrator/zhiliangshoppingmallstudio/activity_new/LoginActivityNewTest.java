/*
 * Covers the login screen's password, SMS-code and register paths against the mall server. Each
 * path ends with the activity finishing and the user id or nickname written to
 * ZhiLiangShoppingMallApp.sharedPreferences, while a wrong password must leave no user id. The
 * first test also checks the gate: ExchangeCouponActivity starts the login screen while the user
 * is logged out and starts nothing once the user is logged in. The SMS and register tests read the
 * sent code from the activity's private field with ReflectionHelpers. The register test passes
 * RegisterActivity's result back to the login screen by hand, because Robolectric does not deliver
 * it.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ExchangeCouponActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.RegisterActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityNewTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** Fills the phone and password and taps 登录 on a fresh login screen. */
    static LoginActivityNew logIn(String phone, String password) {
        // Each call builds a new activity, so the fields start empty. The click is made without
        // waiting, and the caller waits for whatever result it expects.
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.pass_word_edit)).setText(password);
        login.findViewById(R.id.login_text).performClick();
        return login;
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensTheGatedScreens() throws Exception {
        ExchangeCouponActivity gated = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        // Built while logged out, the gated screen starts the login screen at once, and its intent
        // is kept so that login opens the way the gate opened it.
        Intent toLogin = shadowOf(gated).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), toLogin.getComponent().getClassName());
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.phone_number_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pass_word_edit)).setText("123456");
        login.findViewById(R.id.login_text).performClick();
        // The screen finishing marks a successful login, and the preference checks run only after
        // that.
        MallServerRule.await(login::isFinishing);
        assertTrue(ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false));
        assertEquals("1", ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
        // RESULT_OK is the result that the gated caller would get back from the login screen.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        gated = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        // No next activity means that, once logged in, the gated screen opens without sending the
        // user to log in.
        assertNull(shadowOf(gated).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
        // 654321 differs from 123456, the password that logs this phone in during the first test.
        LoginActivityNew login = logIn("13800000001", "654321");
        MallServerRule.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's refusal the screen stays open and no userid is stored.
        assertFalse(login.isFinishing());
        assertFalse(ZhiLiangShoppingMallApp.sharedPreferences.contains("userid"));
    }

    @Test
    public void smsCodeLoginStoresTheUser() throws Exception {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        // The code tab switches the form to phone-and-code input before the number is typed.
        login.findViewById(R.id.code_login_tab).performClick();
        ((EditText) login.findViewById(R.id.phone_number_edit)).setText("13800000001");
        login.findViewById(R.id.get_identifying_code_text).performClick();
        MallServerRule.await(() -> "获取验证码成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.input_identifying_code_edit)).setText("000000");
        login.findViewById(R.id.login_text).performClick();
        // The toast is checked without a wait, which only passes if the wrong code is rejected
        // while the tap is handled.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // the test reads the SMS that the phone would get
        String code = ReflectionHelpers.getField(login, "verificationCode");
        ((EditText) login.findViewById(R.id.input_identifying_code_edit)).setText(code);
        login.findViewById(R.id.login_text).performClick();
        // With the right code, the same tap logs in user 1 and the screen closes.
        MallServerRule.await(login::isFinishing);
        assertEquals("1", ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
    }

    @Test
    public void registeringANewPhoneLogsInWithIt() throws Exception {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        login.findViewById(R.id.register_text).performClick();
        // The register screen is started for a result, so its intent is taken from
        // getNextStartedActivityForResult and kept for passing the result back.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        ((EditText) register.findViewById(R.id.phone_number_edit)).setText("13900000002");
        ((EditText) register.findViewById(R.id.pass_word_edit)).setText("abc123");
        register.findViewById(R.id.get_identifying_code_text).performClick();
        MallServerRule.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // RANDOM holds the code the register screen sent, and it is read by reflection because no
        // SMS arrives in the test.
        String code = ReflectionHelpers.getField(register, "RANDOM");
        ((EditText) register.findViewById(R.id.input_identifying_code_edit)).setText(code);
        register.findViewById(R.id.register_text).performClick();
        MallServerRule.await(register::isFinishing);
        ShadowActivity registered = shadowOf(register);
        // receiveResult delivers the register screen's result code and intent to the login
        // screen's onActivityResult, since Robolectric does not do this when register finishes.
        shadowOf(login).receiveResult(toRegister, registered.getResultCode(), registered.getResultIntent());
        MallServerRule.await(login::isFinishing);
        // a new user, named by its phone until the profile is filled
        assertEquals("13900000002", ZhiLiangShoppingMallApp.sharedPreferences.getString("nickname", ""));
    }
}
