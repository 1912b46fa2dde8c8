/*
 * Holds a boolean flag, a verification string and a message string with a getter and setter each.
 * It has the same three fields as BindPhoneBean, but its boolean getter is isOpflag, not
 * getOpflag.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my;

public class ValidationCodeGsonBean {

    private boolean opflag;
    private String verification;
    private String opmessage;

    public boolean isOpflag() {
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

    public String getOpmessage() {
        return opmessage;
    }

    public void setOpmessage(String opmessage) {
        this.opmessage = opmessage;
    }
}
