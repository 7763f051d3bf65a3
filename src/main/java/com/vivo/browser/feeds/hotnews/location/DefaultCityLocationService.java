/*
 * Adapts location results into a city name: the geocoded city when it is non-empty, and the static
 * fallbackCity otherwise. Every failure code and every missing or empty city lead to the same
 * fallback.
 */
package com.vivo.browser.feeds.hotnews.location;

import android.content.Context;
import android.text.TextUtils;

/**
 * 默认城市实现
 */

public class DefaultCityLocationService extends CityLocationService {

    /**
     * Shared by all instances and null until assigned, so callers receive null as the city unless
     * it has been set.
     */
    public static String fallbackCity;

    public DefaultCityLocationService(Context context) {
        super(context);

    }

    @Override
    public void requestCity(final CityNameCallback callback) {
        // Only installs the adapter; locating is started separately through startLocating. A later
        // requestCity replaces the earlier caller.
        this.callback = new LocationCallback() {

            @Override
            public void onLocationResolved(CityInfo cityInfo) {
                if (cityInfo != null && !TextUtils.isEmpty(cityInfo.getCity())) {
                    if (callback != null) {
                        callback.onCityResolved(cityInfo.getCity());
                    }
                } else {
                    if (callback != null) {
                        callback.onCityResolved(fallbackCity);
                    }
                }
            }

            @Override
            public void onLocationFailed(int error) {
                if (callback != null) {
                    callback.onCityResolved(fallbackCity);
                }
            }
        };
    }
}
