/*
 * Checks how a tel: link on the first page of the alliance's view pager is handled. The page's
 * WebViewClient is called directly, and the dialog that follows is confirmed. Without CALL_PHONE
 * the activity asks for the permission, and once the permission is granted the same link starts
 * ACTION_CALL with the same number.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The alliance's "more" pages. */
@RunWith(RobolectricTestRunner.class)
public class GroupMoreInfoActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void aPhoneLinkCallsOnlyOnceTheCallPermissionIsGranted() {
        GroupMoreInfoActivity activity = Robolectric.buildActivity(GroupMoreInfoActivity.class).setup().get();
        // The pager's first child is the WebView of the first page.
        WebView page = (WebView) ((ViewPager) activity.findViewById(R.id.group_info_viewpager)).getChildAt(0);
        // Calls the client the way a tapped link would, which shows the confirmation dialog.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:4000000000");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_pos).performClick();
        // Robolectric records a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);// 用户允许后再点呼叫
        // The same link now goes straight to the call once it is confirmed.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:4000000000");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_pos).performClick();
        // The started intent is a direct call that carries the link's tel: URI as its data.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
