/*
 * Holds thirteen String fields describing one record, each with a getter and setter, and
 * implements Serializable so instances can pass through Java serialization. No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and adding or removing a field makes
 * previously serialized instances fail with InvalidClassException. The class name shadows
 * java.util.List for every class in this package, which is why MyAccountBean spells out
 * java.util.List.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account;

import java.io.Serializable;

public class List implements Serializable {

    private String id;
    private String farmerid;
    /**
     * cardnum is kept as text so leading zeros survive; converting it to a number would turn
     * "0123" into 123.
     */
    private String cardnum;
    private String cardname;
    private String bankname;
    private String bankcode;
    private String deltag;
    private String createtime;
    private String subbankname;
    private String subbankcode;
    private String cardtype;
    /**
     * isdefault is a String, not a boolean, so it must be compared as text.
     */
    private String isdefault;
    private String integral;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getCardname() {
        return cardname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setDeltag(String deltag) {
        this.deltag = deltag;
    }

    public String getDeltag() {
        return deltag;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setSubbankname(String subbankname) {
        this.subbankname = subbankname;
    }

    public String getSubbankname() {
        return subbankname;
    }

    public void setSubbankcode(String subbankcode) {
        this.subbankcode = subbankcode;
    }

    public String getSubbankcode() {
        return subbankcode;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIntegral() {
        return integral;
    }
}
