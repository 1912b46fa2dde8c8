/*
 * Payment constants. PayTitle maps each payment method to its display label, read through
 * getTitle, while name() still gives the constant name such as PAY_TITLE_ALIPAY.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

/**
 * 支付相关常量
 */
public class ConstantPay {

    /**
     * 支付方式的名称
     */
    public enum PayTitle {
        PAY_TITLE_ALIPAY("支付宝"),
        PAY_TITLE_WECHAT("微信支付"),
        PAY_TITLE_CASH("余额");

        private final String title;

        PayTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
