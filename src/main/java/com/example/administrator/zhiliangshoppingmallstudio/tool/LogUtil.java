/*
 * Writes messages to the Android error log, splitting any message longer than 3500 characters into
 * numbered chunks so that each entry stays short. The two overloads differ only in using the given
 * tag or the class's TAG field.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.util.Log;

public class LogUtil {

    private static String TAG;

    /**
     * message must not be null, because its length is read first.
     */
    public static void log(String tag, String message) {
        if (message.length() > 3500) {
            // Example: an 8000-character message logs characters 0–3500 as "tag 1", 3500–7000 as
            // "tag 2" and 7000–8000 as "tag 3"; a message of exactly 3500 characters is logged
            // whole.
            for (int i = 0; i < message.length(); i += 3500) {
                //剩余的字符还大于3500的时候
                if (i + 3500 < message.length())
                {
                    Log.e(tag+" " + (i / 3500 + 1),message.substring(i, i + 3500));
                } else
                {
                    Log.e(tag+" " + (i / 3500 + 1),message.substring(i, message.length()));
                }
            }
        } else {
            Log.e(tag, message);
        }
    }

    public static void log(String message) {
        if (message.length() > 3500) {
            for (int i = 0; i < message.length(); i += 3500) {
                //剩余的字符还大于3500的时候
                if (i + 3500 < message.length())
                {
                    Log.e(TAG +" " + (i / 3500 + 1),message.substring(i, i + 3500));
                } else
                {
                    Log.e(TAG +" " + (i / 3500 + 1),message.substring(i, message.length()));
                }
            }
        } else {
            Log.e(TAG, message);
        }
    }
}
