/*
 * Pairs a boolean opflag with a separate string flag and a message. The two flags are independent
 * fields.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.integral;

public class IntegralMsgBean {

    private boolean opflag;
    private String flag;
    private String opmessage;

    public boolean isOpflag() {
        return opflag;
    }

    public String getFlag() {
        return flag;
    }

    public String getOpmessage() {
        return opmessage;
    }
}
