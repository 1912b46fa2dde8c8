/*
 * A title bar inflated into this RelativeLayout: a back icon on the left and a title text in the
 * middle. The only click it handles is on the left icon, which it forwards to the HeaderListener
 * if one is set.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 标题栏：左边返回图标（R.id.left_imageview），中间标题。标题由布局里的app:headerTitle给出
 */
public class CustomHeader extends RelativeLayout implements View.OnClickListener {
    private ImageView left_imageview;
    private TextView title_textview;
    private HeaderListener headerListener;

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the layout's views become children of this view, so
        // findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.view_custom_header, this, true);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        title_textview = (TextView) findViewById(R.id.header_title_textview);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomHeader);
        // If headerTitle is missing, getString returns null and the title shows as empty.
        title_textview.setText(a.getString(R.styleable.CustomHeader_headerTitle));
        a.recycle();
        left_imageview.setOnClickListener(this);
    }

    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks before setHeaderListener is called are ignored.
        if (v.getId() == R.id.left_imageview && headerListener != null) {
            headerListener.leftOnClickListener();
        }
    }

    public interface HeaderListener {
        void leftOnClickListener();
    }
}
