/*
 * Tests scan-to-pay from PersonalFragment, hosted in a bare FragmentActivity. CaptureActivity
 * takes the code from its capture_edittext field, and its result is passed to the fragment's
 * onActivityResult by hand. A code not of the agentproduct-serial-price form is refused at once.
 * An agent code whose order the server does not return as payable gets a toast. A valid code
 * starts PayActivity2.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_league.PersonalFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Scan to pay: the personal centre asks the scanner (request 123) and pays what it read. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** Scans the text and hands the scanner's answer back to the personal centre. */
    private static void scan(PersonalFragment fragment, String text) {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ((EditText) capture.findViewById(R.id.capture_edittext)).setText(text);
        capture.findViewById(R.id.capture_confirm_textview).performClick();
        ShadowActivity shadow = shadowOf(capture);
        // Robolectric does not route a finished activity's result to a fragment, so the result is
        // delivered directly with request code 123.
        fragment.onActivityResult(123, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aScannedAgentOrderOpensThePayScreenAndOtherCodesAreRefused() throws Exception {
        MallServerRule.login("1");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalFragment fragment = new PersonalFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the first scan.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        scan(fragment, "shop-1-2");
        // This is read without await because the code is refused before any request is made.
        assertEquals("对不起，二维码信息不正确，无法支付", ShadowToast.getTextOfLatestToast());

        // a mall order of a user is no agent's order to hand over
        scan(fragment, "agentproduct-2001-10.00");
        // This toast comes from the server's answer, so it is awaited rather than read at once.
        MallServerRule.await(() -> "订单不存在或已支付".equals(ShadowToast.getTextOfLatestToast()));

        scan(fragment, "agentproduct-1001-25.00");
        final Intent[] pay = new Intent[1];
        // Pops started intents until one for PayActivity2 appears, ignoring any other activity
        // started meanwhile. The one-element array lets the lambda hand that intent out.
        MallServerRule.await(() -> {
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null && PayActivity2.class.getName().equals(next.getComponent().getClassName())) {
                pay[0] = next;
            }
            return pay[0] != null;
        });
        // The serial and price are the scanned code's two numeric parts, and flag is its prefix.
        assertEquals("1001", pay[0].getStringExtra("ORDER_SERIAL"));
        assertEquals("25.00", pay[0].getStringExtra("ORDER_SELL_PRICE"));
        assertEquals("agentproduct", pay[0].getStringExtra("flag"));
    }
}
