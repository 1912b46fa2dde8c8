/*
 * Shows short toasts through one shared Toast, so each new message replaces the visible text
 * immediately instead of waiting in a queue.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.widget.Toast;

import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

/**
 * 提示框：复用同一个Toast，连续提示时不会排队
 */
public class CustomToast {

    private static Toast toast;

    public static void show(Context context, String text) {
        // The application context is used so that the static toast does not hold an activity. A
        // null context falls back to the app's own context.
        Context appContext = context != null ? context.getApplicationContext() : ZhiLiangShoppingMallApp.getContext();
        if (toast == null) {
            toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        } else {
            // Changing the text of the existing Toast updates the message already on screen.
            toast.setText(text);
        }
        toast.show();
    }
}
