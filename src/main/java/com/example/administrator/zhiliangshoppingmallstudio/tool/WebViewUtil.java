/*
 * Applies one fixed set of WebView settings and registers a Java object for page scripts, always
 * on the WebView given to the constructor. Call basicSet before loading a page so that JavaScript,
 * DOM storage, the custom user agent and the cache mode apply to the first load.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView的通用设置（同 IndustryInformationItemWebActivity 的设置）
 */
public class WebViewUtil {

    // 网页中调用 java 方法时用的对象名
    private static final String JS_INTERFACE_NAME = "android";

    private WebView webView;

    public WebViewUtil(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void basicSet(Context context) {
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);// 支持js
        setting.setDisplayZoomControls(false);
        setting.setDomStorageEnabled(true); // 显示本地存储
        // Pages and servers receive this fixed string as the user agent in place of the WebView's
        // default one.
        setting.setUserAgentString("ZhiLiangShop_Android");
        // setMixedContentMode exists only from Lollipop on, so older devices keep their platform
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // https页面可加载http图片等，不加载http脚本
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
    }

    /**
     * 注册给网页调用的 java 对象
     */
    @SuppressLint("JavascriptInterface")
    public void setJSInterface(Object jsObject) {
        // Scripts in the page reach the object as window.android. On Android 4.2 and later, only
        // its methods annotated with @JavascriptInterface can be called.
        webView.addJavascriptInterface(jsObject, JS_INTERFACE_NAME);
    }
}
