/*
 * Writes the login identity into the platform WebView cookie store for one URL: userid and, as
 * allianceid, the stored village, both URL-encoded as UTF-8.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.webkit.CookieManager;

import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import java.net.URLEncoder;

/**
 * 给网页写入登录信息的Cookie
 */
public class CookieUtil {

    public static void syncCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String userid = "notLogin";
        String allianceid = "notLogin";
        // When logged out, or a key is missing, "notLogin" is sent instead.
        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "notLogin");
            allianceid = ZhiLiangShoppingMallApp.sharedPreferences.getString("village", "notLogin");
        }
        // If encoding fails, the second cookie is skipped and only the stack trace is printed.
        try {
            cookieManager.setCookie(url, "userid=" + URLEncoder.encode(userid, "UTF-8"));
            cookieManager.setCookie(url, "allianceid=" + URLEncoder.encode(allianceid, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
