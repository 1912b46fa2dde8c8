/*
 * A RelativeLayout whose height is forced from its width by proportion. The attribute constructor
 * reads proportion from XML, while the one-argument constructor keeps 0.5.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 按宽度定高的RelativeLayout：高度 = 宽度 × proportion（XML属性，默认0.5）
 */
public class ProportionRelativeLayout extends RelativeLayout {

    private float proportion = 0.5f;

    public ProportionRelativeLayout(Context context) {
        super(context);
    }

    public ProportionRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProportionRelativeLayout, defStyleAttr, 0);
        // The current 0.5 is kept when the attribute is absent.
        proportion = a.getFloat(R.styleable.ProportionRelativeLayout_proportion, proportion);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度不定时(UNSPECIFIED)按普通RelativeLayout测量
        if (proportion > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 1080 with proportion 0.5 gives an exact height of 540px,
            // whatever height the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * proportion), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
