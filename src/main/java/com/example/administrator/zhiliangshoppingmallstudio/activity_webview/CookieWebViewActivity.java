package com.example.administrator.zhiliangshoppingmallstudio.activity_webview;

import android.content.Intent;
import android.os.Bundle;

import com.example.administrator.zhiliangshoppingmallstudio.activity.PayActivity2;
import com.example.administrator.zhiliangshoppingmallstudio.data.eventbus.FinancePayEvent;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.CookieUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.WebViewUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 带登录Cookie（userid、allianceid）的网页：金服、贷款、协议页。
 * 标题为"webviewTitle"时显示网页标题；网页调用金服支付（jinFuPay），支付完成（FinancePayEvent）后刷新网页
 */
public class CookieWebViewActivity extends AdvertisementWebActivity implements HttpHelper.TaskListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * 网页调用的跳转、登录、支付等（JavaScriptObject）
     */
    @Override
    protected void addJavascriptInterfaces(WebViewUtil webViewUtil) {
        webViewUtil.setJSInterface(new JavaScriptObject(this));
    }

    /**
     * 每次打开网页前写入登录Cookie
     */
    @Override
    protected void loadPage(String url) {
        CookieUtil.syncCookie(url);
        super.loadPage(url);
    }

    /**
     * 金服支付完成后回到列表
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(FinancePayEvent event) {
        if (event.isReturnList()) {
            webView.reload();
        }
    }

    /**
     * 网页调用（JavaScriptObject.jinFuPay）：按流水号查询金服还款后去支付
     */
    public void jinFuPay(String serial) {
        HttpHelper.getInstance(this);
        HttpHelper.getJinFuPayData(serial);
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("getJinFuPayData_success".equals(flag)) {
            toPay(jsonString, "JinFuPay");
        }
    }

    /**
     * 查到待支付的记录时打开支付页面，flag为PayActivity2的支付类型；否则提示服务器的消息
     */
    protected void toPay(String jsonString, String flag) {
        try {
            JSONObject json = new JSONObject(jsonString);
            if (json.optBoolean("opflag")) {
                JSONObject entity = json.getJSONObject("entity");
                startActivity(new Intent(this, PayActivity2.class)
                        .putExtra("ORDER_SERIAL", entity.getString("serial"))
                        .putExtra("ORDER_SELL_PRICE", entity.getString("sellprice"))
                        .putExtra("flag", flag));
            } else {
                CustomToast.show(this, json.optString("opmessage"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        CustomToast.show(this, "网络请求失败，请稍后重试！");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
