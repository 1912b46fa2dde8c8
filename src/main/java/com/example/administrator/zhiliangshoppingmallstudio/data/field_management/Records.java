/*
 * One category entry as bound by Gson, with every value kept as a String, including ordernum, so
 * any numeric sorting or comparison needs explicit parsing by the caller. The two snake_case keys
 * are mapped through annotations, and the rest match the field names under Gson's default naming.
 * There is no logic, validation or defaulting, and a missing key leaves its field null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.field_management;

import com.google.gson.annotations.SerializedName;

public class Records {
    /**
     * The annotation string must match the server key character for character. If it differs, Gson
     * skips the key and this field stays null.
     */
    @SerializedName("dynamic_update_fileld")
    private String dynamicUpdateFileld;
    @SerializedName("base_order_string")
    private String baseOrderString;
    private String categoryid;
    private String categoryname;
    private String ordernum;
    private String picturepath;
    private String client;

    public void setBaseOrderString(String baseOrderString) {
        this.baseOrderString = baseOrderString;
    }

    public String getBaseOrderString() {
        return baseOrderString;
    }

    public void setDynamicUpdateFileld(String dynamicUpdateFileld) {
        this.dynamicUpdateFileld = dynamicUpdateFileld;
    }

    public String getDynamicUpdateFileld() {
        return dynamicUpdateFileld;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setPicturepath(String picturepath) {
        this.picturepath = picturepath;
    }

    public String getPicturepath() {
        return picturepath;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getClient() {
        return client;
    }

}
