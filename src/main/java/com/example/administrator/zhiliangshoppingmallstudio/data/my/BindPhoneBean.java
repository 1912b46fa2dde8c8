/*
 * Holds a verification string, a boolean flag and a message string, each with a getter and setter.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my;

/**
 * 类描述：绑定手机
 */
public class BindPhoneBean {

    private String verification;
    /**
     * opflag is a primitive boolean, so it reads false both when set to false and when never set;
     * the two cases cannot be told apart.
     */
    private boolean opflag;
    private String opmessage;

    public String getOpmessage() {
        return opmessage;
    }

    public void setOpmessage(String opmessage) {
        this.opmessage = opmessage;
    }

    public boolean getOpflag() {
        return opflag;
    }

    public void setOpflag(boolean opflag) {
        this.opflag = opflag;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }
}
