package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

@RunWith(RobolectricTestRunner.class)
public class LoginActivityNewTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** Fills the phone and password and taps 登录 on a fresh login screen. */
    static LoginActivityNew logIn(String phone, String password) {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.pass_word_edit)).setText(password);
        login.findViewById(R.id.login_text).performClick();
        return login;
    }

    @Test
    public void passwordLoginStoresTheUser() throws Exception {
        LoginActivityNew login = logIn("13800000001", "123456");
        MallServerRule.await(login::isFinishing);
        assertTrue(ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false));
        assertEquals("1", ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(login).getResultCode());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
        LoginActivityNew login = logIn("13800000001", "654321");
        MallServerRule.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(ZhiLiangShoppingMallApp.sharedPreferences.contains("userid"));
    }
}
