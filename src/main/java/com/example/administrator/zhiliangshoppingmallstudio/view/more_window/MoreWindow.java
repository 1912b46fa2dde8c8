/*
 * Full-screen popup built from the more_window layout. init inflates the layout, sets the size,
 * focus and background, and wires the close button to dismiss. showMoreWindow then sets the height
 * of the button row, shows the window and starts the slide-in animation on the two ask buttons.
 * init must run before showMoreWindow, because showMoreWindow looks up its views in the content
 * view that init sets.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.more_window;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 首页中间"+"按钮弹出的全屏窗口：半透明背景上两个从下方滑入的提问按钮
 * （more_window_local、more_window_online，点击由调用者设置）和一个关闭按钮
 */
public class MoreWindow extends PopupWindow {
    private final Activity activity;

    public MoreWindow(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.more_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xE6FFFFFF));
        view.findViewById(R.id.more_window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** 全屏显示，按钮行离底部bottomMargin像素，并播放滑入动画 */
    public void showMoreWindow(View anchor, int bottomMargin) {
        View buttons = getContentView().findViewById(R.id.more_window_buttons);
        // The cast requires the more_window_buttons view to sit inside a RelativeLayout. The
        // margin is set before showAtLocation, so the first layout already uses it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttons.getLayoutParams();
        params.bottomMargin = bottomMargin;
        buttons.setLayoutParams(params);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // Each button loads its own Animation instance. Both animations start only after the
        // window is showing.
        getContentView().findViewById(R.id.more_window_local).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.roll_in_from_bottom));
        getContentView().findViewById(R.id.more_window_online).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.roll_in_from_bottom));
    }
}
