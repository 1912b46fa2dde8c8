/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which is not served here and whose WeChat
 * app is not available. It plays the WeChat app locally: registering works, and a pay request is
 * never paid: it comes back as cancelled by the user (errCode -2) through the app's own <app
 * package>.wxapi.WXPayEntryActivity, as WeChat would answer it. Requests of any other kind (share,
 * sign-in) are not handled and sendReq returns false.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class LocalWXAPI implements IWXAPI {

    private static final String TAG = "LocalWXAPI";

    // Intent extras that carry a response back to the app
    static final String EXTRA_RESP_TYPE = "com.tencent.mm.sdk.resp.type";
    static final String EXTRA_RESP_ERR_CODE = "com.tencent.mm.sdk.resp.errCode";

    private static final int TYPE_PAY = 5;
    // the user left WeChat without paying
    private static final int ERR_USER_CANCEL = -2;

    private final Context context;
    private String appId;

    LocalWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // this class answers in WeChat's place
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq) || context == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtra(EXTRA_RESP_TYPE, TYPE_PAY);
        intent.putExtra(EXTRA_RESP_ERR_CODE, ERR_USER_CANCEL);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no WXPayEntryActivity for app " + appId, e);
            return false;
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
            return false;
        }
        if (intent.getIntExtra(EXTRA_RESP_TYPE, 0) != TYPE_PAY) {
            return false;
        }
        BaseResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_RESP_ERR_CODE, ERR_USER_CANCEL);
        handler.onResp(resp);
        return true;
    }
}
