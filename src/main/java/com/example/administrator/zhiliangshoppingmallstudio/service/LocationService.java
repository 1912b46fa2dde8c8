/*
 * Wraps one Baidu LocationClient and its options, so callers only register listeners and start or
 * stop it. The constructor applies the default option. setLocationOption swaps in another option
 * after stopping the client. Fixes are delivered to the registered BDLocationListener objects.
 */
package com.example.administrator.zhiliangshoppingmallstudio.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包装百度定位的LocationClient，全局只有一个（ZhiLiangShoppingMallApp.locationService）
 */
public class LocationService {

    // LocationClient guards its own state and its start/stop are idempotent
    private final LocationClient client;
    /**
     * Built on the first call to getDefaultLocationClientOption and then reused. Changes made to
     * the returned object therefore affect every later use of the default.
     */
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * Returns false only for a null listener.
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        // The client is stopped before the new option is set and is not restarted here, so the
        // caller must call start() again.
        client.stop();
        client.setLocOption(option);
        return true;
    }

    /**
     * 默认定位参数：需要地址信息（省、市、详细地址），百度经纬度坐标，只定位一次
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setIsNeedAddress(true);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(0);
        }
        return defaultOption;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
