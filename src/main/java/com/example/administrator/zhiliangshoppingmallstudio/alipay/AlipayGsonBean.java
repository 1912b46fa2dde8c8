/*
 * Holds the server's reply for a payment order. opflag and opmessage give the outcome, and content
 * and sign are the order string and its signature that PayDemoActivity passes on. It has getters
 * only.
 */
package com.example.administrator.zhiliangshoppingmallstudio.alipay;

public class AlipayGsonBean {

    private boolean opflag;
    private String opmessage;
    private String content;
    private String sign;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public String getContent() {
        return content;
    }

    public String getSign() {
        return sign;
    }
}
