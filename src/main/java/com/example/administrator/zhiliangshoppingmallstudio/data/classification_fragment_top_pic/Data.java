/*
 * Holds one image address; getImgurl reads null until the field is filled.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.classification_fragment_top_pic;

public class Data {

    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
