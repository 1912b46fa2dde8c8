/*
 * One farmer with an id, name and head image, all Strings that read null until filled; unlike its
 * namesake in group_buying_online, it has no phone.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_farmer;

public class Farmerlist {

    private String farmerid;
    private String farmername;
    private String headimg;

    public String getFarmerid() {
        return farmerid;
    }

    public String getFarmername() {
        return farmername;
    }

    public String getHeadimg() {
        return headimg;
    }
}
