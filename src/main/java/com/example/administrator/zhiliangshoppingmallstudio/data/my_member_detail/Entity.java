/*
 * Holds one member's profile: ids, name, phone and image, a place split over province, city,
 * county, vilage, cun and tun, plus unitarea, a bank card number, card and two card images. All
 * fields are read-only strings that stay null until the object is filled.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_member_detail;

public class Entity {

    private String farmerid;
    private String name;
    private String tel;
    private String headimg;
    private String province;
    private String city;
    private String county;
    /**
     * Spelled vilage in both the field and the getter, so keep the two in step if either is
     * renamed.
     */
    private String vilage;
    private String cun;
    private String tun;
    private String unitarea;
    /**
     * Held as plain text exactly as received, and nothing here changes it.
     */
    private String bankcardno;
    private String card;
    private String cardimg;
    private String cardimg2;

    public String getFarmerid() {
        return farmerid;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getVilage() {
        return vilage;
    }

    public String getCun() {
        return cun;
    }

    public String getTun() {
        return tun;
    }

    public String getUnitarea() {
        return unitarea;
    }

    public String getBankcardno() {
        return bankcardno;
    }

    public String getCard() {
        return card;
    }

    public String getCardimg() {
        return cardimg;
    }

    public String getCardimg2() {
        return cardimg2;
    }
}
