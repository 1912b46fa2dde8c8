/*
 * Shows the update prompt for one NewVersion that the caller has already judged newer; no versions
 * are compared here. The text is the release memo or a default question. "Later" just closes.
 * "Update now" sends a broadcast and then starts the download service.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.administrator.zhiliangshoppingmallstudio.data.new_version.NewVersion;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;

/**
 * 发现新版本时的提示框。"立即更新"先广播isRightAwayUpdate（首页据此显示下载进度），
 * 再启动DownLoadAPKService下载新版本的apk。
 */
public class UpdatedVersionDetector {
    private final Context context;
    private final NewVersion release;

    public UpdatedVersionDetector(Context context, NewVersion release) {
        this.context = context;
        this.release = release;
    }

    /** from: 发起检查的页面名 */
    public void startCheck(String from) {
        // A null or empty memo falls back to the default question.
        String memo = release.getEntity().getNewapkmemo();
        new MyAlertDialog(context)
                .builder(false)
                .setTitle("发现新版本")
                .setMsg(memo == null || memo.isEmpty() ? "有新版本可以更新，是否立即更新？" : memo)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action and the extra key are both "isRightAwayUpdate", with value
                        // "RightAway", and receivers must match these strings exactly.
                        context.sendBroadcast(new Intent("isRightAwayUpdate").putExtra("isRightAwayUpdate", "RightAway"));
                        // The apk URL goes as apkAddress and the whole NewVersion as apkCode;
                        // putExtra only accepts it that way if NewVersion is Serializable or
                        // Parcelable.
                        context.startService(new Intent(context, DownLoadAPKService.class)
                                .putExtra("apkAddress", release.getEntity().getNewapkurl())
                                .putExtra("apkCode", release));
                    }
                }).show();
    }
}
