/*
 * Draws the image as a centre-cropped circle inside the padding, with an optional stroke border.
 * onDraw gets pixels from getBitmap, wraps them in a BitmapShader, and fits the shader with a
 * matrix each frame. A BitmapDrawable's own bitmap is used directly and its shader is reused
 * across frames. Any other drawable is re-rendered into a reused bitmap and gets a fresh shader on
 * every draw.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 圆形图片（头像）：图片按centerCrop裁成圆形，可带边框（XML属性civ_border_width、civ_border_color）
 */
public class CircleImageView extends ImageView {

    private static final int DEFAULT_BORDER_COLOR = Color.WHITE;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final Rect savedBounds = new Rect();

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = 0;

    private Bitmap shaderBitmap;   // bitmap the current shader wraps
    private BitmapShader shader;
    private Bitmap drawBitmap;     // reused for drawables that are not BitmapDrawable
    private Canvas drawCanvas;

    /**
     * This constructor reads no attributes, so the border width stays 0 and no border is drawn.
     */
    public CircleImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        // civ_border_width is read as a dimension in pixels. If it is absent, the border stays
        // off.
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, DEFAULT_BORDER_COLOR);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * An unchanged colour skips the redraw.
     */
    public void setBorderColor(int color) {
        if (color == borderColor) {
            return;
        }
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The circle uses the shorter side of the padded area and sits at its centre. For example,
        // a 200×120 content area gives radius 60.
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;

        // The diameter is passed as the fallback size for drawables with no intrinsic size.
        Bitmap bitmap = getBitmap(getDrawable(), (int) (radius * 2));
        if (bitmap != null) {
            // The shader is rebuilt only for a new bitmap or after getBitmap cleared it. Otherwise
            // the existing shader is reused and only its matrix changes.
            if (bitmap != shaderBitmap || shader == null) {
                shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shaderBitmap = bitmap;
            }
            // centerCrop: the shorter side fills the circle
            float scale = Math.max(radius * 2 / bitmap.getWidth(), radius * 2 / bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            // This centres the scaled bitmap on the circle. For example, a 300×150 bitmap and a
            // 120 px diameter give scale max(0.4, 0.8) = 0.8, so the bitmap becomes 240×120 and is
            // shifted by cx−120 and cy−60.
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, radius, bitmapPaint);
        }
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on its path, so the path is pulled in by half the width to
            // keep the border inside the circle. For example, radius 60 with width 4 gives a
            // stroke from 56 to 60.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    /**
     * The drawable's pixels; a drawable that is not a BitmapDrawable (e.g. a Glide drawable or a
     * colour) is drawn into a reused bitmap on each draw, so changing drawables stay current.
     */
    private Bitmap getBitmap(Drawable drawable, int size) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a colour, is rendered at the circle's
        // diameter.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        // The offscreen bitmap and canvas are recreated only when the required size changes.
        if (drawBitmap == null || drawBitmap.getWidth() != w || drawBitmap.getHeight() != h) {
            drawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
        }
        // Clearing to transparent stops earlier frames from showing through a drawable that does
        // not cover every pixel.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The drawable's bounds are saved and restored so that rendering offscreen does not change
        // the bounds the ImageView set.
        drawable.copyBounds(savedBounds);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(drawCanvas);
        drawable.setBounds(savedBounds);
        // the pixels changed, so the shader must be rebuilt
        shader = null;
        return drawBitmap;
    }
}
