/*
 * Callback receiving the current and previous x and y offsets whenever a
 * ListenerHorizontalScrollView reports a scroll change.
 */
package com.example.administrator.zhiliangshoppingmallstudio.Interface;

import com.example.administrator.zhiliangshoppingmallstudio.view.ListenerHorizontalScrollView;

public interface ScrollViewListener2 {

    void onScrollChanged(ListenerHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);

}
