/*
 * Steps the phone-rebinding screen through its refusals and reads the toast each tap leads to. The
 * steps are: submit before any code, a short number, a number bound to another account, a code
 * sent to a free number, a wrong code, and a number changed after the code was sent.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rebinding the phone refuses a number bound to someone else and a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class MyChangeTelActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    private static String tap(MyChangeTelActivity activity, int id) throws Exception {
        // The toast record is cleared first, so the wait can only end on a toast raised by this
        // tap and not on one left over from the last step.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        MallServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusesATakenNumberAndAWrongCode() throws Exception {
        MallServerRule.login("1");
        MyChangeTelActivity activity = Robolectric.buildActivity(MyChangeTelActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.change_tel_phone_edittext);
        assertEquals("请先获取验证码", tap(activity, R.id.change_tel_submit_textview));
        phone.setText("1380000");
        assertEquals("请输入正确的手机号", tap(activity, R.id.change_tel_code_textview));
        phone.setText("13800000002");
        // 13800000002 is already bound to another account, so no code is sent to it.
        assertEquals("该手机号已绑定其他账号", tap(activity, R.id.change_tel_code_textview));
        phone.setText("13900000009");
        assertEquals("验证码已发送", tap(activity, R.id.change_tel_code_textview));
        ((EditText) activity.findViewById(R.id.change_tel_code_edittext)).setText("000000");
        assertEquals("验证码错误", tap(activity, R.id.change_tel_submit_textview));
        // The number is changed after the code went to 13900000009, so submit asks for a new code
        // instead of accepting the old one.
        phone.setText("13900000008");
        assertEquals("手机号已改变，请重新获取验证码", tap(activity, R.id.change_tel_submit_textview));
    }
}
