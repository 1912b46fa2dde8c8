/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served here and whose target apps
 * (WeChat, QQ, ...) are not available. Entry point of the share SDK. No share ever leaves the app,
 * so there is no result to take back from onActivityResult.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // nothing was sent to another app, so nothing comes back
    }
}
