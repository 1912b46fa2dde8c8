/*
 * Draws a horizontally scrolling row of title tabs for a ViewPager. The selected tab's text uses
 * the theme colour and has an underline drawn beneath it. setTitles builds one TextView per title,
 * and updateTabWidth gives each tab a fixed share of the screen width. setViewPager registers the
 * bar as a page listener. While a page is being swiped, onPageScrolled moves the underline through
 * current and offset, which dispatchDraw reads; onPageSelected settles both values, recolours the
 * tabs and scrolls the chosen tab toward the middle.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的标题栏：每个标题一个标签，选中的标签用主题色并带下划线；标签多于一屏时可横向滚动
 */
public class IndicatorBar extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int DEFAULT_NUM = 4;            // 未调用setNum时一屏最多显示的标签数
    private static final int NORMAL_COLOR = 0xFF333333;

    private final LinearLayout tabLayout;
    private final List<TextView> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Underline thickness is 2dp rounded to whole pixels: with density 3, 6 + 0.5 = 6.5 is cast to
     * 6.
     */
    private final int indicatorHeight;
    private final int selectedColor;
    private ViewPager viewPager;
    private int num;                 // 一屏显示的标签数，0表示用默认值
    /**
     * Width of every tab in pixels, which is the screen width divided by the visible count. It
     * stays 0 until titles exist, and dispatchDraw draws nothing while it is 0.
     */
    private int tabWidth;
    private int current;
    private float offset;            // 滑动中下划线相对current的偏移(0..1)

    public IndicatorBar(Context context) {
        this(context, null);
    }

    public IndicatorBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        selectedColor = getResources().getColor(R.color.theme_color);
        indicatorPaint.setColor(selectedColor);
    }

    /**
     * The count is kept even when there are no tabs yet, and setTitles applies it later.
     */
    public void setNum(int num) {
        this.num = num;
        updateTabWidth();
    }

    public void setTitles(List<String> titles) {
        tabLayout.removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setMaxLines(1);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(NORMAL_COLOR);
            tab.setTag(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the tab's index, set when the tab was created.
                    int index = (int) v.getTag();
                    if (viewPager != null) {
                        // When the page actually changes, the pager reports it back through
                        // onPageSelected, because this bar is one of its listeners.
                        viewPager.setCurrentItem(index);
                    } else {
                        onPageSelected(index);
                    }
                }
            });
            tabs.add(tab);
            // Width 0 only lasts until updateTabWidth below sets the real width from the visible
            // count.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // A new set of titles restarts both the selection and the underline at the first tab.
        current = 0;
        offset = 0;
        updateTabWidth();
        updateTabColors();
    }

    /**
     * Adds the bar as one more listener, so a later setOnPageChangeListener on the pager keeps it.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
    }

    private void updateTabWidth() {
        if (tabs.isEmpty()) {
            return;
        }
        // Without setNum, up to four tabs share the screen. On a 1080px screen, 3 titles get 360px
        // each, and 6 titles get 270px each with the rest scrolled off.
        int visible = num > 0 ? num : Math.min(tabs.size(), DEFAULT_NUM);
        tabWidth = getResources().getDisplayMetrics().widthPixels / visible;
        for (TextView tab : tabs) {
            tab.getLayoutParams().width = tabWidth;
        }
        tabLayout.requestLayout();
    }

    private void updateTabColors() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == current ? selectedColor : NORMAL_COLOR);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Positions outside the tab list are ignored, so the underline never leaves the row.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        // position is the page on the left during a swipe and positionOffset is its 0..1 progress
        // toward the next page, so only the underline moves here; text colours wait for
        // onPageSelected.
        current = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (tabs.isEmpty()) {
            return;
        }
        // 越界的位置按ViewPager的处理方式收到有效范围内
        current = Math.max(0, Math.min(position, tabs.size() - 1));
        offset = 0;
        updateTabColors();
        // 把选中的标签滚到中间
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // The target puts the tab's centre at the bar's centre. With 270px tabs on a 1080px bar,
        // index 3 gives 810 - 405 = 405. HorizontalScrollView clamps the negative targets that the
        // first tabs produce.
        smoothScrollTo(current * tabWidth - (width - tabWidth) / 2, 0);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tabs.isEmpty() || tabWidth == 0) {
            return;
        }
        // The underline spans the middle two thirds of a tab. With 270px tabs, current 1 and
        // offset 0.5, left is 405 + 45 = 450 and right is 630.
        float left = (current + offset) * tabWidth + tabWidth / 6f;
        canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth * 2 / 3f, getHeight(), indicatorPaint);
    }
}
