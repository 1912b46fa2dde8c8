/*
 * Tests the bridge that pages inside JavaScriptWebViewActivity call. jumpDetail opens a different
 * screen for each kind from 1 to 5. uvaPay looks an order up by serial and either opens
 * PayActivity2 or shows the server's message as a toast. loadPage gives the login cookie and the
 * android interface only to pages on the mall's own host. Each test starts from the same page
 * opened through page().
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_webview;

import static com.example.administrator.zhiliangshoppingmallstudio.activity_webview.AdvertisementWebActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.activity.CommodityDetailsActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity.PayActivity2;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MallGoodSearchActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.NewShopDetailsActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.Classification_Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bridge the web pages call: jumps and payments. */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptWebViewActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Opens the screen on a page of the mall's own host, so it starts on a page that can use the
     * bridge.
     */
    private static JavaScriptWebViewActivity page() {
        return open(JavaScriptWebViewActivity.class, new Intent().putExtra("title", "植保飞防")
                .putExtra("isUrl", "https://www.mall.example/zl/rapast/appHtml/uav_explain.jsp"));
    }

    @Test
    public void jumpDetailOpensTheScreenOfEachKind() {
        Activity activity = page();
        JavaScriptObject bridge = new JavaScriptObject(activity);
        Class<?>[] screens = {MallGoodSearchActivity.class, NewShopDetailsActivity.class,
                CommodityDetailsActivityNew.class, PrefectureActivity.class, Classification_Activity.class};
        // Kind n must open screens[n - 1]; the other two arguments stay fixed so that only the
        // kind decides the target.
        for (int kind = 1; kind <= 5; kind++) {
            bridge.jumpDetail("" + kind, "7", "1");
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own call started.
            assertEquals(screens[kind - 1].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void uvaPayOfAKnownSerialOpensPayment() throws Exception {
        final JavaScriptWebViewActivity activity = page();
        // uvaPay answers asynchronously, so the wait below polls for a started activity and keeps
        // it in a one-element array for the checks.
        activity.uvaPay("UAV2026121700001");

        final Intent[] next = new Intent[1];
        MallServerRule.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PayActivity2.class.getName(), next[0].getComponent().getClassName());
        assertEquals("UAV2026121700001", next[0].getStringExtra("ORDER_SERIAL"));
        // The price 240.00 and the UAVPay flag come from the server's record for this serial, not
        // from the page.
        assertEquals("240.00", next[0].getStringExtra("ORDER_SELL_PRICE"));
        assertEquals("UAVPay", next[0].getStringExtra("flag"));
    }

    @Test
    public void uvaPayOfAnUnknownSerialShowsTheServersMessage() throws Exception {
        // An unknown serial starts no screen; the server's message comes back as a toast instead.
        page().uvaPay("UAV-NONE");

        MallServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有找到该订单的支付信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkToAnotherSiteGetsNeitherTheLoginCookieNorThePaymentBridge() {
        MallServerRule.login("1");
        JavaScriptWebViewActivity activity = page();
        assertNotNull(shadowOf(activity.webView).getJavascriptInterface("android"));

        // Loading a page on another host must leave no cookie for that host and remove the android
        // interface.
        activity.loadPage("https://other.example/page.html");// 网页里的外链
        assertNull(CookieManager.getInstance().getCookie("https://other.example/page.html"));
        assertNull(shadowOf(activity.webView).getJavascriptInterface("android"));

        activity.loadPage("https://www.mall.example/zl/rapast/appHtml/uav_list.jsp");// 回到本站
        // Back on the mall host the interface is added again. The whole cookie string is compared,
        // so any extra or reordered value fails this check.
        assertEquals("userid=1; allianceid=notLogin", CookieManager.getInstance().getCookie("https://www.mall.example/zl/rapast/appHtml/uav_list.jsp"));
        assertNotNull(shadowOf(activity.webView).getJavascriptInterface("android"));
    }
}
