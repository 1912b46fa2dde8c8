/*
 * Checks the redemption form of a points good for user 1. The static helpers open and submit are
 * shared with IntegralListActivityTest. open passes the good and the user's balance as extras and
 * waits for the form. submit fills in name, phone and address, taps submit and returns the latest
 * toast.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralInfoActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Before
    public void logIn() {
        MallServerRule.login("1");
    }

    /** The details of a good for a user with this balance (the seeded user has 300), once loaded. */
    static IntegralInfoActivity open(String goodId, String balance) throws Exception {
        // The balance goes in as a string extra under "integral", and the good is chosen by
        // "goodId".
        IntegralInfoActivity info = Robolectric.buildActivity(IntegralInfoActivity.class,
                new Intent().putExtra("goodId", goodId).putExtra("integral", balance)).setup().get();
        TextView submit = info.findViewById(R.id.integral_info_submit_textview);
        // The submit button is hidden until the good has loaded.
        MallServerRule.await(() -> submit.getVisibility() == android.view.View.VISIBLE);
        return info;
    }

    static String submit(IntegralInfoActivity info, String name, String phone, String address) {
        ((EditText) info.findViewById(R.id.integral_name_edittext)).setText(name);
        ((EditText) info.findViewById(R.id.integral_phone_edittext)).setText(phone);
        ((EditText) info.findViewById(R.id.integral_address_edittext)).setText(address);
        info.findViewById(R.id.integral_info_submit_textview).performClick();
        // Returns the newest toast, which may be an older one if the tap raised none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aGoodCostingMoreThanTheBalanceCannotBeRedeemed() throws Exception {
        // Good 2 costs more than 300 points, so the button says so and stays disabled.
        TextView submit = open("2", "300").findViewById(R.id.integral_info_submit_textview);
        assertEquals("积分不足", submit.getText().toString());
        assertFalse(submit.isEnabled());
    }

    @Test
    public void theScreenRefusesAnEmptyNameABadPhoneAndAnEmptyAddress() throws Exception {
        IntegralInfoActivity info = open("1", "300");
        // A name of a single space counts as empty.
        assertEquals("请输入姓名", submit(info, " ", "13800000001", "农安县"));
        // A seven-digit number is refused as a phone number.
        assertEquals("请输入正确手机号", submit(info, "张三", "1380000", "农安县"));
        assertEquals("请输入正确的地址", submit(info, "张三", "13800000001", ""));
        // None of the three refusals closed the screen.
        assertFalse(info.isFinishing());
    }
}
