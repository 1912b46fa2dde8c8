/*
 * Checks that each web screen loads the page its intent names. The advertisement page loads its
 * url under its title. The cookie page sets the logged-in user's cookie. The JavaScript page shows
 * its share button only when asked, and the news item page builds its address from an id. The
 * static helpers open and loadedUrl are shared with the other webview tests; open points the given
 * intent at the requested screen before building it.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web screens open the page their callers pass. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementWebActivityTest {

    /**
     * Returns the last URL the shadow WebView was told to load; Robolectric gives null until a
     * load happens, and PrefectureActivityTest waits on exactly that.
     */
    static String loadedUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * The intent's class is set here, so callers can pass a bare Intent that holds only extras.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void advertisementPageLoadsUrlUnderItsTitle() {
        Activity activity = open(AdvertisementWebActivity.class, new Intent()
                .putExtra("title", "土地流转").putExtra("url", "https://www.mall.example/land.jsp?userid=1"));

        assertEquals("https://www.mall.example/land.jsp?userid=1", loadedUrl(activity));
        assertEquals("土地流转", ((TextView) activity.findViewById(R.id.title_textview)).getText().toString());
    }

    @Test
    public void cookiePageCarriesTheLoggedInUser() {
        MallServerRule.login("1");
        String url = "https://www.mall.example/zl/rapast/appHtml/loan_list.jsp";
        Activity activity = open(CookieWebViewActivity.class, new Intent().putExtra("title", "webviewTitle").putExtra("url", url));

        assertEquals(url, loadedUrl(activity));
        // The cookie is read for the loaded URL itself, and the whole cookie string is the failure
        // message if userid=1 is missing.
        assertTrue(CookieManager.getInstance().getCookie(url), CookieManager.getInstance().getCookie(url).contains("userid=1"));
    }

    @Test
    public void javaScriptPageLoadsIsUrlAndShares() {
        Activity plain = open(JavaScriptWebViewActivity.class, new Intent()
                .putExtra("title", "植保飞防").putExtra("isUrl", "https://www.mall.example/zl/rapast/appHtml/uav_explain.jsp"));
        Activity news = open(JavaScriptWebViewActivity.class, new Intent().putExtra("title", "病虫害")
                .putExtra("isUrl", "https://www.mall.example/pests_detail.jsp?newsid=3").putExtra("share_flag", "PestsFragment"));

        assertEquals("https://www.mall.example/zl/rapast/appHtml/uav_explain.jsp", loadedUrl(plain));
        // Without share_flag the share button stays hidden, while share_flag PestsFragment makes
        // it visible.
        assertEquals(android.view.View.GONE, plain.findViewById(R.id.right_imageview).getVisibility());
        assertEquals(android.view.View.VISIBLE, news.findViewById(R.id.right_imageview).getVisibility());

        // share is called directly, the way a page script would call it. The main looper is then
        // idled so any work share posts to the main thread runs before the popup is checked.
        new JavaScriptObject2(news).share();// 网页调用分享
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void newsItemPageLoadsTheArticleOfItsId() {
        // The id 10 must end up as opid=10 in a fixed news-detail address on a different host from
        // the other pages.
        Activity activity = open(IndustryInformationItemWebActivity.class, new Intent()
                .putExtra("title", "政策追踪").putExtra("新闻链接后缀", "10").putExtra("newsId", "10"));

        // X5 的替身：平台 WebView 在其中
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
        assertEquals("https://www.shop.example/zl/ForWeiXinZlBNewsController/todetail.do?opid=10",
                shadowOf(page).getLastLoadedUrl());
    }
}
