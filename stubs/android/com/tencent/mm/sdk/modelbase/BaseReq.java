/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which is not served here and whose WeChat
 * app is not available. A request sent to WeChat through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
