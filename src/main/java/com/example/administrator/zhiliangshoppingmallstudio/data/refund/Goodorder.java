/*
 * One goods line of a refund: image, name, discount price and count, kept as Strings, so a line
 * total needs both price and count parsed first.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.refund;

public class Goodorder {

    private String img;
    private String goodname;
    private String discountprice;
    private String gcount;

    public String getImg() {
        return img;
    }

    public String getGoodname() {
        return goodname;
    }

    public String getDiscountprice() {
        return discountprice;
    }

    public String getGcount() {
        return gcount;
    }
}
