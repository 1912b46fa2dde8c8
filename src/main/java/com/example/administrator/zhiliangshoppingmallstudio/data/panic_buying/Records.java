/*
 * One goods entry with id, name, image, feature text, price, volume and count; price, volume and
 * count are Strings, so sorting or comparing them needs parsing, since as text "10" sorts before
 * "9".
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.panic_buying;

public class Records {

    private String goodsid;
    private String goodname;
    private String img;
    private String feature;
    private String price;
    private String volume;
    private String count;

    public String getGoodsid() {
        return goodsid;
    }

    public String getGoodname() {
        return goodname;
    }

    public String getImg() {
        return img;
    }

    public String getFeature() {
        return feature;
    }

    public String getPrice() {
        return price;
    }

    public String getVolume() {
        return volume;
    }

    public String getCount() {
        return count;
    }
}
