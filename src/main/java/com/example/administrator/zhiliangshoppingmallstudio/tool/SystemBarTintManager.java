/*
 * Adds a coloured strip behind a translucent status bar by attaching one tagged View to the top of
 * the activity's decor view. The constructor decides once whether tinting applies and otherwise
 * leaves mStatusBarTintView null. Every setter checks for that null, so on unsupported windows
 * they do nothing. The strip starts hidden, so setStatusBarTintEnabled(true) is needed for any
 * colour to show.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏管理：在半透明状态栏(FLAG_TRANSLUCENT_STATUS)后面放一块状态栏高度的着色View。
 * API 19 以下或窗口没有半透明状态栏时什么也不做。
 * 同一个Activity再次创建时复用已加上的着色View。
 */
public class SystemBarTintManager {

    private static final String TINT_VIEW_TAG = "SystemBarTintManager.statusBarTintView";

    // 着色View，不生效时为null
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // FLAG_TRANSLUCENT_STATUS must already be set on the window when this runs; setting it
        // afterwards leaves the manager inactive.
        int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // A strip added by an earlier manager on this decor view is reused and keeps its current
        // colour and visibility.
        mStatusBarTintView = decorView.findViewWithTag(TINT_VIEW_TAG);
        if (mStatusBarTintView == null) {
            mStatusBarTintView = new View(activity);
            mStatusBarTintView.setTag(TINT_VIEW_TAG);
            // The params assume the decor view lays out children as a FrameLayout. The height
            // comes from StatusBarUtil and is 0 when the system dimension is missing, and then the
            // strip stays invisible even when enabled.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(activity));
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            mStatusBarTintView.setVisibility(View.GONE);
            // Added after the existing children, so it is drawn over the top of the content.
            decorView.addView(mStatusBarTintView);
        }
    }

    /**
     * 显示或隐藏状态栏着色
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 状态栏着色的颜色值
     */
    public void setStatusBarTintColor(int color) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundColor(color);
        }
    }

    /**
     * 状态栏着色的资源（颜色或drawable）
     */
    public void setStatusBarTintResource(int res) {
        // res may be a colour or a drawable, and it replaces any colour set earlier.
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundResource(res);
        }
    }
}
