/*
 * A WebView that carries a thin horizontal ProgressBar as a child placed with AbsoluteLayout
 * params, and moves the bar to the scroll offset on each scroll. Only the XML constructor, which
 * takes attrs, is provided.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带细进度条的WebView；进度由调用者自己的WebChromeClient设置
 */
public class ProgressWebView extends WebView {

    public ProgressBar webViewProgressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webViewProgressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3dp rounded to whole pixels: with density 2, 6 + 0.5 = 6.5 is cast to 6.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        webViewProgressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        // A maximum of 100 matches the 0..100 progress that WebChromeClient.onProgressChanged
        // reports.
        webViewProgressbar.setMax(100);
        addView(webViewProgressbar);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 进度条随页面滚动保持在可见区域顶部
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) webViewProgressbar.getLayoutParams();
        // The bar's position is set to the current scroll offset.
        lp.x = l;
        lp.y = t;
        webViewProgressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
