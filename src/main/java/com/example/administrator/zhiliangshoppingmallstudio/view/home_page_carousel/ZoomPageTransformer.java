/*
 * Shrinks, shifts and fades each page by its position relative to the centered page; pages more
 * than one page width away become fully transparent.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.home_page_carousel;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播翻页特效：离开中间的页面缩小到0.85并变淡
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0);
            return;
        }
        // Scale drops with distance but never below 0.85: position 0.1 gives 0.9, and any
        // |position| of 0.15 or more gives 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float horizontalMargin = page.getWidth() * (1 - scale) / 2;
        float verticalMargin = page.getHeight() * (1 - scale) / 2;
        page.setTranslationX(position < 0 ? horizontalMargin - verticalMargin / 2 : -horizontalMargin + verticalMargin / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps scale 0.85 to 1 onto alpha 0.5 to 1; scale 0.9 gives 0.5 + (0.05 / 0.15) * 0.5 ≈
        // 0.67.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
