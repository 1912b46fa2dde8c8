package com.example.administrator.zhiliangshoppingmallstudio.activity_webview;

import android.os.Bundle;

import com.example.administrator.zhiliangshoppingmallstudio.data.eventbus.FinancePayEvent;
import com.example.administrator.zhiliangshoppingmallstudio.tool.CookieUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 带登录Cookie（userid、allianceid）的网页：金服、贷款、协议页。
 * 标题为"webviewTitle"时显示网页标题；金服支付完成（FinancePayEvent）后刷新网页
 */
public class CookieWebViewActivity extends AdvertisementWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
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

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
