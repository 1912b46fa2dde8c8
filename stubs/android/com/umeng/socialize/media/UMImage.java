/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served here and whose target apps
 * (WeChat, QQ, ...) are not available. The picture of a share: a URL or a drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
