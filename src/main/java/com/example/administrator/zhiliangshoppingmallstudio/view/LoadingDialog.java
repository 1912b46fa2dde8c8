/*
 * A modal loading dialog that shows an image resource, normally a frame animation, above one
 * message line. The animation runs only while the dialog is started: onStart begins it and onStop
 * ends it. dismiss only acts when the dialog is showing.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 加载中对话框：帧动画加一行文字。网络回调里随时会dismiss，所以dismiss在未显示或页面已销毁时也不出错
 */
public class LoadingDialog extends Dialog {
    private ImageView loading_imageview;
    private TextView loading_textview;

    public LoadingDialog(Context context, String message, int animResId) {
        super(context, R.style.LoadingDialogStyle);
        setContentView(R.layout.view_loading_dialog);
        loading_imageview = (ImageView) findViewById(R.id.loading_imageview);
        loading_textview = (TextView) findViewById(R.id.loading_textview);
        // If animResId is not a frame animation the image stays still, because onStart and onStop
        // only act on an AnimationDrawable.
        loading_imageview.setImageResource(animResId);
        loading_textview.setText(message);
        // Outside touches do not close the dialog, while the back key keeps Dialog's default
        // cancel behaviour.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Drawable drawable = loading_imageview.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Drawable drawable = loading_imageview.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    @Override
    public void dismiss() {
        // This early return makes repeated or late dismiss calls do nothing.
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // 所在页面已销毁，窗口已不在
            e.printStackTrace();
        }
    }
}
