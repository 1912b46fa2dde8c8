/*
 * Draws the text with a white highlight band that sweeps across it in a loop. onSizeChanged builds
 * the gradient from the current text colour. Each onDraw moves it one step and schedules the next
 * frame, so the animation runs only while the view keeps being drawn.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带闪光效果的文字：一道亮光从左到右扫过文字，显示时一直重复
 */
public class FlashTextView extends TextView {
    private LinearGradient mLinearGradient;
    private Matrix mGradientMatrix;
    private int mViewWidth = 0;
    private int mTranslate = 0;

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowText(String text) {
        setText(text);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        if (mViewWidth > 0) {
            int textColor = getCurrentTextColor();
            // The gradient starts one full width to the left of the view, so its bright centre
            // begins off-screen. CLAMP keeps the text colour outside the band.
            mLinearGradient = new LinearGradient(-mViewWidth, 0, 0, 0,
                    new int[]{textColor, 0xFFFFFFFF, textColor}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
            getPaint().setShader(mLinearGradient);
            mGradientMatrix = new Matrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGradientMatrix != null) {
            // Each frame moves the band a tenth of the width. A view narrower than 10 px moves by
            // 0, so the band stays still.
            mTranslate += mViewWidth / 10;
            // For example, a width of 300 steps 30, 60, and so on up to 600, then resets on 630.
            // One sweep is 21 frames, roughly 2.1 s at 100 ms each.
            if (mTranslate > 2 * mViewWidth) {
                mTranslate = 0;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            // 只在可见并绘制时继续刷新
            postInvalidateDelayed(100);
        }
    }
}
