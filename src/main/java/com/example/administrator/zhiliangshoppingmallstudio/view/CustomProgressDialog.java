/*
 * A ProgressDialog whose built-in layout is replaced by a custom one. setMax, setProgress and
 * setMessage first update the base dialog, then cache the value and push it into the custom views.
 * Values set before onCreate are kept and applied when the views exist.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 使用自定义布局的进度对话框（新版本下载）。setMax、setProgress、setMessage同时更新自定义布局里的控件
 */
public class CustomProgressDialog extends ProgressDialog {
    private int layoutResId;
    private ProgressBar progress_bar;
    private TextView progress_percent_textview;
    private TextView progress_message_textview;
    /**
     * These cached values outlive the views, which are null until onCreate.
     */
    private int maxValue = 100;
    private int progressValue = 0;
    private CharSequence messageText;

    public CustomProgressDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 替换掉ProgressDialog自带的布局
        setContentView(layoutResId);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        progress_percent_textview = (TextView) findViewById(R.id.progress_percent_textview);
        progress_message_textview = (TextView) findViewById(R.id.progress_message_textview);
        // Applies any max, progress or message that was set before the dialog was created.
        updateViews();
    }

    @Override
    public void setMax(int max) {
        // The base class is updated too, so its own getters and state stay consistent.
        super.setMax(max);
        maxValue = max;
        updateViews();
    }

    @Override
    public void setProgress(int value) {
        super.setProgress(value);
        progressValue = value;
        updateViews();
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        messageText = message;
        updateViews();
    }

    private void updateViews() {
        // Before onCreate, all three views are null, so only the cached values change.
        if (progress_bar == null) {
            return;
        }
        progress_bar.setMax(maxValue);
        progress_bar.setProgress(progressValue);
        // Integer division rounds down. For example, 37 of 200 gives 18%. A max of 0 or less shows
        // 0%.
        int percent = maxValue > 0 ? progressValue * 100 / maxValue : 0;
        progress_percent_textview.setText(percent + "%");
        // A null message leaves whatever text the layout already shows.
        if (messageText != null) {
            progress_message_textview.setText(messageText);
        }
    }
}
