/*
 * Holds helpers for taking and cropping photos: the cache directory for the files, a camera intent
 * that writes through a FileProvider, decoding the result into a Bitmap, and deleting the cached
 * file afterwards.
 */
package com.example.administrator.zhiliangshoppingmallstudio.crop_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import java.io.File;
import java.io.InputStream;

/**
 * 拍照与剪切的工具：拍照意图、把剪切结果读成 Bitmap、删除缓存的剪切文件
 */
public class CropHelper {

    /** 剪切/拍照文件所在的目录（应用的缓存目录，FileProvider 按 xml/crop_file_paths 公开） */
    static File cropDir(Context context) {
        // The external cache is null when external storage is unavailable, so the internal cache
        // is used instead.
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** 系统相机拍照，照片写到 out（file:// uri，经 FileProvider 交给相机） */
    public static Intent buildCaptureIntent(Uri out) {
        Context context = ZhiLiangShoppingMallApp.getContext();
        // The authority must match a FileProvider declared with packageName plus ".fileprovider".
        // getUriForFile throws if the file lies outside that provider's configured paths.
        Uri shared = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(out.getPath()));
        // The grant flags let the camera app write the photo into the content uri.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, shared)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /** 读不出时返回 null */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        // try-with-resources closes the stream. decodeStream itself returns null for data that is
        // not an image.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean clearCachedCropFile(Uri uri) {
        // Returns false for a null uri, and also when the file is missing or cannot be deleted.
        return uri != null && new File(uri.getPath()).delete();
    }
}
