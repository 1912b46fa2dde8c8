/*
 * Carries the counters shown on the personal page, such as coupons, orders in each state and
 * integral, all as Strings; any arithmetic or comparison needs parsing first, and a value missing
 * from the reply stays null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_new;

public class Myinfonum {

    private String mygroupbuynum;
    private String couponnum;
    private String sellordernum;
    private String myagriordernum;
    private String waitpaynum;
    private String waitdelivernum;
    private String waittakenum;
    private String waitcommentnum;
    private String returnsalse;
    private String integral;

    public String getMygroupbuynum() {
        return mygroupbuynum;
    }

    public String getCouponnum() {
        return couponnum;
    }

    public String getSellordernum() {
        return sellordernum;
    }

    public String getMyagriordernum() {
        return myagriordernum;
    }

    public String getWaitpaynum() {
        return waitpaynum;
    }

    public String getWaitdelivernum() {
        return waitdelivernum;
    }

    public String getWaittakenum() {
        return waittakenum;
    }

    public String getWaitcommentnum() {
        return waitcommentnum;
    }

    public String getReturnsalse() {
        return returnsalse;
    }

    public String getIntegral() {
        return integral;
    }

    /**
     * Only integral has a setter, so it alone can be replaced in place; the other counters keep
     * the values the object was filled with.
     */
    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
