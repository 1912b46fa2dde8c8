/*
 * One element of the entity list in MaterialsBean, holding ten String fields with a getter and
 * setter each. It has the same fields as Zlbwangngshenginfoname plus requirement, but the two are
 * unrelated types, so data moves between them only by copying field by field.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.materials.my_materials;

public class Entity {

    private String id;
    private String applyid;
    /**
     * requirement is the one field this class has that Zlbwangngshenginfoname lacks; its accessors
     * behave like the others despite their different brace layout.
     */
    private String requirement;
    private String modelid;
    private String sort;
    /**
     * applystatus is text, so compare it with equals rather than ==: "1" == new String("1") is
     * false while equals gives true.
     */
    private String applystatus;
    private String picturenum;
    private String comment;
    private String ctime;
    private String modelname;

    public String getRequirement()
    {
        return requirement;
    }

    public void setRequirement(String requirement)
    {
        this.requirement = requirement;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public String getApplyid() {
        return applyid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getModelid() {
        return modelid;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setApplystatus(String applystatus) {
        this.applystatus = applystatus;
    }

    public String getApplystatus() {
        return applystatus;
    }

    public void setPicturenum(String picturenum) {
        this.picturenum = picturenum;
    }

    public String getPicturenum() {
        return picturenum;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getModelname() {
        return modelname;
    }
}
