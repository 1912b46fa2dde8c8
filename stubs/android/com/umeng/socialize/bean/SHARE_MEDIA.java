/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served here and whose target apps
 * (WeChat, QQ, ...) are not available. The share targets.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
