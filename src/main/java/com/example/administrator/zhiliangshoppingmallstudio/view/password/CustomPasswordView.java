/*
 * EditText that holds at most six digits and paints them itself. The constructor limits input to
 * six numeric password characters and installs a watcher. onDraw draws a bordered row of six cells
 * with one dot per entered digit. After each change, the watcher redraws and notifies the optional
 * TextChangedListener. Because onDraw does not call the superclass, the platform text and cursor
 * never appear.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位支付密码输入框：数字输入，最多6位，画成6个方格，每输入一位显示一个圆点
 */
public class CustomPasswordView extends EditText {

    private static final int LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextChangedListener textChangedListener;

    public CustomPasswordView(Context context) {
        this(context, null);
    }

    public CustomPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input past six characters is dropped, so getPassword returns at most six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        borderPaint.setStrokeWidth(2);
        dotPaint.setColor(Color.BLACK);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The redraw comes first, so the dot count matches the new text before the
                // listener reacts.
                invalidate();
                if (textChangedListener != null) {
                    textChangedListener.textChangedListener();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each cell is a sixth of the width: a 600 px view gives 100 px cells, with dividers at
        // 100, 200, 300, 400 and 500.
        float box = getWidth() / (float) LENGTH;
        float height = getHeight();
        canvas.drawColor(Color.WHITE);
        // Inset by one pixel so the two-pixel stroke, centered on the edge, stays inside the view.
        canvas.drawRect(1, 1, getWidth() - 1, height - 1, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(box * i, 0, box * i, height, borderPaint);
        }
        // The radius is an eighth of the smaller of cell width and height: 100 px cells with an 80
        // px height give radius 10.
        float radius = Math.min(box, height) / 8;
        for (int i = 0; i < getPassword().length(); i++) {
            // Dot i is centered in cell i; with 100 px cells the third digit sits at x = 250.
            canvas.drawCircle(box * i + box / 2, height / 2, radius, dotPaint);
        }
    }

    public String getPassword() {
        return getText() == null ? "" : getText().toString();
    }

    public void clear() {
        setText("");
    }

    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public interface TextChangedListener {
        void textChangedListener();
    }
}
