/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), a billing service that is not rebuilt. It plays the
 * Alipay app locally and never pays: every order comes back as left unpaid by the user
 * (resultStatus "6001"), as Alipay answers when the user leaves the cashier.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    // the user left the cashier without paying
    private static final String USER_CANCEL = "6001";

    public PayTask(Activity activity) {
    }

    /** Takes the signed order string; answers resultStatus, result and memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", USER_CANCEL);
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
