/*
 * Holds a farmer's profile. Setters let headimg, address and the location fields change after
 * creation, while the ids, name, phone, level, card and type stay read-only. The class implements
 * Serializable, so Java serialization can write and read back a whole instance, including any
 * edits made through the setters.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_new;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that id, and copies written before such a change will not read back.
 */
public class Data implements Serializable {

    private String farmerid;
    private String farmername;
    private String headimg;
    private String tel;
    private String userlevel;
    private String userlevelcode;
    /**
     * Kept as text, not a boolean, so compare its string value.
     */
    private String iszlCommissioner;
    private String easemobid;
    private String cardid;
    private String cardimg1;
    private String cardimg2;
    /**
     * Location comes in code and name pairs: village with villagename, town with townname, and
     * province, city and district with their name fields. Each pair is set by two separate
     * setters, so set both or the two will disagree. For example, calling setCity alone leaves
     * cityname showing the previous city.
     */
    private String village;
    private String villagename;
    private String town;
    private String townname;
    private String province;
    private String provincename;
    private String city;
    private String cityname;
    private String district;
    private String districtname;
    private String address;
    /**
     * cultivated is text, so parse it before any arithmetic.
     */
    private String cultivated;
    private String farmertype;
    private String completestatus;

    public String getFarmerid() {
        return farmerid;
    }

    public String getFarmername() {
        return farmername;
    }

    public String getHeadimg() {
        return headimg;
    }

    /**
     * Replaces the image value in place, so anyone holding this same instance sees the change.
     */
    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getTel() {
        return tel;
    }

    public String getUserlevel() {
        return userlevel;
    }

    public String getUserlevelcode() {
        return userlevelcode;
    }

    public String getIszlCommissioner() {
        return iszlCommissioner;
    }

    public String getEasemobid() {
        return easemobid;
    }

    public String getCardid() {
        return cardid;
    }

    public String getCardimg1() {
        return cardimg1;
    }

    public String getCardimg2() {
        return cardimg2;
    }

    public String getVillage() {
        return village;
    }

    public String getVillagename() {
        return villagename;
    }

    public String getTown() {
        return town;
    }

    public String getTownname() {
        return townname;
    }

    public String getProvince() {
        return province;
    }

    public String getProvincename() {
        return provincename;
    }

    public String getCity() {
        return city;
    }

    public String getCityname() {
        return cityname;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictname() {
        return districtname;
    }

    public String getAddress() {
        return address;
    }

    public String getCultivated() {
        return cultivated;
    }

    public String getFarmertype() {
        return farmertype;
    }

    public String getCompletestatus() {
        return completestatus;
    }

    /**
     * None of these setters check their input, so null or empty values are stored as given.
     * Nothing clears the lower levels either: changing province keeps the old city, district, town
     * and village until they are set too.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setTownname(String townname) {
        this.townname = townname;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setVillagename(String villagename) {
        this.villagename = villagename;
    }

    /**
     * address is a separate string and is not rebuilt from the code and name fields when they
     * change.
     */
    public void setAddress(String address) {
        this.address = address;
    }
}
