/*
 * A horizontal scroll view that passes every change of scroll position, with both the new and the
 * old offsets, to one optional ScrollViewListener2 after the base class has handled it.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ScrollViewListener2;

/**
 * 可监听滚动位置的HorizontalScrollView
 */
public class ListenerHorizontalScrollView extends HorizontalScrollView {

    private ScrollViewListener2 listener;

    public ListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(ScrollViewListener2 listener) {
        // Replaces any earlier listener, and null stops the callbacks.
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // The view itself is passed along, so a single listener can tell several scroll views
            // apart.
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
