package com.example.administrator.zhiliangshoppingmallstudio.tool;

/**
 * 常量
 */
public class Constant {

    /**
     * 金服（贷款）网页，不需要登录即可打开；地址同首页未登录时的“置粮金服”页
     */
    public static final String WEB_URL_LOAN = "https://www.mall.example/zl/rapast/appHtml/loan_list.jsp";
}
