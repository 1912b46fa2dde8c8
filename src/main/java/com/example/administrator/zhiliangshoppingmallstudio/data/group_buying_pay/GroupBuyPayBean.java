/*
 * Holds a flag, a message, two more boolean flags and a Data body. Each boolean reads false when
 * never set, so a missing timefalg or countfalg cannot be told apart from an explicit false.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_pay;

public class GroupBuyPayBean {

    private boolean opflag;
    private String opmessage;
    private boolean timefalg;
    private boolean countfalg;
    private Data data;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public boolean getTimefalg() {
        return timefalg;
    }

    public boolean getCountfalg() {
        return countfalg;
    }

    public Data getData() {
        return data;
    }
}
