/*
 * Plain holder of nine String fields with a getter and setter each, kept as the single record
 * inside MaterialsImgBean. Every value is text, including id, sort, picturenum and ctime, so
 * callers must parse them themselves and handle null whenever the value was never filled.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.materials.materials_img;

public class Zlbwangngshenginfoname {

    private String id;
    private String applyid;
    private String modelid;
    /**
     * sort is a String, so ordering by it compares text: "10" sorts before "9" unless the values
     * are converted to numbers first.
     */
    private String sort;
    private String applystatus;
    private String picturenum;
    private String comment;
    private String ctime;
    private String modelname;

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
