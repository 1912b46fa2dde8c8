/*
 * Base activity that gives the status bar one fixed tint color for subclasses that call through to
 * its onCreate. On KitKat and later it first makes the status bar translucent. Both branches then
 * create a SystemBarTintManager, set the color and enable the tint, and tintManager stays
 * available to subclasses.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.example.administrator.zhiliangshoppingmallstudio.tool.SystemBarTintManager;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ImmerseBlackActivity extends FragmentActivity {

    //创建SystemBarTintManager对象
    protected SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate; subclasses call super first, so this happens before
        // they set their content view.
        initStatusBar();
    }

    private void initStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Create our manager
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(Color.parseColor("#2C2A2B"));
            // Enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
        }
        else {
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(Color.parseColor("#2C2A2B"));
            tintManager.setStatusBarTintEnabled(true);
        }
    }
}
