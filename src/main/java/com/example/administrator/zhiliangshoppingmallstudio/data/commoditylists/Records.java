/*
 * One product row, with every price kept as a String. CommodityDetailsGsonBean.Data extends this
 * class, so any field added or renamed here also changes that detail type.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists;

public class Records {

    private String goodsid;
    private String goodname;
    private String img;
    /**
     * price, discountprice and commissionerprice are text; parse them before comparing or summing,
     * since as text "9" sorts after "10".
     */
    private String price;
    private String discountprice;
    private String commissionerprice;
    private String feature;
    private String shopid;
    private String shopname;

    public String getGoodsid() {
        return goodsid;
    }

    public String getGoodname() {
        return goodname;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountprice() {
        return discountprice;
    }

    public String getCommissionerprice() {
        return commissionerprice;
    }

    public String getFeature() {
        return feature;
    }

    public String getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }
}
