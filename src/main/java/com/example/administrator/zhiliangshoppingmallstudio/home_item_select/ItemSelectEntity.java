package com.example.administrator.zhiliangshoppingmallstudio.home_item_select;

public class ItemSelectEntity {

    private String title;
    private String price;
    private String originalPrice;
    private String imgUrl;
    private String goodsId;
    private String shopId;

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
