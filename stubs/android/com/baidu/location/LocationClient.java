/*
 * Stand-in for Baidu location (com.baidu.location), which is not served here; the device's own
 * location service stands in for it. start() reports the platform LocationManager's newest last
 * known location (of any enabled provider) to the registered listeners on the main thread, with
 * country, province, city and address from android.location.Geocoder when the option asks for the
 * address and a geocoder answers. With no fix (no provider, no permission) it reports a BDLocation
 * of type TypeServerError. With a scan span of 1000 ms or more it reports again after each span
 * until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private static final String TAG = "LocationClient";

    private static final int TYPE_GPS_FIX = 61;
    private static final int TYPE_NETWORK_FIX = 161;

    private final Context context;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    // counts starts and stops, so that a report of an earlier start is dropped
    private int generation;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    public synchronized void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        locate(++generation, option);
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        generation++;
    }

    private void locate(final int gen, final LocationClientOption opt) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = find(opt);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(gen, location);
                    }
                });
            }
        }).start();
    }

    private void deliver(int gen, BDLocation location) {
        List<BDLocationListener> targets;
        synchronized (this) {
            if (!started || gen != generation) {
                return;
            }
            targets = new ArrayList<>(listeners);
        }
        for (BDLocationListener listener : targets) {
            listener.onReceiveLocation(location);
        }
        synchronized (this) {
            final LocationClientOption opt = option;
            if (started && gen == generation && opt.getScanSpan() >= 1000) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (LocationClient.this) {
                            if (started && gen == generation) {
                                locate(gen, opt);
                            }
                        }
                    }
                }, opt.getScanSpan());
            }
        }
    }

    private BDLocation find(LocationClientOption opt) {
        BDLocation result = new BDLocation();
        Location fix = lastKnownLocation();
        if (fix == null) {
            // With no cached fix, this stub always answers 167 (TypeServerError). The Baidu SDK
            // also reports other failure codes, such as 62 or 63, for failures it tells apart.
            return result;
        }
        result.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TYPE_GPS_FIX : TYPE_NETWORK_FIX);
        result.setLatitude(fix.getLatitude());
        result.setLongitude(fix.getLongitude());
        if (opt.isNeedAddress()) {
            fillAddress(result, fix);
        }
        return result;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        List<String> providers;
        try {
            // Only locations the platform already holds are read, and no provider is asked for a
            // new fix. A device with no cached location keeps reporting no fix on every span,
            // unlike the Baidu SDK, which locates actively.
            providers = manager.getProviders(true);
        } catch (SecurityException e) {
            return null;
        }
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for provider " + provider);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "unknown provider " + provider);
            }
        }
        return newest;
    }

    private void fillAddress(BDLocation result, Location fix) {
        if (!Geocoder.isPresent()) {
            return;
        }
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "no address for the location", e);
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        Address address = addresses.get(0);
        String country = text(address.getCountryName());
        String province = text(address.getAdminArea());
        String city = text(address.getLocality());
        if (city.length() == 0) {
            city = text(address.getSubAdminArea());
        }
        StringBuilder addr = new StringBuilder(country).append(province);
        if (!city.equals(province)) {
            addr.append(city);
        }
        addr.append(text(address.getSubLocality()))
                .append(text(address.getThoroughfare()))
                .append(text(address.getSubThoroughfare()));
        result.setCountry(country);
        result.setProvince(province);
        result.setCity(city);
        result.setAddrStr(addr.toString());
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
