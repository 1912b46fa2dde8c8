/*
 * One farmer entry with a name, phone and head image; it differs from group_farmer.Farmerlist,
 * which has an id but no phone.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_online;

public class Farmerlist {

    private String farmername;
    private String farmertel;
    private String headimg;

    public String getFarmername() {
        return farmername;
    }

    public String getFarmertel() {
        return farmertel;
    }

    public String getHeadimg() {
        return headimg;
    }
}
