/*
 * Displays image-picker thumbnails with Glide, showing a gray placeholder while loading and
 * center-cropping into the cell. It has no fields, so serialising it as an ImageLoader carries no
 * state.
 */
package com.example.administrator.zhiliangshoppingmallstudio.choice_photo;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 用 Glide 显示图片选择器的缩略图
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // centerCrop fills the square grid cell and trims the edges instead of letterboxing.
        Glide.with(context).load(path).placeholder(R.drawable.activity_gray).centerCrop().into(imageView);
    }
}
