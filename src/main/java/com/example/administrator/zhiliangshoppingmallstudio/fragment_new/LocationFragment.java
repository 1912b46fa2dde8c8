/*
 * Gets a location fix from the app-wide LocationService and passes it to a
 * LocationInformationReturnListener. onCreateView registers mListener and applies the default
 * client options. onStop unregisters mListener and stops the service, and onStart registers it
 * again. mListener reports a fix that is not a server error, with any leading country name cut
 * from the address, then stops the service.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.service.LocationService;

public class LocationFragment extends Fragment {
    protected String cityString = "";
    protected String districtAndCounty = "";
    public LocationInformationReturnListener lirListener;
    protected LocationService locationService;
    protected LocationClientOption option;
    /**
     * Tracks whether mListener is registered, so onStart does not register it a second time right
     * after onCreateView.
     */
    private boolean listenerRegistered;

    public BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix still notifies the listener, with the literal "null" as address and empty
            // coordinates; the next check then skips the null value.
            if (bdLocation == null) {
                Log.e("LocationFragment", "定位信息为null");
                if (lirListener != null) {
                    lirListener.returnInformation("null", "", "", "", "");
                }
            }
            // A server-error fix reports nothing and leaves the service running.
            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
                String addrStr = bdLocation.getAddrStr() == null ? "" : bdLocation.getAddrStr();
                String country = bdLocation.getCountry();
                // Start index for the address. If the country name is two characters long and
                // addrStr begins with it, start is 2 and the listener gets addrStr from index 2
                // on; otherwise the whole address is passed.
                int start = country != null && addrStr.startsWith(country) ? country.length() : 0;
                if (lirListener != null) {
                    lirListener.returnInformation(addrStr.substring(start, addrStr.length()),
                            bdLocation.getLatitude() + "", bdLocation.getLongitude() + "", bdLocation.getProvince(), bdLocation.getCity());
                } else {
                    Log.e("LocationFragment", "lirListener空了");
                }
                Log.e("定位地址", addrStr);
                // Stops the service once a fix has been delivered.
                locationService.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };


    public void setLocationInformationReturnListener(LocationInformationReturnListener lirListener) {
        this.lirListener = lirListener;
    }

    public interface LocationInformationReturnListener {
        void returnInformation(String address, String latitude, String longitude, String province, String city);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        locationService = ZhiLiangShoppingMallApp.locationService;
        // -----------location config ------------
        locationService.registerListener(mListener);
        listenerRegistered = true;
        // Applied after registering, and needs locationService from the line above.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // Fragment's default onCreateView returns null, so this fragment has no view of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (locationService != null && !listenerRegistered) {
            locationService.registerListener(mListener);
            listenerRegistered = true;
        }
    }

    @Override
    public void onStop() {
        // Pairs with registerListener in onCreateView and onStart.
        locationService.unregisterListener(mListener); //注销掉监听
        listenerRegistered = false;
        // Depends on onCreateView having set locationService.
        locationService.stop(); //停止定位服务
        super.onStop();
    }
}
