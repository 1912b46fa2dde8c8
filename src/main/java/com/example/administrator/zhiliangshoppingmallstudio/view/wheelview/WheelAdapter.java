package com.example.administrator.zhiliangshoppingmallstudio.view.wheelview;

/**
 * Supplies a WheelView with its item count, item text and longest text length.
 */
public interface WheelAdapter {
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	 /**
     * 获取滚动字符串的最大长度 
     * @return the maximum length of wheel item text
     */ 
	public int getMaximumLength();
}
