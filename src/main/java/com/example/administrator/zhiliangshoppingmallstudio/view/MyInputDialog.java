/*
 * A full-width comment box: builder inflates an input field and a commit label and wraps them in a
 * Dialog that opens with the keyboard up. builder must run before setEditTextHint, setGravity,
 * getCommitMessage or show. The commit listener is read at click time, so it may be set before or
 * after builder. It runs before the keyboard is hidden and the dialog is dismissed.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 输入框对话框（写评论）：一个输入框和"发布"按钮。点击发布先执行监听，再收起键盘并关闭
 */
public class MyInputDialog {
    private Context context;
    private Dialog dialog;
    private EditText input_edittext;
    private TextView commit_textview;
    private View.OnClickListener commitListener;

    public MyInputDialog(Context context) {
        this.context = context;
    }

    public MyInputDialog builder(boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_input_dialog, null);
        input_edittext = (EditText) view.findViewById(R.id.input_dialog_edittext);
        commit_textview = (TextView) view.findViewById(R.id.input_dialog_commit_textview);
        commit_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commitListener != null) {
                    commitListener.onClick(v);
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before dismiss, while the input field is still in the
                // dialog's window.
                imm.hideSoftInputFromWindow(input_edittext.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Full screen width, with the height wrapping the input row.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 弹出时显示键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return this;
    }

    public MyInputDialog setEditTextHint(String hint) {
        input_edittext.setHint(hint);
        return this;
    }

    /**
     * 对话框窗口的位置，如Gravity.BOTTOM
     */
    public MyInputDialog setGravity(int gravity) {
        // Needs builder first, because the window belongs to the dialog that builder creates.
        dialog.getWindow().setGravity(gravity);
        return this;
    }

    public void setCommitOnclickListener(View.OnClickListener listener) {
        this.commitListener = listener;
    }

    /**
     * 输入的内容（去掉首尾空格）
     */
    public String getCommitMessage() {
        // Input that is only whitespace gives an empty string.
        return input_edittext.getText().toString().trim();
    }

    public void show() {
        dialog.show();
        // Focus is requested after show, so the input is the focused view when the dialog opens
        // with the keyboard visible.
        input_edittext.requestFocus();
    }
}
