/*
 * Keeps the device's last known location in a singleton for ad requests. It reads the GPS provider
 * first and the network provider when GPS is off or has no fix. Only getLastKnownLocation is used,
 * so no new fix is requested. Callers read latitude and longitude, or a combined string that
 * triggers a network lookup when nothing is cached.
 */
package com.vivo.adsdk.common.report;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.vivo.adsdk.common.impl.AdSdkImpl;

public class LocationHelper {

    /**
     * Overwritten by each successful provider read, including with null when the provider has no
     * fix. All the getters read it.
     */
    private Location lastLocation;

    public static LocationHelper getInstance() {
        return LocationHolder.instance;
    }

    public void fetchLocation(Context context) {
        try {
            AdsdkLog.logDebug("ADSDKLocationHelper", "Obtain the LBS data");

            // Needs both the fine-location permission and a ready media configuration. If either
            // is missing, it returns early and leaves lastLocation unchanged.
            if (context.getPackageManager()
                    .checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName())
                    != PackageManager.PERMISSION_GRANTED
                    || !AdSdkImpl.getInstance2().isMediaConfigReady()) {
                AdsdkLog.logDebug("ADSDKLocationHelper", "no permission");
                return;
            }

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AdsdkLog.logDebug("ADSDKLocationHelper", "GPS Provider Enable");
                Location lo = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // Assigned before the null check, so a GPS miss clears any older fix before the
                // network fallback runs.
                lastLocation = lo;
                if (lo != null) {
                    AdsdkLog.logDebug("ADSDKLocationHelper", "GPS provider latitude : " + lo.getLatitude() + " longitude : " + lo.getLongitude());
                } else {
                    fetchNetworkLocation(context);
                }
            } else {
                fetchNetworkLocation(context);
            }
        } catch (Exception e) {
            OpenLog.logWarn("ADSDKLocationHelper", "warn: " + e.getMessage());
        }
    }

    private void fetchNetworkLocation(Context context) {
        // Checks only the media configuration. A missing permission surfaces as a
        // SecurityException, which is logged and leaves lastLocation unchanged.
        if (!AdSdkImpl.getInstance2().isMediaConfigReady()) {
            AdsdkLog.logDebug("ADSDKLocationHelper", "no permission");
            return;
        }

        Location lo = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            lo = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            lastLocation = lo;
        } catch (SecurityException e) {
            AdsdkLog.logDebug("ADSDKLocationHelper", "getLocationByNetWork error", e);
        } catch (Exception e) {
            AdsdkLog.logDebug("ADSDKLocationHelper", "getLocationByNetWork error", e);
        }
        if (lo != null) {
            AdsdkLog.logDebug("ADSDKLocationHelper", "netWork latitude : " + lo.getLatitude() + " longitude : " + lo.getLongitude());
        }
    }

    public double getLatitude() {
        // Both coordinate getters return 0 when no fix is cached.
        return lastLocation != null ? lastLocation.getLatitude() : 0D;
    }
    public double getLongitude() {
        return lastLocation != null ? lastLocation.getLongitude() : 0D;
    }


    /**
     * The format is longitude, an asterisk, then latitude, giving "0.0*0.0" when no fix could be
     * found.
     */
    public String getLocationCoordinates() {
        if (lastLocation == null) {
            try {
                // Makes one network retry when nothing is cached; GPS is not tried here.
                fetchNetworkLocation(AppContextHolder.getContext());
            } catch (Exception e) {
                AdsdkLog.logDebug("ADSDKLocationHelper", "retry getLocationByNetWork error", e);
            }
        }

        return getLongitude() + "*" + getLatitude();
    }

    private static class LocationHolder {
        private static final LocationHelper instance = new LocationHelper();
    }
}
