/*
 * Holds one page of question-and-answer rows plus the paging figures sent with it. Gson fills it
 * by matching each JSON key named in an @SerializedName to its lower-case field, so a field can be
 * renamed as long as its annotation keeps the key.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.online_question_net_friend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//在线答疑
public class Data {
    //在线答疑list
    private List<Records> records;
    //分页字段
    @SerializedName("totalCount")
    private int totalcount;
    /**
     * A paging key missing from the JSON leaves its int at 0, so check pagesize for 0 before
     * dividing by it; for example, 45 / 0 throws ArithmeticException.
     */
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

    /**
     * Returns null, not an empty list, when nothing was set or the key was absent.
     */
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
