/*
 * One item of the list held by MaterialsImgBean: five String fields with plain accessors and no
 * logic, each null until filled. Nothing links infonameid to any other object, so callers do any
 * matching themselves.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.materials.materials_img;

public class Zlbwangshengdetaillist {

    private String id;
    private String infonameid;
    /**
     * picture is stored as a raw string; nothing here checks or builds it, so callers get exactly
     * what was set.
     */
    private String picture;
    private String applystatus;
    private String ctime;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setInfonameid(String infonameid) {
        this.infonameid = infonameid;
    }

    public String getInfonameid() {
        return infonameid;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPicture() {
        return picture;
    }

    public void setApplystatus(String applystatus) {
        this.applystatus = applystatus;
    }

    public String getApplystatus() {
        return applystatus;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCtime() {
        return ctime;
    }

}
