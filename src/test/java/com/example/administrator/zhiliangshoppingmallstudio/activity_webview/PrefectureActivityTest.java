/*
 * Covers the three ways PrefectureActivity picks its page. A url extra is loaded unchanged. A city
 * with a zone loads that zone's regional page once the lookup answers. A city without a zone shows
 * a toast and a sheet listing every zone, and tapping the first entry loads that zone's page.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_webview;

import static com.example.administrator.zhiliangshoppingmallstudio.activity_webview.AdvertisementWebActivityTest.loadedUrl;
import static com.example.administrator.zhiliangshoppingmallstudio.activity_webview.AdvertisementWebActivityTest.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The regional zone page: by url, by the user's city, or chosen from all zones. */
@RunWith(RobolectricTestRunner.class)
public class PrefectureActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void givenUrlIsLoadedAsIs() {
        PrefectureActivity activity = open(PrefectureActivity.class, new Intent()
                .putExtra("right", false).putExtra("url", "https://www.mall.example/zl/rapast/appHtml/loan_list.jsp"));

        assertEquals("https://www.mall.example/zl/rapast/appHtml/loan_list.jsp", loadedUrl(activity));
    }

    @Test
    public void cityOpensItsZone() throws Exception {
        final PrefectureActivity activity = open(PrefectureActivity.class, new Intent().putExtra("city", "长春市").putExtra("right", true));

        // The zone lookup is asynchronous and loadedUrl stays null until a page is loaded, so that
        // is the condition to wait on.
        MallServerRule.await(() -> loadedUrl(activity) != null);
        // The city's zone is matched to regionalid 2 in the server's data.
        assertEquals("https://www.mall.example/zl/rapast/regional/index.jsp?regionalid=2", loadedUrl(activity));
    }

    @Test
    public void cityWithoutZoneOffersAllZones() throws Exception {
        final PrefectureActivity activity = open(PrefectureActivity.class, new Intent().putExtra("city", "北京市").putExtra("right", true));

        // No zone matches this city, so the screen opens a dialog instead of loading a page.
        MallServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("您所在的城市暂未开通专区", ShadowToast.getTextOfLatestToast());
        ViewGroup zones = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.actionsheet_content_layout);
        // Two zones exist, so the sheet has two rows; tapping the first loads the page for
        // regionalid 1.
        assertEquals(2, zones.getChildCount());
        zones.getChildAt(0).performClick();
        assertEquals("https://www.mall.example/zl/rapast/regional/index.jsp?regionalid=1", loadedUrl(activity));
    }
}
