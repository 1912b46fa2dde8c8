/*
 * Adds a second JavaScript bridge, a share button and three more payment requests on top of the
 * cookie page host. initPage attaches the "android2" bridge and loads the isUrl extra. Each
 * payment method starts a tagged HttpHelper request, and taskFinish maps each success flag to a
 * startPay order type before falling back to the parent. An AgriPayEvent, received through the
 * parent's EventBus registration, reloads the page. After a login result, the current URL is
 * loaded again and the result is forwarded to the UMeng share API.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.eventbus.AgriPayEvent;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.SharePopupWindow;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 带js交互的网页（植保飞防、订单农业、病虫害、田间管理、首页轮播）：地址取 isUrl。
 * 网页可调用分享（JavaScriptObject2）；有 share_flag 或 carousel 时标题栏显示分享按钮，
 * 分享 newstitle、newsid（完整链接）、newsintro、imaPath
 */
public class JavaScriptWebViewActivity extends CookieWebViewActivity {

    /**
     * 网页中调用登录（JavaScriptObject.zh_toLogin）的请求码
     */
    private static final int REQUEST_LOGIN = 10101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra shows the share button; onClick below routes its taps to newsShare.
        if (getIntent().hasExtra("share_flag") || getIntent().hasExtra("carousel")) {
            right_imageview.setVisibility(View.VISIBLE);
            right_imageview.setOnClickListener(this);
        }
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void initPage() {
        // Added before the first load so the page can call it as soon as its scripts run.
        webView.addJavascriptInterface(new JavaScriptObject2(this), "android2");
        loadPage(getIntent().getStringExtra("isUrl"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_imageview) {
            newsShare();
        } else {
            super.onClick(v);
        }
    }

    /**
     * 弹出分享窗口；网页（JavaScriptObject2.share）在非主线程调用
     */
    public void newsShare() {
        // The popup is built and shown on the main thread, so the work is posted even when the
        // title bar triggers it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                // Intent extras take priority; without newsid or newstitle, the URL and title of
                // the page currently shown are shared instead.
                String url = intent.hasExtra("newsid") ? intent.getStringExtra("newsid") : webView.getUrl();
                String title = intent.hasExtra("newstitle") ? intent.getStringExtra("newstitle") : webView.getTitle();
                SharePopupWindow share = new SharePopupWindow(JavaScriptWebViewActivity.this, title, url,
                        intent.getStringExtra("newsintro"), intent.getStringExtra("imaPath"), true);
                share.showShareWindow();
                share.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * 植保飞防支付：网页（JavaScriptObject.UAVPay）传入流水号
     */
    public void uvaPay(String serial) {
        HttpHelper.getInstance(this);
        HttpHelper.getUVAPayData(serial);
    }

    /**
     * 助农定金支付
     */
    public void zlAgriPay(String serial) {
        HttpHelper.getInstance(this);
        // The extra tag argument sets this request apart from uvaPay; taskFinish expects its
        // success as zlAgriPay_success.
        HttpHelper.getUVAPayData(serial, "zlAgriPay");
    }

    /**
     * 助农尾款支付
     */
    public void zlAgriFinalPay(String serial) {
        HttpHelper.getInstance(this);
        HttpHelper.getUVAPayData(serial, "zlAgriFinalPay");
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("getUVAPayData_success".equals(flag)) {
            startPay(jsonString, "UAVPay");
        } else if ("zlAgriPay_success".equals(flag)) {
            startPay(jsonString, "zlAgriPay");
        } else if ("zlAgriFinalPay_success".equals(flag)) {
            // The final payment passes the order type "7" to PayActivity2, while the other two
            // payments pass a name.
            startPay(jsonString, String.valueOf(7));
        } else {
            // Unmatched flags fall through, so getJinFuPayData_success is still handled by the
            // parent.
            super.taskFinish(flag, jsonString);
        }
    }

    /**
     * 助农定金、尾款支付完成后刷新网页
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AgriPayEvent event) {
        webView.reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // loadPage is used instead of reload so that the cookie sync in
            // CookieWebViewActivity.loadPage runs for this URL before it loads again.
            loadPage(webView.getUrl());// 网页中登录后带着新的Cookie重新打开
        }
        // Forwarded for every request code so UMeng share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
