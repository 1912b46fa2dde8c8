/*
 * Holds one invited person with an image, a name, a userid and ismember, plus three activity
 * values: farmerorder, shoporder and financialservice.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_account.invite;

public class Records {

    private String headimg;
    private String name;
    private String farmerorder;
    private String shoporder;
    private String financialservice;
    /**
     * A string, not a boolean, so callers compare its text.
     */
    private String ismember;
    private String userid;

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public String getFarmerorder() {
        return farmerorder;
    }

    public String getShoporder() {
        return shoporder;
    }

    public String getFinancialservice() {
        return financialservice;
    }

    public String getIsmember() {
        return ismember;
    }

    public String getUserid() {
        return userid;
    }
}
