/*
 * Custom view that animates a result icon by redrawing itself frame by frame. A circle sweeps
 * clockwise from the top over 500 ms, then a check (type 1) or a cross (any other type) is traced
 * over 400 ms. startTime is set on the first draw after construction or setType, and the elapsed
 * time decides how much of each stroke is drawn. onDraw keeps requesting frames until both phases
 * end, and the stroke width and radius scale with the smaller content side.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 结果图标动画：先画圆，再画对勾(type 1，成功)或叉(其它值，失败)
 */
public class SuccessView extends View {

    /**
     * Any other value is drawn as the cross in the failure color.
     */
    public static final int TYPE_SUCCESS = 1;

    private static final long CIRCLE_TIME = 500;
    private static final long MARK_TIME = 400;
    private static final int SUCCESS_COLOR = 0xFF38B549;
    private static final int FAILURE_COLOR = 0xFFE53935;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path mark = new Path();
    private final Path segment = new Path();
    private int type = TYPE_SUCCESS;
    /**
     * -1 means not started; onDraw records the clock on the first frame, so the animation begins
     * when the view is actually drawn rather than when it is created.
     */
    private long startTime = -1;

    public SuccessView(Context context) {
        super(context);
        init();
    }

    public SuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setType(int type) {
        this.type = type;
        startTime = -1;   // 重新播放
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to a 64dp square; resolveSize lets an exact or smaller parent constraint
        // override that size.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Skips drawing before layout or when padding uses up the space; startTime stays unset, so
        // the animation later starts from zero.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (startTime < 0) {
            startTime = SystemClock.uptimeMillis();
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;

        float size = Math.min(width, height);
        // Example: a 128 px size gives an 8 px stroke and a radius of 56, so the stroke's outer
        // edge stays at 60, inside the 64 px half-size.
        float stroke = size / 16f;
        float r = size / 2f - stroke;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        paint.setStrokeWidth(stroke);
        paint.setColor(type == TYPE_SUCCESS ? SUCCESS_COLOR : FAILURE_COLOR);

        oval.set(cx - r, cy - r, cx + r, cy + r);
        // The sweep grows linearly, so 250 ms gives 180 degrees, and it stays at a full 360 after
        // that.
        canvas.drawArc(oval, -90, 360 * Math.min(1f, elapsed / (float) CIRCLE_TIME), false, paint);

        if (elapsed > CIRCLE_TIME) {
            mark.reset();
            if (type == TYPE_SUCCESS) {
                mark.moveTo(cx - r * 0.5f, cy);
                mark.lineTo(cx - r * 0.1f, cy + r * 0.4f);
                mark.lineTo(cx + r * 0.5f, cy - r * 0.35f);
            } else {
                float d = r * 0.4f;
                mark.moveTo(cx - d, cy - d);
                mark.lineTo(cx + d, cy + d);
                mark.moveTo(cx + d, cy - d);
                mark.lineTo(cx - d, cy + d);
            }
            // Example: 600 ms elapsed gives a progress of 100/400 = 0.25 for the mark phase.
            float progress = Math.min(1f, (elapsed - CIRCLE_TIME) / (float) MARK_TIME);
            // 按路径长度逐段画出(叉是两段轮廓)
            PathMeasure measure = new PathMeasure(mark, false);
            int contours = type == TYPE_SUCCESS ? 1 : 2;
            for (int i = 0; i < contours; i++) {
                // For the cross, the first stroke fills during progress 0 to 0.5 and the second
                // during 0.5 to 1; at progress 0.75 the parts are 1 and 0.5.
                float part = Math.max(0f, Math.min(1f, progress * contours - i));
                segment.reset();
                // startWithMoveTo is true, so each partial stroke begins as its own subpath.
                measure.getSegment(0, measure.getLength() * part, segment, true);
                canvas.drawPath(segment, paint);
                measure.nextContour();
            }
        }
        // Stops requesting frames once both phases finish; the last frame stays on screen as the
        // still icon.
        if (elapsed < CIRCLE_TIME + MARK_TIME) {
            postInvalidateOnAnimation();
        }
    }
}
