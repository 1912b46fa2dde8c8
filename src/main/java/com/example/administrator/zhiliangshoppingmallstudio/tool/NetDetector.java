/*
 * Reports whether the device has an active network that is actually connected, using
 * ConnectivityManager.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接检测
 */
public class NetDetector {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null; a network that is still connecting is not
        // counted.
        return info != null && info.isConnected();
    }
}
