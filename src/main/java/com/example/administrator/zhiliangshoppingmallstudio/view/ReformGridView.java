/*
 * A grid that measures the full height of all its rows, so that a scrolling parent or list row
 * holds it without the grid scrolling itself.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：放在ScrollView或列表行里时按全部条目的高度测量
 */
public class ReformGridView extends GridView {

    public ReformGridView(Context context) {
        super(context);
    }

    public ReformGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReformGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, and AT_MOST lets the
        // grid take the total height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
