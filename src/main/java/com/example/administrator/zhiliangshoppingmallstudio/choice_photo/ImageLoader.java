/*
 * Lets the image picker stay independent of any one image library: the picker calls displayImage
 * for each thumbnail. It extends Serializable.
 */
package com.example.administrator.zhiliangshoppingmallstudio.choice_photo;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片选择器用来显示缩略图的加载库
 */
public interface ImageLoader extends Serializable {
    /**
     * Called on every grid bind with an image's absolute file path. It must be cheap or
     * asynchronous because it runs on the UI thread.
     */
    void displayImage(Context context, String path, ImageView imageView);
}
