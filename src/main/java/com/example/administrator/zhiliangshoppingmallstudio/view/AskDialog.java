/*
 * Shows an AlertDialog with a confirm button and an optional cancel button, and reports clicks to
 * a single static DialogInterface. The position, type and otherMessage arguments are passed back
 * unchanged, so one listener can tell several dialogs apart.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * 询问框：标题、内容、确定按钮，showCancel为true时再加取消按钮。结果交给最近一次setDialogInterface设置的监听
 */
public class AskDialog {
    /**
     * Shared by every dialog; setDialogInterface replaces whatever listener was set before.
     */
    private static DialogInterface dialogInterface;

    public static void setDialogInterface(DialogInterface l) {
        dialogInterface = l;
    }

    /**
     * @param cancelable             返回键能否关闭
     * @param canceledOnTouchOutside 点击外部能否关闭
     */
    public static void showDialog(boolean cancelable, boolean canceledOnTouchOutside, String title, String message,
                                  boolean showCancel, Context context, final int position, final String type,
                                  final String otherMessage) {
        // The listener is copied at show time, so a later setDialogInterface does not redirect
        // clicks on a dialog that is already open.
        final DialogInterface listener = dialogInterface;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // 按钮的监听在show之后重设，确定时不关闭对话框
        builder.setPositiveButton("确定", null);
        if (showCancel) {
            builder.setNegativeButton("取消", null);
        }
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        alertDialog.show();
        // AlertDialog creates its buttons only when shown, so getButton is called after show().
        // Replacing the click listener here stops the automatic dismiss on confirm.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.dialogConfirm(alertDialog, position, type, otherMessage);
                } else {
                    // With no listener, nothing else would close the dialog, so confirm closes it
                    // directly.
                    alertDialog.dismiss();
                }
            }
        });
        if (showCancel) {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the callback runs. Closing it with the back key
                    // or an outside touch triggers no callback.
                    alertDialog.dismiss();
                    if (listener != null) {
                        listener.dialogCancel(position, type, otherMessage);
                    }
                }
            });
        }
    }
}
