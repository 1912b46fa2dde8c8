/*
 * Stores and reads single values in the private "share_data" preferences file. The typed put or
 * get is chosen from the runtime class of the value or default. setParam commits on the calling
 * thread, and getParam returns an Object that the caller casts to the type it saved.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存零散设置的SharedPreferences（独立于 ZhiLiangShoppingMallApp.sharedPreferences 的文件）
 * 值的类型由value或默认值决定：String、Integer、Boolean、Float、Long
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Checks run Integer, Boolean, Float, then Long. Anything else, such as a Double, is saved
        // as its toString text and must be read back with a String default.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value goes to putString as null, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type must match how the key was saved; reading a String-valued key with an
        // Integer default makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Null and unrecognized defaults read as String, so a null default yields null when the
        // key is absent.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
