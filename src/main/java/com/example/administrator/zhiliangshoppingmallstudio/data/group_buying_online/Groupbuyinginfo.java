/*
 * One group-buy offer with its goods, person limit, volume, two prices and end time, all as
 * Strings. limitperson and volume are text, so any comparison between them needs parsing first.
 * originalprice minus groupprice also works only after parsing; for example, "20" and "15" give 5.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_online;

public class Groupbuyinginfo {

    private String groupid;
    private String goodimg;
    private String goodname;
    private String feature;
    private String limitperson;
    private String volume;
    private String originalprice;
    private String groupprice;
    private String endtime;

    public String getGroupid() {
        return groupid;
    }

    public String getGoodimg() {
        return goodimg;
    }

    public String getGoodname() {
        return goodname;
    }

    public String getFeature() {
        return feature;
    }

    public String getLimitperson() {
        return limitperson;
    }

    public String getVolume() {
        return volume;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public String getGroupprice() {
        return groupprice;
    }

    public String getEndtime() {
        return endtime;
    }
}
