/*
 * Starts a payment in the Alipay SDK from a signed order and reports the result back on the main
 * thread. The constructor keeps the activity, the callback, content and sign. payV2 builds the
 * final order string, calls PayTask on a new worker thread, and posts 1 or 0 to PaymentState
 * through a main-looper Handler. Each payV2 call starts its own thread.
 */
package com.example.administrator.zhiliangshoppingmallstudio.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 支付宝支付：用服务端签好的订单信息(content)和签名(sign)调起支付宝，结果通过 PaymentState 回到主线程
 * （名字沿用 Activity，实际是普通的帮助类，不会被启动）；time 已由服务端写进 content
 */
public class PayDemoActivity {

    /** 支付宝表示支付成功的 resultStatus */
    private static final String PAY_SUCCESS = "9000";

    private final Activity activity;
    private final PaymentState paymentState;
    private final String content;
    private final String sign;

    public PayDemoActivity(Activity activity, PaymentState paymentState, String content, String sign, String time) {
        this.activity = activity;
        this.paymentState = paymentState;
        this.content = content;
        this.sign = sign;
    }

    /**
     * 在子线程里调起支付宝（支付宝要求不在主线程调用）；appName、payIdentification、price、serial
     * 已由服务端写进 content
     */
    public void payV2(View v, String appName, String payIdentification, String price, String serial) {
        // Example: content "a=1" and sign "x+y" give "a=1&sign=x%2By". A null sign is encoded as
        // an empty value.
        final String orderInfo = content + "&sign=" + encode(sign);
        // The handler is bound to the main looper, not the caller's, so the callback runs on the
        // UI thread wherever payV2 was called from.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks this worker thread until the payment flow returns its
                // result map.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Any status other than the success code, including a missing resultStatus, is
                // reported as 0.
                final int state = PAY_SUCCESS.equals(result.get("resultStatus")) ? 1 : 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        paymentState.paymentState(state);
                    }
                });
            }
        }).start();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is supported on every Java platform, so this fallback returns the raw value
            // only in theory.
            return value;
        }
    }

    /** 支付结果：1 成功，其他失败 */
    public interface PaymentState {
        void paymentState(int state);
    }
}
