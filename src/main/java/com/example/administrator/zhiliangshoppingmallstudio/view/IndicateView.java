/*
 * A horizontal, centred row of dots for a pager. initViews creates the dots and selects the first
 * one. updateUI repaints every dot, giving the one at the given position the theme colour and the
 * rest grey.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 页面指示点：initViews(count)生成count个点，updateUI(position)标出当前页
 */
public class IndicateView extends LinearLayout {

    private static final int NORMAL_COLOR = 0xFFCCCCCC;

    public IndicateView(Context context) {
        super(context);
        init();
    }

    public IndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initViews(int count) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // The +0.5f rounds to the nearest pixel. For example, density 1.5 gives 9 px dots and 5 px
        // margins.
        int size = (int) (6 * density + 0.5f);
        int margin = (int) (3 * density + 0.5f);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // A count of 0 leaves no children, so this call paints nothing.
        updateUI(0);
    }

    public void updateUI(int position) {
        int selectedColor = getResources().getColor(R.color.theme_color);
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // A position outside 0..count−1 matches no dot, so every dot turns grey.
            shape.setColor(i == position ? selectedColor : NORMAL_COLOR);
            getChildAt(i).setBackgroundDrawable(shape);
        }
    }
}
