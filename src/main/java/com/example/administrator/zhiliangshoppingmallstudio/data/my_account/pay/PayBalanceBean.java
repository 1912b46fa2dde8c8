/*
 * Carries a boolean opflag, an int flag and a message. An unset flag reads 0 and an unset opflag
 * reads false.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_account.pay;

public class PayBalanceBean {

    private boolean opflag;
    private int flag;
    private String opmessage;

    public boolean isOpflag() {
        return opflag;
    }

    public int getFlag() {
        return flag;
    }

    public String getOpmessage() {
        return opmessage;
    }
}
