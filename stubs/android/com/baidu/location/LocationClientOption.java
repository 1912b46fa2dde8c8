/*
 * Stand-in for Baidu location (com.baidu.location), which is not served here; the device's own
 * location service stands in for it. How LocationClient locates: whether it looks up the address,
 * and the interval between reports (below 1000 ms: one report per start). Coordinates are the
 * platform's (WGS84) whatever coordinate type is asked for.
 */
package com.baidu.location;

public class LocationClientOption {

    private boolean isNeedAddress;
    private int scanSpan;
    private String coorType = "";

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }
}
