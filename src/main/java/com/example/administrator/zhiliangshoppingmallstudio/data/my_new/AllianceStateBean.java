/*
 * Carries an int flag, which reads 0 when unset, and a message string.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_new;

public class AllianceStateBean {

    private int flag;
    private String message;

    public int getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
