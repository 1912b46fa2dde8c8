/*
 * Wheel picker that keeps the selected index in currentItem and a sub-row pixel shift in offset.
 * Drags reach doScroll through the GestureDetector. Flings and the final snap run on a Scroller,
 * whose positions computeScroll feeds to doScroll as per-frame deltas. doScroll turns the
 * accumulated offset into whole-row steps, so currentItem changes while |offset| stays within half
 * a row. Once the finger is up and the Scroller stops, justify animates the leftover offset to
 * zero and finishScrolling ends the cycle. onDraw lays rows out around the center from currentItem
 * and offset.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滚轮选择器：上下拖动或抛动选择条目，停下时对齐到最近的条目，选中项在中间两条线之间。
 * 条目来自WheelAdapter。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 400;
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int CURRENT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private float offset;            // 内容相对当前项向上移动的像素，保持在半个条目之内
    /**
     * 2.2 times the text size: 18 sp at scaledDensity 3 is 54 px, giving 118 px rows.
     */
    private int itemHeight;
    private TextPaint textPaint;
    private Paint linePaint;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * The previous Scroller y, used to turn absolute positions into deltas; reset to 0 whenever a
     * fling or snap starts from 0.
     */
    private int lastScrollY;
    private boolean touching;
    private boolean scrolling;       // 一次滚动(拖动、抛动、对齐)正在进行
    private boolean justifying;      // 正在对齐到条目

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (textPaint.getTextSize() * 2.2f);
        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector delivering onScroll and onFling
                // for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which moves the content up
                // toward later items.
                doScroll(distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Velocity is negated to match doScroll's direction. The bounds are far beyond any
                // list, so the fling decays freely and doScroll does the clamping.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                invalidate();
                return true;
            }
        });
        // With long press enabled, the detector stops reporting scrolls after a press-and-hold,
        // which would freeze a slow drag.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        offset = 0;
        if (currentItem >= getItemsCount()) {
            currentItem = 0;
        }
        requestLayout();
        invalidate();
    }

    /**
     * 抛动结束后对齐条目和setCurrentItem之外的滚动所用的插值器
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public String getCurrentItemValue() {
        return adapter == null ? null : adapter.getItem(currentItem);
    }

    /**
     * 越界的位置：循环时取模，不循环时忽略
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = mod(index, count);
        }
        // Jumps without animation: any fling or snap is cancelled and the offset cleared, so the
        // item lands exactly centered.
        scroller.forceFinished(true);
        justifying = false;
        offset = 0;
        currentItem = index;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private static int mod(int index, int count) {
        // Java's % keeps the sign of index, so -1 % 5 is -1; adding count and taking % again gives
        // 4.
        return ((index % count) + count) % count;
    }

    /**
     * 内容向上移动delta像素；越过半个条目时换当前项，不循环时停在首尾条目
     */
    private void doScroll(float delta) {
        int count = getItemsCount();
        if (count == 0) {
            offset = 0;
            return;
        }
        offset += delta;
        if (!cyclic) {
            // With currentItem 2, five items and 100 px rows, offset is held within [-200, 200],
            // so the first and last items cannot pass the center. Hitting either bound also stops
            // the fling.
            float min = -currentItem * itemHeight;
            float max = (count - 1 - currentItem) * itemHeight;
            if (offset < min || offset > max) {
                offset = Math.max(min, Math.min(max, offset));
                scroller.forceFinished(true);
            }
        }
        // Rounds to whole rows: offset 160 with 100 px rows gives 2 steps, leaves offset at -40
        // and moves currentItem forward by 2.
        int steps = Math.round(offset / itemHeight);
        if (steps != 0) {
            offset -= steps * itemHeight;
            int index = currentItem + steps;
            currentItem = cyclic ? mod(index, count) : index;
        }
    }

    private void justify() {
        // Scrolls back by the remaining offset: offset 40 gives distance -40 over 400 ms.
        int distance = -Math.round(offset);
        if (distance == 0) {
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        invalidate();
    }

    private void finishScrolling() {
        offset = 0;
        justifying = false;
        scrolling = false;
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Only touch-started cycles animate here; setCurrentItem and setAdapter jump directly.
        if (!scrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            postInvalidateOnAnimation();
        } else if (!touching) {
            // When a fling ends and offset is a pixel or more off, a snap starts. When the snap
            // itself ends, or offset is under a pixel, the cycle ends and any remainder is
            // dropped.
            if (!justifying && Math.abs(offset) >= 1) {
                justify();
            } else {
                finishScrolling();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                scroller.forceFinished(true);
                justifying = false;
                scrolling = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // The detector runs before the UP handling. A fling started on this UP leaves the Scroller
        // unfinished, so the snap waits for computeScroll after the fling.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (scroller.isFinished()) {
                    justify();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits the widest item, but never less than "0000", plus 16 dp per side and padding.
        float textWidth = textPaint.measureText("0000");
        for (int i = 0; i < getItemsCount(); i++) {
            String item = adapter.getItem(i);
            if (item != null) {
                textWidth = Math.max(textWidth, textPaint.measureText(item));
            }
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        int width = (int) textWidth + 2 * padding + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so text is vertically centered on y; ascent is negative and descent
        // positive.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // Rows drawn on each side of the center: a 500 px height with 100 px rows gives 4, so 9
        // rows cover those partly visible as offset moves them.
        int half = getHeight() / (2 * itemHeight) + 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = mod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // 离中间越远颜色越淡
            textPaint.setColor(distance < 0.5f ? CURRENT_COLOR : NORMAL_COLOR);
            // Fades linearly over three rows with a floor of 0.2: distance 1 gives about 170,
            // distance 2 about 85, and 3 or more gives 51. It is set after setColor, because
            // setColor also sets the alpha.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (VISIBLE_ITEMS / 2f + 0.5f))));
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
    }
}
