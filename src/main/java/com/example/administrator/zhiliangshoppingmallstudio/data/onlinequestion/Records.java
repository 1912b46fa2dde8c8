/*
 * One asked question with its asker, time, place, three image paths, a video path and its award,
 * favour, share and answer values, all as Strings. It is Serializable, so a record can be written
 * whole, for instance as an Intent or Bundle extra, and three of its values can be changed in
 * place.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion;

import java.io.Serializable;

public class Records implements Serializable {

    private String questionid;
    private String questionmemo;
    private String category;
    private String farmerid;
    private String farmername;
    private String headimg;
    private String asktime;
    private String province;
    private String city;
    private String district;
    /**
     * Three separate image path fields rather than a list; a slot the reply leaves out stays null.
     */
    private String imageone;
    private String imagetwo;
    private String imagethree;
    private String videoorimg;
    private String videopath;
    private String awardstatus;
    private String favour;
    private String favourstatus;
    private String sharenum;
    private String answernum;

    public String getQuestionid() {
        return questionid;
    }

    public String getQuestionmemo() {
        return questionmemo;
    }

    public String getCategory() {
        return category;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public String getFarmername() {
        return farmername;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getAsktime() {
        return asktime;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getImageone() {
        return imageone;
    }

    public String getImagetwo() {
        return imagetwo;
    }

    public String getImagethree() {
        return imagethree;
    }

    public String getVideoorimg() {
        return videoorimg;
    }

    public String getVideopath() {
        return videopath;
    }

    public String getAwardstatus() {
        return awardstatus;
    }

    public String getFavour() {
        return favour;
    }

    /**
     * favour, favourstatus and sharenum are the only values with setters, so they alone can be
     * updated on a loaded record; answernum and the rest stay as loaded.
     */
    public void setFavour(String favour) {
        this.favour = favour;
    }

    public String getFavourstatus() {
        return favourstatus;
    }

    public void setFavourstatus(String favourstatus) {
        this.favourstatus = favourstatus;
    }

    public String getSharenum() {
        return sharenum;
    }

    public void setSharenum(String sharenum) {
        this.sharenum = sharenum;
    }

    public String getAnswernum() {
        return answernum;
    }
}
