/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served here and whose target apps
 * (WeChat, QQ, ...) are not available. Told how a ShareAction ended, on the main thread.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
