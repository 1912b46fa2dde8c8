/*
 * ViewFlipper that shows one child per adapter item and switches every 3 s, with the new item
 * sliding in from the bottom and the old one leaving at the top. Callers fill it with setAdapter,
 * then call start and stop.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 竖直方向自动滚动的一行文字（首页资讯）：每隔几秒从下往上切换到下一条
 */
public class VerticalRollView extends ViewFlipper {
    private static final int ROLL_INTERVAL = 3000;

    public VerticalRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(ROLL_INTERVAL);
        setInAnimation(context, R.anim.roll_in_from_bottom);
        setOutAnimation(context, R.anim.roll_out_to_top);
    }

    /**
     * 用适配器的每一项生成要滚动的子控件
     */
    public void setAdapter(BaseAdapter adapter) {
        // Drops the old children before rebuilding; getView is given no view to recycle.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    public void start() {
        // With one item or none, flipping never starts.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stop() {
        stopFlipping();
    }
}
