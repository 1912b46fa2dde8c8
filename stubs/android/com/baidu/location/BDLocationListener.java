/*
 * Stand-in for Baidu location (com.baidu.location), which is not served here; the device's own
 * location service stands in for it. Told each location LocationClient finds, on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
