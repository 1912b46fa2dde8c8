/*
 * Holds one entry of a home-page content list as twelve text fields that are read through getters.
 * Nothing in the class assigns these fields, so each getter returns null until the object is
 * filled from outside. Pagehomelist keeps these entries in its contentlist and in its row-grouped
 * listdata.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.homefragment;

public class Contentlist {

    private String datatype;
    private String tag;
    private String secondtitle;
    private String content;
    private String titleicon;
    private String contenticon;
    private String leftimg;
    private String bgimg;
    /**
     * datatype and the three fields ending in new are plain strings with no checked format, so
     * callers decide how to read them.
     */
    private String imgtypenew;
    private String imgurlnew;
    private String hotimgurlnew;
    private String weburlnew;

    public String getDatatype() {
        return datatype;
    }

    public String getTag() {
        return tag;
    }

    public String getSecondtitle() {
        return secondtitle;
    }

    public String getContent() {
        return content;
    }

    public String getTitleicon() {
        return titleicon;
    }

    public String getContenticon() {
        return contenticon;
    }

    public String getLeftimg() {
        return leftimg;
    }

    public String getBgimg() {
        return bgimg;
    }

    public String getImgtypenew() {
        return imgtypenew;
    }

    public String getImgurlnew() {
        return imgurlnew;
    }

    public String getHotimgurlnew() {
        return hotimgurlnew;
    }

    public String getWeburlnew() {
        return weburlnew;
    }
}
