/*
 * One slide's image, visit target and remark, kept as Strings without setters; each reads null
 * until filled from outside.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.carousel;

public class CarouselList {

    private String imgurl;
    private String visiturl;
    private String remark;

    public String getImgurl() {
        return imgurl;
    }

    public String getVisiturl() {
        return visiturl;
    }

    public String getRemark() {
        return remark;
    }
}
