/*
 * Hosts a WebView page whose address comes from the intent; both the title-bar back button and the
 * device back key step back through web history before closing. onCreate stores the views in
 * protected fields, installs a chrome client for page titles and a web client that sends each
 * navigation through loadPage, and finally calls initPage. Subclasses change where the first
 * address comes from by overriding initPage, and what happens before each load by overriding
 * loadPage. Because both run inside super.onCreate, those overrides execute before the rest of a
 * subclass's onCreate.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_webview;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IntentUtils;
import com.example.administrator.zhiliangshoppingmallstudio.tool.WebViewUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;

/**
 * 网页（广告、活动、协议页）：标题取 intent 的 title，地址取 url。
 * 其他网页页面（CookieWebViewActivity、JavaScriptWebViewActivity、PrefectureActivity）在此基础上扩展。
 */
public class AdvertisementWebActivity extends ImmerseWhiteActivity implements View.OnClickListener {

    /**
     * Protected so subclasses can load, reload and attach JavaScript interfaces once
     * super.onCreate has assigned it.
     */
    protected WebView webView;
    protected TextView title_textview;
    /**
     * Looked up here, but this class never changes its visibility or listener; subclasses show and
     * wire it.
     */
    protected ImageView right_imageview;
    protected TextView right_textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        webView = (WebView) findViewById(R.id.webview);
        title_textview = (TextView) findViewById(R.id.title_textview);
        right_imageview = (ImageView) findViewById(R.id.right_imageview);
        right_textview = (TextView) findViewById(R.id.right_textview);
        findViewById(R.id.left_imageview).setOnClickListener(this);

        // 没有标题或标题为"webviewTitle"时显示网页自己的标题
        final String title = getIntent().getStringExtra("title");
        // Decided once: when true, the title bar follows the page's own title through
        // onReceivedTitle; otherwise the intent title stays fixed across navigations.
        final boolean pageTitle = title == null || "webviewTitle".equals(title);
        if (!pageTitle) {
            title_textview.setText(title);
        }
        new WebViewUtil(webView).basicSet(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String received) {
                if (pageTitle) {
                    title_textview.setText(received);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // The length check keeps a bare "tel:" from opening the dialog with an empty
                // number; such a URL goes to loadPage instead.
                if (url.startsWith("tel:") && url.length() > 4) {
                    // The dialog shows the text after the four-character prefix, so tel:12345
                    // shows 12345. Only the positive button places the call; the negative listener
                    // is empty.
                    MyAlertDialog myAlertDialog = new MyAlertDialog(AdvertisementWebActivity.this).builder(false)
                            .setTitle("拨号")
                            .setMsg(url.substring(4))
                            .setView(null)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    myAlertDialog.setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.call(AdvertisementWebActivity.this, url.substring(4));
                        }
                    });
                    myAlertDialog.show();
                } else {
                    // Every other link goes through loadPage, so subclass overrides also apply to
                    // in-page navigation.
                    loadPage(url);
                }
                // Returning true tells the WebView the URL was handled here, so it does not load
                // it itself.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书有误时不加载网页
            }
        });
        // Called last so the settings and both clients are in place before the first load.
        initPage();
    }

    /**
     * 打开 intent 给出的网页
     */
    protected void initPage() {
        loadPage(getIntent().getStringExtra("url"));
    }

    /**
     * The single entry point for loads; subclass overrides do per-URL setup and then call this.
     */
    protected void loadPage(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_imageview) {
            back();
        }
    }

    /**
     * 返回上一网页，没有上一页时关闭
     */
    private void back() {
        // Back from either the title-bar button or the hardware key walks the WebView history
        // first.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            // Consuming the key prevents the default handling, which would finish the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
