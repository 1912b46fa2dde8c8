/*
 * Carries a login reply made of opflag, a message and one data string. This class gives data no
 * structure beyond plain text.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.login;

public class LoginBean {

    private boolean opflag;
    private String opmessage;
    private String data;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public String getData() {
        return data;
    }
}
