/*
 * Stand-in for Baidu location (com.baidu.location), which is not served here; the device's own
 * location service stands in for it. One location report from LocationClient. getLocType() tells
 * what it is: 61 a GPS fix, 161 a fix from another provider, TypeServerError (167) no fix. The
 * address strings are empty, never null, when no address is known; the full address (getAddrStr)
 * starts with the country name.
 */
package com.baidu.location;

public class BDLocation {

    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private String country = "";
    private String province = "";
    private String city = "";
    private String addrStr = "";

    public int getLocType() {
        return locType;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
