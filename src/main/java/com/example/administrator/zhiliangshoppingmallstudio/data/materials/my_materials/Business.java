/*
 * Holds eleven String fields, each with a getter and setter, and serves as the single business
 * object inside MaterialsBean. It has only the default constructor and no logic, so every field
 * starts null until set. Times, price and submitnum are all kept as text, which leaves parsing,
 * formatting and arithmetic to the caller.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.materials.my_materials;

public class Business {
    private String id;
    private String applytraderid;
    private String applytime;
    private String applytype;
    /**
     * applyprice is text; if amounts are computed, converting with BigDecimal keeps them exact,
     * whereas doubles turn 0.1 + 0.2 into 0.30000000000000004.
     */
    private String applyprice;
    private String audittraderid;
    private String audittime;
    private String status;
    private String submitnum;
    /**
     * applytrader and applytraderid, like audittrader and audittraderid, are separate fields that
     * nothing here keeps in step, so setting one leaves its partner unchanged.
     */
    private String applytrader;
    private String audittrader;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setApplytraderid(String applytraderid) {
        this.applytraderid = applytraderid;
    }

    public String getApplytraderid() {
        return applytraderid;
    }

    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }

    public String getApplytime() {
        return applytime;
    }

    public void setApplytype(String applytype) {
        this.applytype = applytype;
    }

    public String getApplytype() {
        return applytype;
    }

    public void setApplyprice(String applyprice) {
        this.applyprice = applyprice;
    }

    public String getApplyprice() {
        return applyprice;
    }

    public void setAudittraderid(String audittraderid) {
        this.audittraderid = audittraderid;
    }

    public String getAudittraderid() {
        return audittraderid;
    }

    public void setAudittime(String audittime) {
        this.audittime = audittime;
    }

    public String getAudittime() {
        return audittime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setSubmitnum(String submitnum) {
        this.submitnum = submitnum;
    }

    public String getSubmitnum() {
        return submitnum;
    }

    public void setApplytrader(String applytrader) {
        this.applytrader = applytrader;
    }

    public String getApplytrader() {
        return applytrader;
    }

    public void setAudittrader(String audittrader) {
        this.audittrader = audittrader;
    }

    public String getAudittrader() {
        return audittrader;
    }
}
