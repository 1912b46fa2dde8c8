/*
 * Payment result body holding the total price, serial, order number and id, group and alliance
 * ids, and ctime, all as Strings. totalprice is text and must be parsed before use as an amount.
 * The format of ctime is not defined here.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_pay;

public class Data {

    private String totalprice;
    private String serial;
    private String ordernum;
    private String orderid;
    private String groupid;
    private String allianceid;
    private String ctime;

    public String getTotalprice() {
        return totalprice;
    }

    public String getSerial() {
        return serial;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getAllianceid() {
        return allianceid;
    }

    public String getCtime() {
        return ctime;
    }
}
