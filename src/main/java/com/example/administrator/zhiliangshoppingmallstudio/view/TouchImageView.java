/*
 * Image view that drives its own image matrix to support pinch zoom, double-tap zoom and
 * one-finger panning, with zoom kept between 1x and 3x of the fitted size. fitImage recomputes the
 * fit scale and centering on every image change and size change, and resets the zoom. Zoom and
 * drag both post changes onto the same matrix, then fixTranslation clamps the offset again. The
 * displayed content size is computed as fitWidth or fitHeight times saveScale, so these three
 * fields must stay consistent with the matrix. canScrollHorizontally reports whether the image can
 * still pan, so a parent pager can choose between panning and paging.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放、双击放大/还原、放大后拖动；换图时回到适应屏幕的大小
 */
public class TouchImageView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    // 不在声明处初始化：父类构造函数可能先调用setImageDrawable
    private Matrix matrix;
    /**
     * Scratch buffer for reading the matrix, reused by fixTranslation and the horizontal scroll
     * check.
     */
    private float[] values;
    /**
     * Last pointer position, updated on every down and move event, so each move applies only the
     * change since the previous event.
     */
    private PointF last;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float saveScale;         // 相对适应大小的缩放倍数
    private float fitWidth, fitHeight; // 适应大小时图片的显示尺寸
    /**
     * Set on touch down and cleared when a scale starts or a pointer lifts, so a pan never resumes
     * with a stale anchor point.
     */
    private boolean dragging;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        values = new float[9];
        last = new PointF();
        saveScale = MIN_SCALE;
        // With MATRIX, the view draws using the matrix passed to setImageMatrix instead of scaling
        // the image itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                dragging = false;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x goes back to the fitted view; at 1x the factor is 2 / 1 = 2
                // around the tap point.
                if (saveScale > MIN_SCALE) {
                    fitImage();
                } else {
                    zoom(DOUBLE_TAP_SCALE / saveScale, e.getX(), e.getY());
                }
                return true;
            }
        });
        // Runs before layout, when the view size is still zero, so this only resets the matrix.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every image change throws away the previous zoom and pan.
        fitImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits again on each size change, which also covers the first layout when the image was
        // set earlier.
        fitImage();
    }

    /**
     * 图片整体放入视图并居中，缩放倍数回到1
     */
    private void fitImage() {
        if (matrix == null) {
            return;
        }
        // Reset before the checks, so the early-return path also leaves the zoom at 1x.
        saveScale = MIN_SCALE;
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // With no image, an image without an intrinsic size, or a view that has not been laid out,
        // the matrix falls back to identity.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            matrix.reset();
            setImageMatrix(matrix);
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 1000x500 image in a 500x800 view gives scale 0.5, a fitted size of 500x250,
        // and a vertical offset of (800 - 250) / 2 = 275 to center it.
        float scale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        fitWidth = dw * scale;
        fitHeight = dh * scale;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - fitWidth) / 2f, (viewHeight - fitHeight) / 2f);
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Clamps the resulting zoom; for example, at 2.5x a factor of 1.5 would give 3.75, so the
        // zoom is capped at 3 and the factor actually applied becomes 3 / 2.5 = 1.2.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, saveScale * factor));
        factor = target / saveScale;
        saveScale = target;
        matrix.postScale(factor, factor, focusX, focusY);
        // Zooming around a focus point can push the image past its edges, so the offset is clamped
        // again.
        fixTranslation();
        setImageMatrix(matrix);
    }

    /**
     * 图片比视图小的方向居中，比视图大的方向不留空边
     */
    private void fixTranslation() {
        matrix.getValues(values);
        // Because the matrix only scales and translates, MTRANS_X and MTRANS_Y are the image's
        // top-left position in the view.
        float dx = fixTrans(values[Matrix.MTRANS_X], getWidth(), fitWidth * saveScale);
        float dy = fixTrans(values[Matrix.MTRANS_Y], getHeight(), fitHeight * saveScale);
        matrix.postTranslate(dx, dy);
    }

    private static float fixTrans(float trans, float viewSize, float contentSize) {
        // When the content fits, this returns the shift that centers it; for example, view 500,
        // content 300 and trans 50 give (500 - 300) / 2 - 50 = 50.
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f - trans;
        }
        // When the content is larger, a positive offset leaves a gap on the leading edge, so the
        // offset is pulled back to 0.
        if (trans > 0) {
            return -trans;
        }
        // An offset below viewSize - contentSize leaves a gap on the trailing edge; for example,
        // view 500, content 1000 and trans -600 give a shift of 100, bringing the offset to -500.
        if (trans < viewSize - contentSize) {
            return viewSize - contentSize - trans;
        }
        return 0;
    }

    /**
     * 图片在该方向(负数向左、正数向右)还能否平移；ExtendedViewPager据此决定先平移图片还是翻页
     */
    public boolean canScrollHorizontallyFroyo(int direction) {
        // matrix is null until init runs; at 1x or less the image fits the view, so there is
        // nothing to pan.
        if (matrix == null || saveScale <= MIN_SCALE) {
            return false;
        }
        matrix.getValues(values);
        float x = values[Matrix.MTRANS_X];
        float contentWidth = fitWidth * saveScale;
        if (contentWidth <= getWidth()) {
            return false;
        }
        if (direction < 0) {
            // A negative direction asks whether content is hidden to the left; the 1 px margin
            // keeps float rounding at the edge from counting as scrollable.
            return x < -1f;
        }
        return x + contentWidth > getWidth() + 1f;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return canScrollHorizontallyFroyo(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the manual pan logic below runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with a single pointer and no scale in progress.
                if (dragging && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = event.getX() - last.x;
                    float dy = event.getY() - last.y;
                    // 图片没超出视图的方向不能拖动
                    if (fitWidth * saveScale <= getWidth()) {
                        dx = 0;
                    }
                    if (fitHeight * saveScale <= getHeight()) {
                        dy = 0;
                    }
                    matrix.postTranslate(dx, dy);
                    fixTranslation();
                    setImageMatrix(matrix);
                }
                // Updated even when not panning, so a later pan starts from the current point
                // instead of jumping.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起一根手指后不再拖动，避免图片跳动
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Always consumes the event, so the detectors receive the whole gesture.
        return true;
    }
}
