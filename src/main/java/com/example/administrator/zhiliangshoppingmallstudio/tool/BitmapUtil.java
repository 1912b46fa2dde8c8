/*
 * Turns a picture file into a smaller, upright JPEG copy in the app cache directory. Each public
 * creatFile calls decode, which samples and scales the image down and applies its EXIF rotation.
 * The bitmap is then compressed to JPEG, recycled, and its bytes are passed to write. The caller
 * gets the new temp file, or the source path as a File when decoding or writing fails. Nothing
 * here deletes the temp files.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按尺寸缩小、按EXIF方向转正，再存成新的JPEG缓存文件。
 * 图片读不出或写不成时返回原文件。
 */
public class BitmapUtil {

    // 默认的最大宽高（像素）
    private static final int MAX_SIDE = 1280;
    // JPEG压缩质量
    private static final int QUALITY = 80;

    /**
     * Passes 1280 as both limits, so the longer side of the result is at most 1280.
     */
    public static File creatFile(Context context, String srcPath) {
        return creatFile(context, srcPath, MAX_SIDE, MAX_SIDE);
    }

    /**
     * @param level 压缩级别：文件最大为 level × 100KB，超过时逐步降低JPEG质量
     */
    public static File creatFile(Context context, String srcPath, int level) {
        // Uses the same 1280 size limit as the two-argument form; level only affects the file
        // size.
        Bitmap bitmap = decode(srcPath, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            return new File(srcPath);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = QUALITY;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 while the output is over the limit and quality is above 10, so 10 is
        // the floor and the result can still exceed the limit. For level 2 the limit is 204800
        // bytes, and 80, 70, ... are tried until one fits. A level of 0 or below makes the limit
        // unreachable and ends at quality 10.
        while (out.size() > level * 100 * 1024 && quality > 10) {
            quality -= 10;
            // reset empties the buffer so each attempt is measured alone instead of being
            // appended.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Recycled only after the last compress, because compress needs the pixels.
        bitmap.recycle();
        return write(context, out.toByteArray(), srcPath);
    }

    /**
     * 缩小到不超过 reqWidth × reqHeight（保持比例）
     */
    public static File creatFile(Context context, String srcPath, int reqWidth, int reqHeight) {
        Bitmap bitmap = decode(srcPath, reqWidth, reqHeight);
        if (bitmap == null) {
            return new File(srcPath);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        bitmap.recycle();
        return write(context, out.toByteArray(), srcPath);
    }

    /**
     * 读出图片：先用inSampleSize缩小，再缩放到限定尺寸内并按EXIF方向旋转
     */
    private static Bitmap decode(String srcPath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth/outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // A non-positive size means the file is missing or not a decodable image; the callers then
        // return the source file.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while one more halving would still stay at or above both limits,
        // so sampling never goes below the request. Example: 4000×3000 with 1280×1280 gives 2,
        // i.e. 2000×1500; 4 would give 1000×750, which is too small.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Fits the sampled image inside the limits. Continuing the example: min(1280/2000,
        // 1280/1500) = 0.64, so 2000×1500 becomes 1280×960. Images already within the limits are
        // never enlarged.
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        if (scale < 1) {
            matrix.postScale(scale, scale);
        }
        int degree = readPictureDegree(srcPath);
        if (degree != 0) {
            // Rotation is applied after scaling, so the limits apply to the unrotated width and
            // height; a 90° turn swaps them.
            matrix.postRotate(degree);
        }
        // Neither scaling nor rotation was needed, so the decoded bitmap is returned as is.
        if (matrix.isIdentity()) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the same object, and recycling it then would destroy the result.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * 照片的EXIF旋转角度
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as normal. Mirrored and any other orientations also map to 0, so
            // those images are not turned.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block is treated as no rotation.
            return 0;
        }
    }

    /**
     * 写入缓存目录下的新文件
     */
    private static File write(Context context, byte[] data, String srcPath) {
        FileOutputStream fos = null;
        try {
            // createTempFile inserts a unique part between IMG_ and .jpg, so repeated calls do not
            // overwrite earlier files.
            File file = File.createTempFile("IMG_", ".jpg", context.getCacheDir());
            fos = new FileOutputStream(file);
            fos.write(data);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // The source path is returned on failure, so callers can only tell whether compression
            // happened by comparing paths.
            return new File(srcPath);
        } finally {
            // The finally block closes the stream on both the success and the failure path. A
            // close error is only printed, and the value already chosen is still returned.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
