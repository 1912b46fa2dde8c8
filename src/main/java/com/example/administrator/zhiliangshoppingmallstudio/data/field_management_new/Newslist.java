/*
 * Same paging shape as the category list in field_management, but its records are news entries,
 * because Records here resolves to this package's class. Values are taken from the JSON as they
 * are. Nothing computes totals, page counts or the start number, or checks them against the
 * records list.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.field_management_new;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Newslist {

    private List<Records> records;
    /**
     * The JSON uses camelCase keys such as totalCount and pageSize, while the Java fields are all
     * lower case, so each one needs its annotation. A missing key leaves the int at 0, which
     * cannot be told apart from a real zero.
     */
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
