/*
 * Holds the WeChat app ID, merchant number and API key as string constants; APP_ID is used for
 * registration.
 */
package com.example.administrator.zhiliangshoppingmallstudio.wechat;

public class Constants {
    // APPID
    public static  final String APP_ID = "YOUR_WECHAT_APP_ID";
    // 商户号
    public static  final String MCH_ID = "YOUR_MCH_ID";
    // API密钥
    public static  final String API_KEY = "YOUR_API_KEY";
}
