/*
 * Holds one group member's image, name and phone as read-only text. Each getter returns null when
 * its field was not set.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.league.mygroupbuyingdetailactivity;

public class Farmerlist {

    private String headimg;
    private String farmername;
    private String tel;

    public String getHeadimg() {
        return headimg;
    }

    public String getFarmername() {
        return farmername;
    }

    public String getTel() {
        return tel;
    }
}
