/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which is not served here and whose WeChat
 * app is not available. The answer WeChat gives to a request, handed to IWXAPIEventHandler.onResp:
 * its type (5 = pay) and its result code (0 done, -1 failed, -2 cancelled by the user).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
