/*
 * One group-buy listing row with a groupid, name, feature, image, volume and two prices, all as
 * Strings. groupprice and originalprice need parsing before any comparison, since as text "9"
 * sorts after "10".
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_good_list;

public class Records {

    private String groupid;
    private String goodname;
    private String feature;
    private String goodimg;
    private String volume;
    private String groupprice;
    private String originalprice;

    public String getGroupid() {
        return groupid;
    }

    public String getGoodname() {
        return goodname;
    }

    public String getFeature() {
        return feature;
    }

    public String getGoodimg() {
        return goodimg;
    }

    public String getVolume() {
        return volume;
    }

    public String getGroupprice() {
        return groupprice;
    }

    public String getOriginalprice() {
        return originalprice;
    }
}
