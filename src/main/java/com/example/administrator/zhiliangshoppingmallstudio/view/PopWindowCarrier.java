/*
 * Shows a web page in a full-screen, focusable popup over a dimmed background. The popup closes
 * through either a close label or a message with what = 0 sent to handler. The constructor builds
 * everything, including a WebView given a JavaScriptObject bound to the activity, and show loads
 * the url and places the popup.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.JavaScriptObject;
import com.example.administrator.zhiliangshoppingmallstudio.tool.WebViewUtil;

/**
 * 首页活动弹窗：全屏半透明窗口里显示活动网页。网页通过JavaScriptObject关闭弹窗，
 * 最终向handler发送what为0的消息
 */
public class PopWindowCarrier {
    /**
     * 收到what为0的消息时关闭弹窗
     */
    public Handler handler;
    private View parent;
    private String url;
    private PopupWindow popupWindow;
    private WebView webView;

    public PopWindowCarrier(Activity activity, View parent, String url) {
        this.parent = parent;
        this.url = url;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_pop_window_carrier, null);
        webView = (WebView) view.findViewById(R.id.carrier_webview);
        WebViewUtil util = new WebViewUtil(webView);
        util.basicSet(activity);
        util.setJSInterface(new JavaScriptObject(activity));
        // 链接在弹窗内打开
        webView.setWebViewClient(new WebViewClient());
        // A transparent WebView lets the popup's dimmed background show around the page.
        webView.setBackgroundColor(0);
        view.findViewById(R.id.carrier_close_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable, so it takes key input such as the back key.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Bound to the main looper, so a message sent from any thread is handled on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The isShowing check makes messages that arrive after the popup has closed do
                // nothing.
                if (msg.what == 0 && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        };
    }

    public void show() {
        // The url is loaded again on every show.
        webView.loadUrl(url);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
