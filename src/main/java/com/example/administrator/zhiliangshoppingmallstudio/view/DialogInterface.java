package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.app.AlertDialog;

/**
 * AskDialog的回调。position、type、otherMessage是showDialog时传入的值，type用来区分是哪个提示框
 */
public interface DialogInterface {
    /**
     * 点击取消（对话框已关闭）
     */
    void dialogCancel(int position, String type, String otherMessage);

    /**
     * 点击确定（对话框由实现者自己关闭）
     */
    void dialogConfirm(AlertDialog dialog, int position, String type, String otherMessage);
}
