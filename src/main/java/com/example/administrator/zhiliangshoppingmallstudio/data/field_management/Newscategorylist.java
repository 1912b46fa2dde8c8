/*
 * Holds one page of category records, as Gson parses it from the object under the newsCategorylist
 * key, together with the paging figures the server sends. Every value is copied straight from the
 * JSON. Nothing here derives pages, checks that the records fit the page size, or keeps these
 * fields consistent with each other. Missing numeric keys read as 0 and missing lists as null, so
 * callers must guard against both.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.field_management;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Newscategorylist {

    /**
     * The element type resolves to Records in this same package, not the class with the same name
     * in field_management_new.
     */
    private List<Records> records;
    @SerializedName("totalCount")
    private int totalcount;
    @SerializedName("pageSize")
    private int pagesize;
    @SerializedName("pageIndex")
    private int pageindex;
    @SerializedName("pageBar")
    private List<Integer> pagebar;
    @SerializedName("pageMaxSize")
    private int pagemaxsize;
    @SerializedName("startNumber")
    private int startnumber;

    public void setRecords(List<Records> records) {
        this.records = records;
    }

    public List<Records> getRecords() {
        return records;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPagebar(List<Integer> pagebar) {
        this.pagebar = pagebar;
    }

    public List<Integer> getPagebar() {
        return pagebar;
    }

    public void setPagemaxsize(int pagemaxsize) {
        this.pagemaxsize = pagemaxsize;
    }

    public int getPagemaxsize() {
        return pagemaxsize;
    }

    public void setStartnumber(int startnumber) {
        this.startnumber = startnumber;
    }

    public int getStartnumber() {
        return startnumber;
    }

}
