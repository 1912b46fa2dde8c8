package com.example.administrator.zhiliangshoppingmallstudio.crop_activity;

import android.content.Context;
import android.net.Uri;

import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import java.io.File;

/**
 * 一次拍照/剪切的参数：每个实例有自己的输出文件（file:// uri，调用者用 uri.getPath() 当文件路径）
 */
public class CropParams {

    public Uri uri;

    public CropParams() {
        // The name uses the current milliseconds, so instances created in the same millisecond
        // share a file.
        uri = Uri.fromFile(new File(CropHelper.cropDir(ZhiLiangShoppingMallApp.getContext()),
                "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
