/*
 * One group-buy order record. groupid, allianceid, ordernum, serial and orderstatus have only
 * getters. goodsid, orderid, price, originalprice, goodname, feature, personnum, count and goodimg
 * have both getters and setters, so only those nine can change after creation. Every field is a
 * String that reads null until filled.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_my_buyging;

public class Records {
    private String groupid;
    private String allianceid;
    private String ordernum;
    private String serial;
    /**
     * orderstatus is text, with no set of values enforced here and no setter.
     */
    private String orderstatus;

    private String goodsid;
    private String orderid;
    /**
     * price and originalprice are text and must be parsed for arithmetic.
     */
    private String price;
    private String originalprice;
    private String goodname;
    private String feature;
    /**
     * personnum and count are text; comparing them needs both parsed, since as text "9" sorts
     * after "10".
     */
    private String personnum;
    private String count;
    private String goodimg;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getPersonnum() {
        return personnum;
    }

    public void setPersonnum(String personnum) {
        this.personnum = personnum;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGoodimg() {
        return goodimg;
    }

    public void setGoodimg(String goodimg) {
        this.goodimg = goodimg;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getAllianceid() {
        return allianceid;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getSerial() {
        return serial;
    }

    public String getOrderstatus() {
        return orderstatus;
    }
}
