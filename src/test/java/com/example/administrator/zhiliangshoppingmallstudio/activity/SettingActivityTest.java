/*
 * Checks that logging out from the settings screen starts HomeActivity with the string extra
 * "flag" set to "toMyFragment".
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logOutGoesThroughHomeActivitysToMyFragmentFlag() {
        // Logs user "1" in first, so the screen starts in a signed-in state.
        MallServerRule.login("1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.login_out_text).performClick();
        Intent home = shadowOf(setting).getNextStartedActivity();
        // The target is compared by its full class name, so the intent must point at HomeActivity
        // in the activity_new package.
        assertEquals("com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity",
                home.getComponent().getClassName());
        assertEquals("toMyFragment", home.getStringExtra("flag"));
    }
}
