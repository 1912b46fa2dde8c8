/*
 * Holds one group-buying offer: the group id, the good's name and image, the group price, the
 * volume and the end time, all as text.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.league.leaguegroupfragment;

public class Records {
    private String groupid;
    private String goodname;
    private String goodimg;
    private String groupprice;
    private String volume;
    /**
     * A time kept as a string, so comparing it with the clock needs parsing first.
     */
    private String endtime;

    public String getGroupid() {
        return groupid;
    }

    public String getGoodname() {
        return goodname;
    }

    public String getGoodimg() {
        return goodimg;
    }

    public String getGroupprice() {
        return groupprice;
    }

    public String getVolume() {
        return volume;
    }

    public String getEndtime() {
        return endtime;
    }
}
