/*
 * Bottom-anchored payment password dialog that wraps a CustomPasswordView and forwards user
 * actions to a PasswordDialogListener. Typing reaches textChangedListener, which reports the
 * password once six digits are in. The confirm, close and forget views report through onClick.
 * show raises the keyboard after the window appears, and dismiss hides it and clears the digits,
 * so a reused dialog starts empty. The click handlers do not dismiss the dialog themselves; that
 * is left to the listener.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.password;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;

/**
 * 支付密码对话框：标题、六位密码框、确认按钮、关闭图标，以及可选的“忘记密码”
 */
public class CustomPasswordDialog extends Dialog implements View.OnClickListener,
        CustomPasswordView.TextChangedListener {

    private final Context context;
    private final CustomPasswordView passwordView;
    private PasswordDialogListener listener;

    /**
     * Same as the full constructor, with the forget-password link shown.
     */
    public CustomPasswordDialog(Context context, int theme, PasswordDialogListener listener, String title, String confirmText) {
        this(context, theme, listener, title, confirmText, true);
    }

    public CustomPasswordDialog(Context context, int theme, PasswordDialogListener listener, String title,
                                String confirmText, boolean showForget) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.view_custom_password_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Back presses cannot close it, so the close icon, through listener.close, is the exit the
        // user has.
        setCancelable(false);

        ((TextView) findViewById(R.id.password_title_textview)).setText(title);
        TextView confirm = (TextView) findViewById(R.id.password_confirm_textview);
        confirm.setText(confirmText);
        confirm.setOnClickListener(this);
        findViewById(R.id.password_close_imageview).setOnClickListener(this);
        TextView forget = (TextView) findViewById(R.id.password_forget_textview);
        forget.setVisibility(showForget ? View.VISIBLE : View.GONE);
        forget.setOnClickListener(this);
        passwordView = (CustomPasswordView) findViewById(R.id.custom_password_view);
        passwordView.setTextChangedListener(this);
    }

    public void setPasswordListener(PasswordDialogListener listener) {
        this.listener = listener;
    }

    public String getPassword() {
        return passwordView.getPassword();
    }

    @Override
    public void textChangedListener() {
        // Runs on every edit, including the clear in dismiss. Only a complete six-digit entry is
        // reported, so typing the sixth digit submits without pressing confirm.
        if (passwordView.getPassword().length() == 6 && listener != null) {
            listener.getPassword(passwordView.getPassword());
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, every click is ignored.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.password_confirm_textview:
                // Confirm reports whatever is typed, possibly fewer than six digits. The listener
                // has to check the length.
                listener.getPassword(passwordView.getPassword());
                break;
            case R.id.password_close_imageview:
                listener.close();
                break;
            case R.id.password_forget_textview:
                listener.jumpActivity();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show, so the keyboard is requested for a window that is already
        // showing.
        SoftInputUtil.showSoftInput(context, passwordView);
    }

    @Override
    public void dismiss() {
        // A failure while hiding the keyboard is swallowed, so the digits are still cleared and
        // the dialog still closes.
        try {
            SoftInputUtil.hideSoftInput(context, passwordView);
        } catch (Exception e) {
            // 窗口已不在时收不起键盘，照样关闭
        }
        // Clearing fires textChangedListener with an empty password. That is below six digits, so
        // no extra getPassword call follows.
        passwordView.clear();
        super.dismiss();
    }

    public interface PasswordDialogListener {
        void getPassword(String password);

        void jumpActivity();

        void close();
    }
}
