/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which is not served here and whose WeChat
 * app is not available. The answer to a PayReq; its type is 5.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return 5;
    }
}
