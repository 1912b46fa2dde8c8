/*
 * A loading animation that draws one dot for each entry in colors across the padded width, with
 * the dots rising and falling in turn. Every onDraw computes the positions from the uptime clock,
 * so no animation state is kept between frames, and then posts the next frame itself.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载动画：一排圆点依次上下跳动，颜色由setColors设置；可见时一直播放
 */
public class MonIndicator extends View {

    private static final long PERIOD = 1200;  // 一轮跳动的时长(ms)

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Five grey dots by default; the length of the array sets the number of dots.
     */
    private int[] colors = {0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999};

    public MonIndicator(Context context) {
        super(context);
    }

    public MonIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // The array is kept as given, not copied, so later changes to it show on the next
            // frame.
            this.colors = colors;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 80x40dp; resolveSize lets an exact or smaller size from the parent win.
        setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = colors.length;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cell = width / count;
        // Example: 5 dots in 240x120px give cell 48, radius min(16, 30) = 16 and jump 60 - 16 =
        // 44.
        float radius = Math.min(cell / 3f, height / 4f);
        float jump = height / 2f - radius;
        // Fraction 0..1 of the way through the current 1200ms cycle.
        float time = (SystemClock.uptimeMillis() % PERIOD) / (float) PERIOD;
        for (int i = 0; i < count; i++) {
            // 每个点比前一个晚一点起跳
            float phase = time - i * 0.1f;
            if (phase < 0) {
                phase += 1;
            }
            // During the first half of its phase each dot traces one sine hump, peaking at phase
            // 0.25; during the second half it rests.
            float lift = phase < 0.5f ? (float) Math.sin(phase * 2 * Math.PI) : 0;
            paint.setColor(colors[i]);
            // The rest centre lies height/2 + jump/2 below the top. With the example numbers that
            // is 82 at rest and 38 at the peak, so the circle stays within 22..98 of the 120px
            // height.
            canvas.drawCircle(getPaddingLeft() + cell * (i + 0.5f),
                    getPaddingTop() + height / 2f + jump / 2f - lift * jump, radius, paint);
        }
        // 不可见时不再绘制，动画随之停止
        postInvalidateOnAnimation();
    }
}
