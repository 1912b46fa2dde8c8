/*
 * Requests one Baidu location fix from the app-wide LocationService and delivers it to a Handler
 * as a Message whose obj is the BDLocation. Each call replaces the previous request: the last
 * call's listener is unregistered and the service stopped before the new listener is registered
 * and the service restarted. The listener removes itself and stops the service after the first
 * location that is not a server error, so each call sends at most one message. If the application
 * has no locationService, nothing is requested and the handler never hears back.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.service.LocationService;

public class LocationUtil {

	/**
	 * 定位
	 */
	private static LocationService locationService;

	private static BDLocationListener lastListener;
	
	
	public static void getBaiDuLocation(final Handler handler){
		/***
		 * 定位结果回调，重写onReceiveLocation方法
		 *
		 */
		BDLocationListener mListener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null location is only logged; the listener stays registered and waits for the
				// next callback.
				if(location == null){
					Log.e("LocationFragment", "定位信息为null");
				}
				if (location != null && location.getLocType() != BDLocation.TypeServerError) {//！=167
					locationService.unregisterListener(this); //注销掉监听
					locationService.stop(); //停止定位服务
					Message msg = Message.obtain();
					msg.obj = location;
					handler.sendMessage(msg);
				}
			}
			@Override
			public void onConnectHotSpotMessage(String s, int i) {

			}
		};
		// -----------location config ------------
		locationService = ZhiLiangShoppingMallApp.locationService;
		//获取应用中初始化的locationservice实例
		if(locationService != null){
			if(lastListener != null){
				locationService.unregisterListener(lastListener); //注销掉监听
			}
			locationService.stop(); //停止定位服务
			locationService.registerListener(mListener); //注册监听
			// Keeping this listener lets the next call unregister it, so listeners from earlier
			// calls do not pile up.
			lastListener = mListener;
			// 使用默认的定位参数配置
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
			locationService.start(); // 开始定位
		}
	}
}
