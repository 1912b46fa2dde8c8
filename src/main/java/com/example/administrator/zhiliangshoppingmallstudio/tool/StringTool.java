/*
 * Input checks used by forms. They cover the mobile-number format, an 18-digit ID number with its
 * check character, the reset-password fields with a toast for the first failure, and the whole
 * hours elapsed since a timestamp. The patterns and tables are shared statics; only the date
 * parser is created per call.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.content.Context;

import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串校验工具类
 */
public class StringTool {

    // 大陆手机号：1开头，第二位3-9，共11位
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    // 18位身份证：17位数字 + 校验位(数字或X)
    private static final Pattern ID_CARD_PATTERN = Pattern.compile("^\\d{17}[0-9Xx]$");
    // 身份证前17位的加权因子
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    // 加权和除以11的余数对应的校验位
    private static final char[] ID_CARD_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    // 密码最短位数
    private static final int PASSWORD_MIN_LENGTH = 6;

    /**
     * 是否为手机号
     */
    public static boolean isMobileNumberNew(String mobile) {
        // A null number returns false before the regex runs.
        return mobile != null && MOBILE_PATTERN.matcher(mobile).matches();
    }

    /**
     * 校验18位身份证号（含最后一位校验码）
     */
    public static boolean validateIdCard(String idCard) {
        if (idCard == null || !ID_CARD_PATTERN.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern guarantees the first 17 characters are digits, so charAt - '0' is 0 to
            // 9.
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // Example: seventeen 1s give the plain sum of the weights, 100, and 100 % 11 = 1, so '0'
        // is expected and 111111111111111110 passes. toUpperCase lets a lowercase x match 'X'.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_CODES[sum % 11];
    }

    /**
     * 重置密码前的校验，不通过时提示并返回false
     *
     * @param newPassWord     新密码
     * @param confirmPassWord 确认密码
     * @param sentCode        发出的验证码
     * @param inputCode       输入的验证码
     */
    public static boolean ckeckResetPassWord(String newPassWord, String confirmPassWord, String sentCode,
                                             String inputCode, Context context) {
        // Checks stop at the first failure, so the user sees one message at a time, in this order.
        if (inputCode == null || "".equals(inputCode)) {
            CustomToast.show(context, "请输入验证码");
            return false;
        }
        // Exact, case-sensitive comparison; a null sentCode fails here.
        if (!inputCode.equals(sentCode)) {
            CustomToast.show(context, "验证码错误");
            return false;
        }
        if (newPassWord == null || "".equals(newPassWord)) {
            CustomToast.show(context, "请输入密码");
            return false;
        }
        if (newPassWord.length() < PASSWORD_MIN_LENGTH) {
            CustomToast.show(context, "请输入6~20位密码");
            return false;
        }
        // A null confirmPassWord makes equals return false and shows the mismatch message.
        if (!newPassWord.equals(confirmPassWord)) {
            CustomToast.show(context, "密码不一致请重新输入");
            return false;
        }
        return true;
    }

    /**
     * 从time("yyyy-MM-dd HH:mm:ss")到现在经过的整小时数。
     * time无法解析时视为已过期，返回Long.MAX_VALUE。
     */
    public static long calculationTimeDifference(String time) {
        // A new SimpleDateFormat per call because the class is not thread-safe; the text is read
        // in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(time);
            // Integer division truncates toward zero. 90 minutes ago gives 1 and 59 minutes gives
            // 0. Up to an hour in the future also gives 0, and later future times are negative.
            return (System.currentTimeMillis() - date.getTime()) / (60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return Long.MAX_VALUE;
        }
    }
}
