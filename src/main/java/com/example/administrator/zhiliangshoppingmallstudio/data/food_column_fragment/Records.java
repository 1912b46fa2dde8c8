/*
 * One news entry: id, title, intro, full content, main image path, publish time, category, visit
 * count and comment field, all as Strings. visitnum is text, so sorting by it needs parsing first.
 * publishtime is unparsed text whose format this class does not define.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment;

public class Records {

    private String newsid;
    private String newstitle;
    private String newsintro;
    private String newscontent;
    private String mainimgpath;
    private String publishtime;
    private String categoryid;
    private String visitnum;
    private String newscomment;

    public String getNewsid() {
        return newsid;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public String getNewsintro() {
        return newsintro;
    }

    public String getNewscontent() {
        return newscontent;
    }

    public String getMainimgpath() {
        return mainimgpath;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getVisitnum() {
        return visitnum;
    }

    public String getNewscomment() {
        return newscomment;
    }
}
