/*
 * Checks that the register screen refuses a ten-digit phone number with a toast and starts no
 * request for a verification code.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void aTenDigitPhoneIsRefusedBeforeAnyRequest() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // HttpHelper.listener is static and shared, so it is cleared first; the null check
        // afterwards then proves this click started no request.
        HttpHelper.listener = null;
        ((EditText) register.findViewById(R.id.phone_number_edit)).setText("1380000000");
        register.findViewById(R.id.get_identifying_code_text).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // every request of the screen first makes it HttpHelper's listener
        assertNull(HttpHelper.listener);
    }
}
