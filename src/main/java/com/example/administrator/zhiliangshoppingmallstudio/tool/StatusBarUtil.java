/*
 * Reads the framework's status_bar_height dimension by name at run time, converted to pixels for
 * the current display.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.content.Context;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 获取状态栏高度（像素），取系统的 status_bar_height，取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
