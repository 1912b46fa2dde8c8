/*
 * Base screen for activities that take and crop a photo. A subclass supplies the CropParams for
 * the current shot and receives the cropped file's uri.
 */
package com.example.administrator.zhiliangshoppingmallstudio.crop_activity;

import android.net.Uri;

import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;

/**
 * 需要拍照上传照片的界面的基类：子类给出本次拍照的 CropParams，并处理剪切好的照片
 */
public abstract class BasePhotoCropActivity extends ImmerseWhiteActivity {

    /**
     * The returned params fix where this shot's file is written.
     */
    public abstract CropParams getCropParams();

    /** 裁切成功后调用，uri 为裁切后文件的 uri */
    public abstract void onPhotoCropped(Uri uri);
}
