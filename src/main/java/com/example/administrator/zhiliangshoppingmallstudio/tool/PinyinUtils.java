/*
 * Maps a name to the section label used to group a list: the upper-cased first character when it
 * is an ASCII letter, 热门 when it is the digit 1, and 定位 for null, empty or anything else.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * @desc：获取ListView分类信息
 */
public class PinyinUtils {

    public static String getFirstLetter(String mNickName) {
        if(TextUtils.isEmpty(mNickName)) return "定位";

        String firstLetter = mNickName.substring(0, 1);
        //判断首字符是否为英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        // Example: beijing gives B, while a Chinese first character fails the pattern and falls
        // through to 定位.
        boolean matches = pattern.matcher(firstLetter).matches();
        if (matches){
            return firstLetter.toUpperCase();
        }else {
            if("0".equals(firstLetter)){
                return "定位";
            }else if("1".equals(firstLetter)){
                return "热门";
            }
            return "定位";
        }
    }

}
