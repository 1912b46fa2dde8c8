/*
 * Callback receiving the new and old scroll offsets from a ListenerScrollView, together with that
 * view itself.
 */
package com.example.administrator.zhiliangshoppingmallstudio.Interface;

import com.example.administrator.zhiliangshoppingmallstudio.view.ListenerScrollView;

public interface ScrollViewListener {

	void onScrollChanged(ListenerScrollView scrollView, int x, int y, int oldx, int oldy);

}
