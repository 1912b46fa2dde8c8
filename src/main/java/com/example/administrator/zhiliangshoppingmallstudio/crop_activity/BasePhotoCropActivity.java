package com.example.administrator.zhiliangshoppingmallstudio.crop_activity;

import android.content.Intent;
import android.net.Uri;

import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;

/**
 * 需要拍照/剪切头像的界面的基类：剪切成功后以 getCropParams().uri 回调 onPhotoCropped
 */
public abstract class BasePhotoCropActivity extends ImmerseWhiteActivity {

    public abstract CropParams getCropParams();

    /** 裁切成功后调用，uri 为裁切后文件的 uri */
    public abstract void onPhotoCropped(Uri uri);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropHelper.REQUEST_CROP && resultCode == RESULT_OK && getCropParams() != null) {
            onPhotoCropped(getCropParams().uri);
        }
    }
}
