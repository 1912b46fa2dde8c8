/*
 * Builds and shows a modal alert with an optional title, message, custom view and up to two
 * buttons. builder must be called first: it inflates the layout, hides every optional part and
 * creates the Dialog, and all setters and show use the views it fills in. The setters only reveal
 * parts and record which buttons were requested, and show then calls setLayout to settle the
 * button row. Each setter returns this so that calls can be chained.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 仿iOS的提示框：标题、内容、一到两个按钮。点击任一按钮先执行其监听，再关闭对话框
 */
public class MyAlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private LinearLayout dialog_view_layout;
    private Button btn_neg;
    private Button btn_pos;
    private View img_line;
    /**
     * These flags, not the buttons' visibility, decide what setLayout shows.
     */
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * cancelable decides whether the back key closes the dialog. Calling builder again replaces
     * both the layout and the dialog.
     */
    public MyAlertDialog builder(boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.alert_layout_bg);
        txt_title = (TextView) view.findViewById(R.id.alert_txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.alert_txt_msg);
        txt_msg.setVisibility(View.GONE);
        dialog_view_layout = (LinearLayout) view.findViewById(R.id.alert_view_layout);
        btn_neg = (Button) view.findViewById(R.id.alert_btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.alert_btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = view.findViewById(R.id.alert_img_line);
        img_line.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // 宽度为屏幕的80%
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080px screen gives an 864px wide box, and the height follows the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        txt_msg.setVisibility(View.VISIBLE);
        txt_msg.setText(msg);
        return this;
    }

    /**
     * 自定义内容，为null时不加
     */
    public MyAlertDialog setView(View view) {
        if (view != null) {
            dialog_view_layout.setVisibility(View.VISIBLE);
            // Each call adds one more child, so the views stack in call order.
            dialog_view_layout.addView(view);
        }
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        showPosBtn = true;
        // Calling it again replaces both the text and the click listener.
        bindButton(btn_pos, text, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        showNegBtn = true;
        bindButton(btn_neg, text, listener);
        return this;
    }

    /**
     * 按钮点击后先回调，再关闭对话框
     */
    private void bindButton(Button button, String text, final View.OnClickListener listener) {
        // listener may be null, in which case the button only closes the dialog.
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    private void setLayout() {
        if (!showPosBtn && !showNegBtn) {
            // 没有设置按钮时显示一个只关闭对话框的"确定"
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        if (showPosBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }
        if (showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
        // The divider between the buttons appears only when both buttons are shown.
        if (showPosBtn && showNegBtn) {
            img_line.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // The layout is settled at show time, so buttons can be set in any order before this call.
        setLayout();
        dialog.show();
    }
}
