/*
 * Tests coupon redemption for user 1. redeem opens a fresh ExchangeCouponActivity for each code,
 * submits it and waits for the expected toast. The server remembers redeemed codes within a test,
 * so the order of the calls matters.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangeCouponActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    private void redeem(String code, final String expectedToast) throws Exception {
        ExchangeCouponActivity exchange = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        ((EditText) exchange.findViewById(R.id.edittext)).setText(code);
        exchange.findViewById(R.id.exchange).performClick();
        MallServerRule.await(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnknownCodeShowsTheServersMessageAndAValidOneIsAddedOnce() throws Exception {
        MallServerRule.login("1");
        // An empty code is refused before any request is made.
        redeem("", "请输入优惠券编码");
        redeem("NOSUCHCODE", "优惠券编码不存在");
        redeem("ZLWMK5", "兑换成功");
        // The server refuses a second redemption of the same code, so exactly one coupon is listed
        // below.
        redeem("ZLWMK5", "该优惠券已被兑换");

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        final ListView list = coupons.findViewById(R.id.coupon_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        // The count is read only after the list is non-empty, so a duplicate coupon would show up
        // as 2.
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Opened before logging in, the screen redeems the code for the user who logged in meanwhile. */
    @Test
    public void aCodeIsRedeemedForTheUserWhoLoggedInAfterTheScreenOpened() throws Exception {
        ExchangeCouponActivity exchange = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        // Logging in after setup() means the screen must read the user when the button is pressed,
        // not when it was created.
        MallServerRule.login("1");
        ((EditText) exchange.findViewById(R.id.edittext)).setText("ZLWMK5");
        exchange.findViewById(R.id.exchange).performClick();
        MallServerRule.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
