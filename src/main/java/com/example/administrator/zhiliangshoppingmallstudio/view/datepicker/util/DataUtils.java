/*
 * Turns a server date string into a Calendar by trying two patterns in order, and falls back to
 * the current time when neither matches.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.datepicker.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具：解析服务器返回的日期
 */
public class DataUtils {

    /**
     * 解析"yyyy-MM-dd"（其后的时间部分忽略）或"yyyy-M"形式的日期；无法解析时返回当前时间
     */
    public static Calendar formatDateTime(String date) {
        Calendar calendar = Calendar.getInstance();
        // A year-month string with no day fails the first pattern and matches the second, giving
        // the first day of that month; a full date with a time after it matches the first pattern.
        for (String pattern : new String[]{"yyyy-MM-dd", "yyyy-M"}) {
            try {
                calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(date));
                return calendar;
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return calendar;
    }
}
