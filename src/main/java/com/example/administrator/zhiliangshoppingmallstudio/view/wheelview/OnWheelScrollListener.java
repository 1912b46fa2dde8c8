package com.example.administrator.zhiliangshoppingmallstudio.view.wheelview;

/**
 * Paired callbacks marking the start and end of a WheelView scroll.
 */
public interface OnWheelScrollListener 
{
	/**
	 * 当滚动条目开始时回调
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	/**
	 * 当滚动条目结束时回调
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
