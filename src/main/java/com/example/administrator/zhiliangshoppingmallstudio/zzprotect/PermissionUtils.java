/*
 * Offers the user the phone maker's auto-start settings page once. autoStartSetting maps
 * Build.MANUFACTURER to that page's ComponentName. initSetting returns at once when the maker has
 * no known page or when the preference flag is already set. Otherwise it writes the flag and shows
 * a dialog whose positive button opens the page.
 */
package com.example.administrator.zhiliangshoppingmallstudio.zzprotect;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.example.administrator.zhiliangshoppingmallstudio.tool.SharedPreferencesUtils;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;

import java.util.Locale;

/**
 * 后台保护引导：在自带自启动管理的手机上，第一次进入首页时提示一次用户允许本应用自启动，
 * 以便推送和聊天在后台继续收到消息。提示过后记在偏好里，不再提示。
 */
public class PermissionUtils {
    /**
     * Boolean preference recording that the guide was shown; it reads as false until initSetting
     * writes it.
     */
    private static final String KEY_SHOWN = "is_protect_guided";

    public void initSetting(final Activity activity) {
        final ComponentName setting = autoStartSetting(Build.MANUFACTURER);
        // A maker without a known page returns before the flag is written, so on such phones the
        // preference is never set.
        if (setting == null || (Boolean) SharedPreferencesUtils.getParam(activity, KEY_SHOWN, false)) {
            return;
        }
        // The flag is written before show(), so cancelling the dialog or leaving the screen still
        // counts as shown.
        SharedPreferencesUtils.setParam(activity, KEY_SHOWN, true);
        new MyAlertDialog(activity).builder(true)
                .setTitle("后台保护")
                .setMsg("为了及时收到消息，请在接下来的设置中允许本应用自启动")
                .setPositiveButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The target activity belongs to another app. Catching Exception
                            // rather than only ActivityNotFoundException also covers a
                            // SecurityException when that app does not export the page.
                            activity.startActivity(new Intent().setComponent(setting));
                        } catch (Exception e) {
                            // 厂商页面不存在时退回到应用详情页
                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activity.getPackageName())));
                        }
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /** 各厂商的自启动管理页面；没有这类页面的手机返回null */
    private static ComponentName autoStartSetting(String manufacturer) {
        // Locale.US keeps lower-casing independent of the device locale, for example the Turkish
        // dotless i. A null manufacturer becomes "" and falls to default, because switching on a
        // null String throws NullPointerException.
        switch (manufacturer == null ? "" : manufacturer.toLowerCase(Locale.US)) {
            case "xiaomi":
                return new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            case "huawei":
            // Huawei and Honor phones share one settings page.
            case "honor":
                return new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            case "oppo":
                return new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            case "vivo":
                return new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
            case "meizu":
                return new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
            default:
                return null;
        }
    }
}
