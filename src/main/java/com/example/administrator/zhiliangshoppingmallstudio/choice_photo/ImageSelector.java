package com.example.administrator.zhiliangshoppingmallstudio.choice_photo;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开图片选择器。选好后以 config 的 requestCode 返回 RESULT_OK，
 * 图片路径在 String extra "cropImagePath"（多选时全部路径另在 "select_result"）
 */
public class ImageSelector {

    public static void open(Activity activity, ImageConfig config) {
        ImageSelectorActivity.config = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), config.requestCode);
    }
}
