/*
 * Masks the middle digits of a bank card number with asterisks.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

/**
 * @desc：字符串替换
 */
public class StringReplaceUtil {

    /**
     * 将银行卡号字符串替换成为**号
     * @param bankCard
     * @return
     */
    public static String bankCardReplaceWithStar(String bankCard) {
        // A null or empty input gives null, not an empty string.
        if (bankCard == null || bankCard.isEmpty()) {
            return null;
        }
        // A digit is replaced only when three digits directly precede it and four directly follow,
        // so the first three and last four stay. Example: 1234567890123456 becomes
        // 123*********3456. Spaces break the runs, and a run of seven digits or fewer is
        // unchanged.
        String replaceRegex = "(?<=\\d{3})\\d(?=\\d{4})";
        return replaceAction(bankCard, replaceRegex);
    }
    /**
     * 替换的具体实现:对符合正则表达式的字符进行替换
      */
    private static String replaceAction(String username, String regular)
    {
        return username.replaceAll(regular, "*");
    }

}
