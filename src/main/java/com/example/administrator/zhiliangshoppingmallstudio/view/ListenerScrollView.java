/*
 * A vertical scroll view that reports each change of scroll offset, new and old, to one optional
 * ScrollViewListener once the base class has handled it.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ScrollViewListener;

/**
 * 可监听滚动位置的ScrollView
 */
public class ListenerScrollView extends ScrollView {

    private ScrollViewListener listener;

    public ListenerScrollView(Context context) {
        super(context);
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(ScrollViewListener listener) {
        // A later call replaces the earlier listener, and null silences it.
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Passing this lets one listener serve several scroll views.
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
