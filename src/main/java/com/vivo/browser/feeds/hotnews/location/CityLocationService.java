/*
 * Runs one location lookup and reports it through the LocationCallback field as either a CityInfo
 * or a numeric failure code. startLocating checks that a GPS or network provider is on, then, on
 * the main looper, registers this object for network updates and arms a 2000 ms timeout. Whichever
 * comes first, the first fix or the timeout, sets locationFound and wins; the other is ignored. A
 * fix is saved to preferences and LocationCache, reverse geocoded by CityInfoResolver on a
 * ThreadManager task, and the result is posted back to the main handler. Subclasses set the
 * callback in requestCity; anything delivered while it is null is dropped, and release clears it.
 */
package com.vivo.browser.feeds.hotnews.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.dataanalytics.articledetail.ArticleDetailPrefs;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.support.browser.ui.permission.PermissionUtils;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.video.baselibrary.location.LocationCache;

import java.util.Locale;

public abstract class CityLocationService implements LocationListener {
    /**
     * Holds the application context rather than the one passed in. Subclasses use it to read
     * string resources.
     */
    protected Context context;
    private LocationManager locationManager;
    private Geocoder geocoder;
    /**
     * Created on the first resolve and reused for every later one. It reads lastLocation when it
     * runs, not when it is posted.
     */
    private Runnable geocodeTask;
    /**
     * Handler bound to the main looper. Listener registration, the timeout and result delivery all
     * run through it, on the main thread.
     */
    private Handler handler;

    private Runnable timeoutTask;
    /**
     * The accepted fix. It is written when onLocationChanged runs and read later by the background
     * geocode task.
     */
    private Location lastLocation;

    /**
     * Installed by subclasses in requestCity. A null value makes every report a no-op, which
     * release relies on.
     */
    protected LocationCallback callback;

    //判断location是否已经获取到，超时检查和onLocationChanged都会用到，只处理第一次结果
    private boolean locationFound;

    /**
     * Creates the location manager, geocoder, handler and timeout task straight away, so every
     * other method can use them after construction.
     */
    public CityLocationService(Context context) {
        this.context = context.getApplicationContext();
        initServices();
    }

    /**
     * True only when location permission is held and the system location mode is not off.
     */
    public static boolean isLocationAvailable(Context context) {
        return PermissionUtils.hasLocationPermissions(context)
                && isLocationEnabled(context);
    }

    public static boolean isLocationEnabled(Context context) {
        // LOCATION_MODE is read only from API 19 on, so older devices always report disabled. A
        // missing setting also counts as disabled.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int mode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return (mode != Settings.Secure.LOCATION_MODE_OFF);
            } catch (Settings.SettingNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public abstract void requestCity(CityNameCallback callback);

    /**
     * Starts one lookup. If neither GPS nor the network provider is enabled, it reports code 0 at
     * once; otherwise it defers registration to the main handler. Only the network provider is
     * ever registered; GPS being on merely lets the call proceed.
     */
    public void startLocating() {
        // The reset lets a reused service accept the next fix or timeout. Without it, a second run
        // would ignore every result.
        locationFound = false;
        boolean isGPSEnable = false;
        boolean isNetworkEnable = false;
        isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        LogUtils.info("CityLocationService","isGPSEnable: " + isGPSEnable
                + "  isNetworkEnable: " + isNetworkEnable);
        if (!isGPSEnable && !isNetworkEnable) {
            if (callback != null) {
                callback.onLocationFailed(0);
            }
            return;
        }
        // Registration runs on the main looper because requestLocationUpdates without a Looper
        // argument needs a looper on the calling thread, and it delivers onLocationChanged there.
        handler.post(new Runnable(){

            @Override
            public void run() {
                boolean hasLocationPermission = false;
                // This is a second, separate check of the network location setting. If it is off,
                // code 0 is reported even when GPS alone passed the first check.
                if (BrowserUtils.isNetworkLocationEnable(context)) {
                    LogUtils.info("CityLocationService","network provider enable");
                    try {
                        // Updates arrive at most every 1000 ms, with no minimum distance. The
                        // timeout is armed only after registration succeeds, so a failed
                        // registration never also fires code 2.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER, 1000, 0, CityLocationService.this);
                        startTimeoutCheck();
                        hasLocationPermission = true;
                    } catch (SecurityException e) {
                        LogUtils.info("CityLocationService","register network location listener failed SecurityException");
                    } catch (IllegalArgumentException e) {
                        LogUtils.info("CityLocationService","register network location listener failed IllegalArgumentException");
                    } catch (RuntimeException e) {
                        LogUtils.info("CityLocationService","register network location listener failed RuntimeException");
                    }
                    // Any of the three caught exceptions counts as missing permission and is
                    // reported as code 1, with no timeout left pending.
                    if (!hasLocationPermission) {
                        LogUtils.info("CityLocationService","location service has enabled,but permission not granted");
                        if (callback != null) {
                            callback.onLocationFailed(1);
                        }
                    }
                } else {
                    LogUtils.info("CityLocationService","location service disabled");
                    removeLocationUpdates();
                    if (callback != null) {
                        callback.onLocationFailed(0);
                    }
                }
            }
        });
    }

    /**
     * Unregisters the listener and cancels a pending timeout. A geocode task that is already
     * queued still runs and reports its result.
     */
    public void stopListening() {
        removeLocationUpdates();
        stopTimeoutCheck();
    }

    /**
     * The callback is cleared first, so any geocode result still in flight finds it null and
     * reports nothing. removeCallbacksAndMessages then drops every queued post, including a
     * pending registration. startLocating reads the manager without a null check, so it needs a
     * live manager and cannot follow release.
     */
    public void release() {
        callback = null;
        stopListening();
        handler.removeCallbacksAndMessages(null);
        locationManager = null;
    }

    private void initServices() {
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Locale.CHINA fixes the language of geocoded names regardless of the device locale. The
        // subclasses compare these names against string resources.
        geocoder = new Geocoder(context, Locale.CHINA);
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = new Runnable() {

            @Override
            public void run() {
                // Acts only if no fix has arrived within the 2000 ms window. Setting locationFound
                // here makes a late onLocationChanged a no-op.
                if (!locationFound) {
                    locationFound = true;
                    LogUtils.info("CityLocationService","time out ,check whether location is null");
                    removeLocationUpdates();
                    if (callback != null) {
                        callback.onLocationFailed(2);
                    }
                }
            }
        };
    }

    private void removeLocationUpdates() {
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        } catch (SecurityException e) {
            LogUtils.info("CityLocationService","remove location listener failed");
        }
    }

