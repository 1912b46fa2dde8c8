package com.example.administrator.zhiliangshoppingmallstudio.data.homefragment;

import java.util.List;

public class Pagehomelist {

    private String stairtitle;
    private String iconnew;
    private List<Contentlist> contentlist;
    /**
     * Not part of the reply: HomeFragment4 groups contentlist into rows of one to three
     * items and stores them here.
     */
    private transient List<List<Contentlist>> listdata;

    public String getStairtitle() {
        return stairtitle;
    }

    public String getIconnew() {
        return iconnew;
    }

    public List<Contentlist> getContentlist() {
        return contentlist;
    }

    public List<List<Contentlist>> getListdata() {
        return listdata;
    }

    public void setListdata(List<List<Contentlist>> listdata) {
        this.listdata = listdata;
    }
}
