/*
 * Goods details for one group buy: its own id, goodtype, groupid, name, feature, memo, volume,
 * person limit, group and original prices, and end time. id and groupid are separate fields and
 * need not be equal. All values are Strings, so numeric ones such as limitperson and groupprice
 * need parsing before comparison.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_good_details;

public class Goodsinfo {

    private String id;
    private String goodtype;
    private String groupid;
    private String goodname;
    private String feature;
    private String goodmemo;
    private String volume;
    private String limitperson;
    private String groupprice;
    private String originalprice;
    private String endtime;

    public String getId() {
        return id;
    }

    public String getGoodtype() {
        return goodtype;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGoodname() {
        return goodname;
    }

    public String getFeature() {
        return feature;
    }

    public String getGoodmemo() {
        return goodmemo;
    }

    public String getVolume() {
        return volume;
    }

    public String getLimitperson() {
        return limitperson;
    }

    public String getGroupprice() {
        return groupprice;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public String getEndtime() {
        return endtime;
    }
}
