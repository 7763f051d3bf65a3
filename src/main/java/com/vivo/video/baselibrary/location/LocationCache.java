/*
 * Process-wide holder of the latest fix, written by the locator after each fix and read as
 * separate latitude and longitude values.
 */
package com.vivo.video.baselibrary.location;

import android.location.Location;

import com.vivo.video.baselibrary.log.Logger;

/**
 * 缓存的定位经纬度
 */
public class LocationCache {
    private  Location location;

    //单例模式
    private static LocationCache instance = new LocationCache();

    public static synchronized LocationCache getInstance(){
        return instance;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    //纬度
    public double getLatitude(){
        try {
            if(location != null)
                return location.getLatitude();
        } catch (Exception e){
            Logger.logException(e);
        }
        // Reached when no fix has been stored or reading it threw; a caller cannot tell this 0
        // from a real zero coordinate.
        return 0;
    }

    //经度
    public double getLongitude(){
        try {

            if(location != null)
                return location.getLongitude();
        } catch (Exception e){
            Logger.logException(e);
        }
        return 0;
    }
}
