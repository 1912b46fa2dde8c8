/*
 * One coupon or activity entry with id, name, memo, end date and image path; enddate is a plain
 * String, so any expiry check must parse it first.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.myactivity_coupon;

public class Records {

    private String id;
    private String activename;
    private String memo;
    private String enddate;
    private String imgurl;

    public String getId() {
        return id;
    }

    public String getActivename() {
        return activename;
    }

    public String getMemo() {
        return memo;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getImgurl() {
        return imgurl;
    }
}
