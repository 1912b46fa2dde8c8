/*
 * Gives every subclass a translucent status bar with a white tint. On creation it sets the
 * translucent-status window flag on API 19 and up. It then builds a SystemBarTintManager, sets
 * white as its tint and enables it. The manager stays in the protected tintManager field for
 * subclasses to use.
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

/**
 * 白色沉浸式状态栏的基类（同 ImmerseBlackActivity，颜色为白色）
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ImmerseWhiteActivity extends FragmentActivity {

    //创建SystemBarTintManager对象
    protected SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so the window flag is already set when a subclass calls
        // setContentView after its own super.onCreate.
        initStatusBar();
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Below 19 the manager does nothing, but it is still created so subclasses can use it
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintColor(Color.parseColor("#FFFFFF"));
        tintManager.setStatusBarTintEnabled(true);
    }
}
