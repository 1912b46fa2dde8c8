/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which is not served here and whose WeChat
 * app is not available. A pay request: the order the server signed, as sent to WeChat.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
