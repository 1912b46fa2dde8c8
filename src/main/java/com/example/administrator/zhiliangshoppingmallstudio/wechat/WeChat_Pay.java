/*
 * Builds a WeChat SDK pay request from the seven fields of the weixinPost JSON and sends it
 * through an IWXAPI created for Constants.APP_ID. A phone without WeChat or a malformed answer
 * ends the call with a toast, and no request is sent.
 */
package com.example.administrator.zhiliangshoppingmallstudio.wechat;

import android.content.Context;

import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：把服务端签好的预支付信息(weixinPost)交给微信，结果由 wxapi.WXPayEntryActivity 以 WXPayEvent 发回
 */
public class WeChat_Pay {

    public void pay_new(Context context, String weixinPost) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
        // This check runs before parsing, so a phone without WeChat gets the install prompt even
        // when weixinPost is malformed.
        if (!api.isWXAppInstalled()) {
            CustomToast.show(context, "请先安装微信");
            return;
        }
        try {
            JSONObject json = new JSONObject(weixinPost);
            // getString throws JSONException when any of the seven keys is missing, so a partial
            // answer reaches the catch before anything is sent.
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            api.registerApp(Constants.APP_ID);
            api.sendReq(req);
        } catch (JSONException e) {
            CustomToast.show(context, "微信支付信息有误");
        }
    }
}
