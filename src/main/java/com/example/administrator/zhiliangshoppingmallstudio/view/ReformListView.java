/*
 * A list that measures the full height of all its rows, so that a scrolling parent or list row
 * holds it without the list scrolling itself.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：放在ScrollView或列表行里时按全部条目的高度测量
 */
public class ReformListView extends ListView {

    public ReformListView(Context context) {
        super(context);
    }

    public ReformListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReformListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, and AT_MOST lets the
        // list take the total height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