    private void startTimeoutCheck() {
        LogUtils.info("CityLocationService","start time out check");
        // Removing before posting keeps a single pending timeout, measured from the latest
        // registration.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 2000);
    }

    private void stopTimeoutCheck() {
        LogUtils.info("CityLocationService","stop time out check");
        handler.removeCallbacks(timeoutTask);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first fix is used. Updates are removed at once, and any later callback that was
        // already queued is ignored through locationFound.
        if (!locationFound) {
            locationFound = true;
            lastLocation = location;
            LogUtils.info("CityLocationService","onLocationChanged " + location);
            removeLocationUpdates();

            saveLocation();
        }

    }

    /**
     * Cancels the timeout, which locationFound already disarms, then queues the geocode and stores
     * the raw fix.
     */
    private void saveLocation() {
        stopTimeoutCheck();
        resolveCity();
        if (lastLocation != null) {
            // Stored as longitude*latitude, longitude first. A fix at latitude 39.9 and longitude
            // 116.4 is saved as 116.4*39.9.
            BrowserPrefsHolder.getInstance().putString("com.vivo.browser.location_degree",
                    lastLocation.getLongitude() + "*" + lastLocation.getLatitude());
            LocationCache.getInstance().setLocation(lastLocation);
            LogUtils.info("CityLocationService","setLocation = " + lastLocation.getLongitude() +
                    "*" + lastLocation.getLatitude());
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LogUtils.info("CityLocationService","onStatusChanged" + provider + ",status:" + status
                + "extras:" + extras);

    }

    /**
     * Switches back to the main thread and reads callback only when the post runs, so a release in
     * between drops the result. A null CityInfo becomes code 3.
     */
    private void postCityInfo(final CityInfo cityInfo) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    if (cityInfo != null) {
                        callback.onLocationResolved(cityInfo);
                    } else {
                        callback.onLocationFailed(3);
                    }
                }
            }
        });

    }

    /**
     * 根据定位结果匹配地址信息
     */
    private void resolveCity() {
        // An existing task is cancelled through ThreadManager before it is posted again. Because
        // the same Runnable is reused, it geocodes whatever lastLocation holds when it runs.
        if (geocodeTask != null) {
            ThreadManager.getInstance().cancel(geocodeTask);
        } else {
            geocodeTask = new Runnable() {

                @Override
                public void run() {
                    final CityInfo cityInfo = CityInfoResolver.resolveCityInfo(geocoder, lastLocation);
                    if(cityInfo != null) {
                        // Saves the address as province-city-area. For example, province P, city C
                        // and an empty area give P-C-. A failed resolve stores nothing.
                        String temp = cityInfo.getProvince()+"-"+cityInfo.getCity()+"-"+cityInfo.getArea();
                        ArticleDetailPrefs.getInstance().putString("pref_city_info", temp);
                    }
                    postCityInfo(cityInfo);
                }
            };
        }

        ThreadManager.getInstance();
        ThreadManager.postTask(geocodeTask);
    }

}
