/*
 * Serves WheelView items from a string array held by reference; a null array counts as empty.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.wheelview;

/**
 * WheelAdapter over a fixed array of strings.
 */
public class StrericWheelAdapter implements WheelAdapter {

    private String[] strContents;

    public StrericWheelAdapter(String[] strContents) {
        this.strContents = strContents;
    }

    @Override
    public int getItemsCount() {
        return strContents == null ? 0 : strContents.length;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes return null instead of throwing, and WheelView skips null items
        // when drawing.
        if (index >= 0 && index < getItemsCount()) {
            return strContents[index];
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Length in characters of the longest non-null entry; 0 for an empty or null array.
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            if (strContents[i] != null && strContents[i].length() > max) {
                max = strContents[i].length();
            }
        }
        return max;
    }
}
