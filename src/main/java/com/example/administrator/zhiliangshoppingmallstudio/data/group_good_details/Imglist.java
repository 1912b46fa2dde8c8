/*
 * One image path; getPicpath reads null until the field is filled.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_good_details;

public class Imglist {

    private String picpath;

    public String getPicpath() {
        return picpath;
    }
}
