/*
 * Receives WeChat's pay result and forwards it through EventBus. WeChat launches this activity,
 * and both onCreate and onNewIntent hand the intent to the API object, which then calls onResp.
 * For a pay response, the error code becomes a WXPayEvent with a matching message, and the
 * activity finishes.
 */
package com.example.administrator.zhiliangshoppingmallstudio.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.eventbus.WXPayEvent;
import com.example.administrator.zhiliangshoppingmallstudio.wechat.Constants;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;
    private int result;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        Log.e("###","###onCreate");
        // The API object is created here because onNewIntent also relies on it.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
        context = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when a later launch reuses
        // this instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {
        Log.e("###","onReq"+new Gson().toJson(req));
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("####", ""+new Gson().toJson(resp));
        // 5: pay response
        if (resp.getType() == 5) {
            // Code 0 means success, -2 means the user cancelled and -1 means failure. Any other
            // code posts nothing, but the activity still finishes.
            switch (resp.errCode) {
                case 0:

                    EventBus.getDefault().post(new WXPayEvent(resp.errCode,"支付成功"));

                    break;

                case -2:

                    EventBus.getDefault().post(new WXPayEvent(resp.errCode,"取消支付"));
                    break;

                case -1:

                    EventBus.getDefault().post(new WXPayEvent(resp.errCode,"支付失败"));
                    break;
                default:
                    break;
            }
            finish();
        }
    }
}
