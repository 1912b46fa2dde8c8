/*
 * One order row of a selling list, with id, number, category, price, estimate, receiving method,
 * status and creation time, all as Strings.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_new_sellfood;

public class Records {

    private String orderid;
    private String ordernum;
    private String category;
    private String orderprice;
    private String estimate;
    /**
     * receivingmethod and receivingmethodname are separate strings filled independently; nothing
     * here keeps them in step, and the same holds for orderstatus and orderstatustarget.
     */
    private String receivingmethod;
    private String receivingmethodname;
    private String orderstatus;
    private String orderstatustarget;
    private String ctime;

    public String getOrderid() {
        return orderid;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getCategory() {
        return category;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public String getEstimate() {
        return estimate;
    }

    public String getReceivingmethod() {
        return receivingmethod;
    }

    public String getReceivingmethodname() {
        return receivingmethodname;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getOrderstatustarget() {
        return orderstatustarget;
    }

    public String getCtime() {
        return ctime;
    }
}
