/*
 * Carries a member's detail page: an opflag and a message, the Entity profile, a promise string,
 * and five measures. Each measure pairs with a unit field of the same name plus unit, such as
 * uavorder and uavorderunit. The two are read by separate getters, and either can be null on its
 * own.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_member_detail;

public class MemberDetailBean {

    private boolean opflag;
    private String opmessage;
    private Entity entity;
    private String promise;
    /**
     * Values here are text, so any arithmetic needs parsing. The unit fields are separate strings,
     * and this class does not apply them.
     */
    private String contractfarming;
    private String contractfarmingunit;
    private String uavorder;
    private String uavorderunit;
    private String farmerorder;
    private String farmerorderunit;
    private String financialservice;
    private String financialserviceunit;
    private String shoporder;
    private String shoporderunit;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public Entity getEntity() {
        return entity;
    }

    public String getPromise() {
        return promise;
    }

    public String getContractfarming() {
        return contractfarming;
    }

    public String getContractfarmingunit() {
        return contractfarmingunit;
    }

    public String getUavorder() {
        return uavorder;
    }

    public String getUavorderunit() {
        return uavorderunit;
    }

    public String getFarmerorder() {
        return farmerorder;
    }

    public String getFarmerorderunit() {
        return farmerorderunit;
    }

    public String getFinancialservice() {
        return financialservice;
    }

    public String getFinancialserviceunit() {
        return financialserviceunit;
    }

    public String getShoporder() {
        return shoporder;
    }

    public String getShoporderunit() {
        return shoporderunit;
    }
}
