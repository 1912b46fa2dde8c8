/*
 * Holds one product card for a home panel: the display title, the price and original price as
 * ready-made strings, the image URL, and the goods and shop ids. Values are set once in the
 * constructor and only read through getters.
 */
package com.example.administrator.zhiliangshoppingmallstudio.home_item_select;

public class ItemSelectEntity {

    private String title;
    /**
     * Already formatted for display. HomePageFragment passes the ¥-prefixed discount price here
     * and the list price in originalPrice.
     */
    private String price;
    private String originalPrice;
    private String imgUrl;
    private String goodsId;
    private String shopId;

    public ItemSelectEntity(String title, String price, String originalPrice, String imgUrl, String goodsId, String shopId) {
        this.title = title;
        this.price = price;
        this.originalPrice = originalPrice;
        this.imgUrl = imgUrl;
        this.goodsId = goodsId;
        this.shopId = shopId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getShopId() {
        return shopId;
    }
}
