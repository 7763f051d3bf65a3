/*
 * Obtains a one-shot network-provider fix and turns it into a city for a single listener. start
 * checks that the network provider exists and is enabled, registers this object for updates and
 * arms a 2000 ms timeout on a main-thread handler. The first onLocationChanged unregisters,
 * cancels the timeout, saves the coordinates to preferences and the in-memory cache, and hands
 * geocoding to a thread pool. The result is posted back to the main thread, where the listener
 * gets the CityInfo or an error code: 0 provider disabled, 1 registration refused by
 * SecurityException, 2 no fix before the timeout, 3 geocoding produced nothing.
 */
package com.vivo.video.baselibrary.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ThreadPools;

import java.util.List;
import java.util.Locale;

/**
 * 解析城市信息
 */
public class CityLocator implements LocationListener {

    private Context context;

    private Handler handler;
    /**
     * Key under which the resolved "province-city-area" string is stored in the location
     * preference store.
     */
    private String prefKey = "pref_city_info";

    /**
     * 内部组件
     */
    private Runnable timeoutTask;
    private Geocoder geocoder;
    private LocationManager locationManager;

    private Location lastLocation;
    private CityLocationListener listener;

    public CityLocator(Context context) {
        // Only the application context is kept, so the locator does not hold on to the caller's
        // Activity.
        this.context = context.getApplicationContext();
        initComponents();
    }


    public void setListener(CityLocationListener listener) {
        this.listener = listener;
    }


    public void start() {
        if (isLocationServiceEnabled(context)) {
            Logger.error("CityLocationService", "network provider enable");
            boolean hasPermission = false;
            try {
                // Cleared before registering so the timeout task can tell whether a fix arrived
                // during this run.
                lastLocation = null;
                // Minimum interval 1000 ms and distance 0 m; this overload delivers callbacks on
                // the calling thread's looper, so start must run on a thread with a looper.
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 1000, 0, this);
                hasPermission = true;
                // The timeout is armed only after registration succeeds; a SecurityException skips
                // it and reports code 1 instead.
                startTimeout();
            } catch (SecurityException e) {
                Logger.warn("CityLocationService", "register network location listener failed");
                hasPermission = false;
            }
            if (!hasPermission) {
                Logger.error("CityLocationService", "location service has enabled,but permission not granted");
                if (listener != null) {
                    listener.onLocationError(1);
                }
            }
        } else {
            Logger.error("CityLocationService", "location service disabled");
            // Removes this listener in case an earlier start left updates active.
            stopUpdates();
            if (listener != null) {
                listener.onLocationError(0);
            }
        }
    }

    private void initComponents() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context, Locale.CHINA);
        handler = new Handler(Looper.getMainLooper());
        // Runs on the main looper 2000 ms after start. It always stops updates but reports code 2
        // only when no fix arrived, because a fix cancels this task first.
        timeoutTask = () -> {
            // 超时检查，如果超过2s,没有结果，Fire error
            Logger.error("CityLocationService", "time out ,check whether location is null");
            stopUpdates();
            if (lastLocation == null) {
                if (listener != null) {
                    listener.onLocationError(2);
                }
            }
        };
    }

    private void stopUpdates() {
        try {
            locationManager.removeUpdates(this);
        } catch (SecurityException e) {
            Logger.warn("CityLocationService", "remove location listener failed");
        }
    }


    private void startTimeout() {
        Logger.error("CityLocationService", "start time out check");
        // Removing first keeps a repeated start from queueing two timeout tasks.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 2000);
    }

    private void cancelTimeout() {
        Logger.error("CityLocationService", "stop time out check");
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.lastLocation = location;
        Logger.error("CityLocationService", "onLocationChanged " + location);
        //获得经纬度之后立即停止监听
        stopUpdates();
        handleLocation();
    }

    private void handleLocation() {
        // Cancelled before anything else so the pending task cannot report code 2 after a fix.
        cancelTimeout();
        // Geocoding runs on a pool thread and reads lastLocation there; the coordinates below are
        // saved on this thread without waiting for it.
        resolveCityAsync();

        if (lastLocation != null) {
            // Longitude comes first, then "*", then latitude; for example 116.4 and 39.9 give
            // "116.4*39.9".
            String locationStr = String.valueOf(lastLocation.getLongitude()) + "*" + lastLocation.getLatitude();
            LocationPrefs.getInstance().getStore().putString("location_longitude_latitude",locationStr);
            LocationCache.getInstance().setLocation(lastLocation);
            Logger.info("CityLocationService", "setLocation = " + lastLocation.getLongitude() + "*" + lastLocation.getLatitude());

        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.warn("CityLocationService", "onStatusChanged" + provider + ",status:" + status + "extras:" + extras);
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * 在主线程回调城市解析结果
     *
     * @param cityInfo
     */
    private void notifyResult(CityInfo cityInfo) {
        // Posting to the main-looper handler means success and code 3 both reach the listener on
        // the main thread, whichever pool thread did the lookup.
        handler.post(() -> {
            if (listener != null) {
                if (cityInfo != null) {
                    listener.onCityResolved(cityInfo);
                } else {
                    listener.onLocationError(3);
                }
            }
        });
    }

    private void resolveCityAsync() {
        ThreadPools.getThreadPoolExecutor().execute(() -> {
            CityInfo cityInfo = null;
            // Geocoder.getFromLocation is a blocking call, which is why this runs on the pool and
            // not the main thread.
            cityInfo = CityResolver.resolveCity(geocoder, lastLocation);
            if (cityInfo != null) {
                // A null province is joined as the text "null"; city and area are never null here
                // because the resolver substitutes "".
                String location =  cityInfo.getProvince() + "-" + cityInfo.getCity() + "-" + cityInfo.getArea();
                LocationPrefs.getInstance().getStore().putString(prefKey,location);

            }
            notifyResult(cityInfo);
        });

    }

    /**
     * Static check used by start. It returns true only when the system lists a network provider
     * and it is enabled. A null context, service or provider list gives false, and GPS is not
     * considered.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        if (context == null) {
            return false;
        }
        final LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        final List<String> providers = locationManager.getAllProviders();
        if (providers == null) {
            return false;
        }
        boolean networkProviderEnable = providers.contains(LocationManager.NETWORK_PROVIDER)
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Logger.debug("Utils", "isLocationServiceEnable, networkProviderEnable is = " + networkProviderEnable);
        return networkProviderEnable;
    }
}
