/*
 * Extends the web host so that pages on the first page's host get a JavaScript bridge and the
 * login cookie, while pages on other hosts lose the bridge. A page calls jinFuPay through the
 * bridge, which starts an HttpHelper request with this activity as listener. taskFinish passes the
 * response to startPay, which opens PayActivity2 or shows the server's message. The EventBus
 * registration made in onCreate and dropped in onDestroy lets a FinancePayEvent reload the page
 * after payment.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.example.administrator.zhiliangshoppingmallstudio.activity.PayActivity2;

import com.example.administrator.zhiliangshoppingmallstudio.data.eventbus.FinancePayEvent;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.CookieUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.WebViewUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 带登录Cookie（userid、allianceid）的网页：金服、贷款、协议页。
 * 标题为"webviewTitle"时显示网页标题；网页发起金服支付（jinFuPay）时查出支付记录再去支付，
 * 支付完成（FinancePayEvent）后刷新网页
 */
public class CookieWebViewActivity extends AdvertisementWebActivity implements HttpHelper.TaskListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This one registration also covers @Subscribe methods declared in subclasses, such as the
        // AgriPayEvent handler.
        EventBus.getDefault().register(this);
    }

    /**
     * 第一个网页所在的网站
     */
    private String site;

    /**
     * 打开第一个网页所在网站的网页前写入登录Cookie，网页可调用 JavaScriptObject（"android"）；
     * 网页里链到别的网站时两者都不给
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void loadPage(String url) {
        String host = Uri.parse(url).getHost();
        // The first URL loaded fixes the site. If the first page is on host A, later pages on host
        // a (compared case-insensitively) keep the bridge, and pages on host B have it removed.
        if (site == null) {
            site = host;
        }
        // If the first URL has no host, site stays null and that load takes the else branch; the
        // next URL that has a host becomes the site.
        if (site != null && site.equalsIgnoreCase(host)) {
            new WebViewUtil(webView).setJSInterface(new JavaScriptObject(this));
            CookieUtil.syncCookie(url);
        } else {
            // Only the interface named "android" is removed here; any interface added under
            // another name is left in place.
            webView.removeJavascriptInterface("android");
        }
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
     * 金服支付：网页（JavaScriptObject.jinFuPay）传入流水号
     */
    public void jinFuPay(String serial) {
        // getInstance is given this activity, the TaskListener, before the static request call is
        // made.
        HttpHelper.getInstance(this);
        HttpHelper.getJinFuPayData(serial);
    }

    /**
     * 按支付记录打开支付页面（flag 决定订单类型）；查不到或已支付时提示服务器的信息
     */
    protected void startPay(String json, String flag) {
        // Expects a JSON object with a boolean opflag. When opflag is true, its entity must carry
        // serial and sellprice, which are passed to PayActivity2 together with the given flag.
        JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
        if (answer.get("opflag").getAsBoolean()) {
            JsonObject log = answer.getAsJsonObject("entity");
            startActivity(new Intent(this, PayActivity2.class)
                    .putExtra("ORDER_SERIAL", log.get("serial").getAsString())
                    .putExtra("ORDER_SELL_PRICE", log.get("sellprice").getAsString())
                    .putExtra("flag", flag));
        } else {
            CustomToast.show(this, answer.get("opmessage").getAsString());
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Only the jinFuPay success flag is handled at this level; subclasses check their own
        // flags before delegating here.
        if ("getJinFuPayData_success".equals(flag)) {
            startPay(jsonString, "JinFuPay");
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Every failed request shows the same message, whichever flag failed.
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
