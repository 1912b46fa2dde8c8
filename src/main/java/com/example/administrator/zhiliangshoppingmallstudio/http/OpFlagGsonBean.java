/*
 * Read-only result of a server operation: a success flag and a message, exposed through getters
 * only.
 */
package com.example.administrator.zhiliangshoppingmallstudio.http;

public class OpFlagGsonBean {

    private boolean opflag;
    private String opmessage;

    public boolean isOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }
}
