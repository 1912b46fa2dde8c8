/*
 * Wraps one response: a single Business, a list of Entity items, a boolean flag and a message
 * string. getEntity returns the stored list itself rather than a copy, so changes made through it
 * are seen by every holder of this bean, and it is null until set.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.materials.my_materials;

import java.util.List;

public class MaterialsBean {

    private Business business;
    private boolean opflag;
    private List<Entity> entity;
    private String opmessage;


    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public void setOpflag(boolean opflag) {
        this.opflag = opflag;
    }

    public boolean getOpflag() {
        return opflag;
    }

    public void setEntity(List<Entity> entity) {
        this.entity = entity;
    }

    public List<Entity> getEntity() {
        return entity;
    }

    public void setOpmessage(String opmessage) {
        this.opmessage = opmessage;
    }

    public String getOpmessage() {
        return opmessage;
    }

}
