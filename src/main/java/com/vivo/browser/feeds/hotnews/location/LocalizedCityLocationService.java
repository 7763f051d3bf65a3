/*
 * Adapts location results into a display name. It uses the geocoded city, rewritten when the
 * province names one of three special regions and trimmed of a trailing city suffix. A null
 * result, an empty city and every failure code all give CommonConfig.tag instead. Names are
 * matched against string resources at delivery time, through the application context held by the
 * base class.
 */
package com.vivo.browser.feeds.hotnews.location;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.communication.config.CommonConfig;

public class LocalizedCityLocationService extends CityLocationService {


    public LocalizedCityLocationService(Context context) {
        super(context);

    }

    /**
     * 定位城市，港澳台地区的地址展现规则不同
     */
    @Override
    public void requestCity(final CityNameCallback callback) {
        // Replaces any earlier caller; locating itself is started separately.
        this.callback = new LocationCallback() {

            @Override
            public void onLocationResolved(CityInfo cityInfo) {
                if (cityInfo != null) {
                    String cityName = cityInfo.getCity();
                    // An empty city goes straight to the default, even when a province is present.
                    if (!TextUtils.isEmpty(cityName)) {
                        String prov = cityInfo.getProvince();

                        if (!TextUtils.isEmpty(prov)) {
                            // Matches by substring of the province, and the first match wins, in
                            // the order of these three resources. The whole city name is then
                            // replaced by the location_china pattern filled with that region name.
                            if (prov.contains(context.getResources().getString(R.string.location_city_hongkong))) {

                                cityName = String.format(context.getResources().getString(R.string.location_china), context.getResources().getString(R.string.location_city_hongkong));
                            } else if (prov.contains(context.getResources().getString(R.string.location_city_macao))) {

                                cityName = String
                                        .format(context.getResources().getString(R.string.location_china), context.getResources().getString(R.string.location_city_macao));
                            } else if (prov.contains(context.getResources().getString(R.string.location_city_taiwan))) {
                                cityName = String
                                        .format(context.getResources().getString(R.string.location_china), context.getResources().getString(R.string.location_city_taiwan));
                            }

                        }

                        // 统一去掉城市后缀

                        if (cityName.endsWith(context.getResources().getString(R.string.location_city))) {
                            // Drops exactly one character, whatever the length of the
                            // location_city text: a five-character name ending in it keeps its
                            // first four. This also applies to a name built from the
                            // location_china pattern.
                            cityName = cityName.substring(0, cityName.length() - 1);
                        }
                        if (callback != null) {
                            callback.onCityResolved(cityName);
                        }
                    } else {
                        if (callback != null) {
                            // An empty city falls back to CommonConfig.tag, the same value used
                            // for a null result and for failures.
                            callback.onCityResolved(CommonConfig.tag);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onCityResolved(CommonConfig.tag);
                    }
                }
            }

            @Override
            public void onLocationFailed(int error) {
                if (callback != null) {
                    // Every error code, including timeout and missing permission, yields the same
                    // default name.
                    callback.onCityResolved(CommonConfig.tag);
                }
            }
        };
    }
}
