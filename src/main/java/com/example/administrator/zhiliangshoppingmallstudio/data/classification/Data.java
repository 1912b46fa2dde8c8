/*
 * One classification row held wholly as Strings: id, parentid, level and four name fields. level
 * is text, so numeric comparison needs parsing, and each getter reads null until filled from
 * outside.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.classification;

public class Data {

    private String id;
    private String parentid;
    private String level;
    private String classname;
    private String fname;
    private String fvalue;
    private String sname;

    public String getId() {
        return id;
    }

    public String getParentid() {
        return parentid;
    }

    public String getLevel() {
        return level;
    }

    public String getClassname() {
        return classname;
    }

    public String getFname() {
        return fname;
    }

    public String getFvalue() {
        return fvalue;
    }

    public String getSname() {
        return sname;
    }
}
