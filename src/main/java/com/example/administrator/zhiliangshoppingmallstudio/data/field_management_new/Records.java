/*
 * News entry bound by Gson from each element of the records array. All eighteen fields are
 * Strings, so flags such as istop, ishomepage and ispush, and numbers such as visitnum, ordernum
 * and publishtimelong, are held as text and must be parsed by callers. Only three keys are
 * remapped by annotation, and the others bind by field name. The class holds no logic, so any
 * missing key simply yields null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.field_management_new;

import com.google.gson.annotations.SerializedName;

public class Records {

    /**
     * These two snake_case keys are mapped by annotation. The getter and setter names follow the
     * Java field names, not the JSON keys.
     */
    @SerializedName("base_order_string")
    private String baseOrderString;
    @SerializedName("dynamic_update_fileld")
    private String dynamicUpdateFileld;
    private String newsid;
    private String newstitle;
    private String newscontent;
    private String categoryid;
    /**
     * publishtime and publishtimelong are separate keys stored independently, and nothing here
     * keeps them in agreement.
     */
    private String publishtime;
    private String publisherid;
    private String mainimgpath;
    /**
     * isHomePage is the only camelCase key in this class, so it alone among the flags needs the
     * annotation. istop and ispush bind by their lower-case names.
     */
    @SerializedName("isHomePage")
    private String ishomepage;
    private String istop;
    private String templateid;
    private String ordernum;
    private String newsintro;
    /**
     * Because visitnum is a String, comparing two counts directly orders them as text, e.g. "9"
     * sorts after "10". Parse the value before doing arithmetic or ordering.
     */
    private String visitnum;
    private String publishtimelong;
    private String ispush;
    private String graintype;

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

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewscontent(String newscontent) {
        this.newscontent = newscontent;
    }

    public String getNewscontent() {
        return newscontent;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublisherid(String publisherid) {
        this.publisherid = publisherid;
    }

    public String getPublisherid() {
        return publisherid;
    }

    public void setMainimgpath(String mainimgpath) {
        this.mainimgpath = mainimgpath;
    }

    public String getMainimgpath() {
        return mainimgpath;
    }

    public void setIshomepage(String ishomepage) {
        this.ishomepage = ishomepage;
    }

    public String getIshomepage() {
        return ishomepage;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getIstop() {
        return istop;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public String getTemplateid() {
        return templateid;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setNewsintro(String newsintro) {
        this.newsintro = newsintro;
    }

    public String getNewsintro() {
        return newsintro;
    }

    public void setVisitnum(String visitnum) {
        this.visitnum = visitnum;
    }

    public String getVisitnum() {
        return visitnum;
    }

    public void setPublishtimelong(String publishtimelong) {
        this.publishtimelong = publishtimelong;
    }

    public String getPublishtimelong() {
        return publishtimelong;
    }

    public void setIspush(String ispush) {
        this.ispush = ispush;
    }

    public String getIspush() {
        return ispush;
    }

    public void setGraintype(String graintype) {
        this.graintype = graintype;
    }

    public String getGraintype() {
        return graintype;
    }

}
