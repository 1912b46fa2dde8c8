/*
 * Shows the app version and, only for a logged-in user, a log-out entry. Any click closes this
 * screen; a log-out click first brings HomeActivity forward with flag toMyFragment.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

/**
 * 设置：当前版本，退出登录
 */
public class SettingActivity extends ImmerseWhiteActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        findViewById(R.id.return_icon).setOnClickListener(this);
        TextView login_out_text = (TextView) findViewById(R.id.login_out_text);
        login_out_text.setOnClickListener(this);
        // With no saved hasLogined value the default false applies, so the entry is hidden.
        login_out_text.setVisibility(ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)
                ? View.VISIBLE : View.GONE);
        // The label reads "V" followed by the package versionName; if the package lookup fails,
        // the label keeps its layout text.
        try {
            ((TextView) findViewById(R.id.version_textview)).setText("V" + getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_out_text) {
            // 由首页的 flag="toMyFragment" 退出登录：清除登录信息，回到首页
            Intent intent = new Intent().setClassName(this,
                    "com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity");
            intent.putExtra("flag", "toMyFragment");
            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing HomeActivity and
            // hands this intent to that instance instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // Reached for the back icon and for log-out alike, so this screen closes either way.
        finish();
    }
}
