/*
 * Holds two boolean flags and a message string; both booleans default to false, so an instance
 * that never had them set reads the same as one set to false.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my;

public class RegisterGsonBean {

    private boolean opflag;
    private boolean flag;
    private String opmessage;

    public boolean isOpflag() {
        return opflag;
    }

    public void setOpflag(boolean opflag) {
        this.opflag = opflag;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public void setOpmessage(String opmessage) {
        this.opmessage = opmessage;
    }
}
