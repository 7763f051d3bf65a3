/*
 * Singleton that gives the location code its preference store, named "location_sp"; the locator
 * writes the coordinate string and the "province-city-area" string into it.
 */
package com.vivo.video.baselibrary.location;

import com.vivo.video.baselibrary.preference.BasePreference;
import com.vivo.video.baselibrary.preference.PreferenceStore;

public class LocationPrefs extends BasePreference {

    private static LocationPrefs instance = new LocationPrefs();

    /**
     * 获取定位实例
     * @return
     */
    public static LocationPrefs getInstance() {
        return instance;
    }

    @Override
    public void init() {

    }

    @Override
    public PreferenceStore getStore() {
        return super.openStore("location_sp");
    }
}
