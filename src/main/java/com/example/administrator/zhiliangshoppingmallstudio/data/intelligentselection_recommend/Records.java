/*
 * Holds one recommended item with id, title, image, gsow, ggrowth and price, all as read-only
 * text. price and the other values need parsing before any arithmetic.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.intelligentselection_recommend;

public class Records {

    private String id;
    private String title;
    private String img;
    private String gsow;
    private String ggrowth;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getGsow() {
        return gsow;
    }

    public String getGgrowth() {
        return ggrowth;
    }

    public String getPrice() {
        return price;
    }
}
