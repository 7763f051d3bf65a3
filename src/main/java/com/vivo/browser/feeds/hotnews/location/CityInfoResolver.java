/*
 * Turns a Location into a CityInfo by reverse geocoding it with a supplied Geocoder. When the
 * dev.weather.modifylatitude property equals yes, further dev.localtest properties may replace the
 * coordinates and each address part; otherwise the fix and the first geocoder result are used as
 * they are. The single static entry point returns null for out-of-range coordinates, a geocoder
 * IOException or an empty result, so callers treat null as a failed resolve.
 * Geocoder.getFromLocation blocks, and CityLocationService calls this from a task posted to
 * ThreadManager.
 */
package com.vivo.browser.feeds.hotnews.location;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils;
import com.vivo.support.browser.utils.BrowserUtils;

import java.io.IOException;
import java.util.List;

public class CityInfoResolver {

    /**
     * 根据定位结果匹配地址信息
     */
    public static CityInfo resolveCityInfo(Geocoder geocoder, Location location) {
        // Both coordinates start at 0, so a parse failure in the override branch leaves 0 rather
        // than garbage. The location argument must be non-null unless both override properties
        // supply values, because every other path reads it.
        double latitude = 0;
        double longitude = 0;
        boolean bModifyLocation;
        // The flag is read once and reused below, so the coordinate override and the address
        // override always agree within one call.
        bModifyLocation = isModifyLocationEnabled();
        if (bModifyLocation) {
            /**开发者模式打开*/
            String fake_latitude_str = BrowserUtils.getSystemProperty("dev.localtest.latitude", "");
            String fake_longitude_str = BrowserUtils.getSystemProperty("dev.localtest.longitude", "");

            try {
                // An empty property means no override for that axis, and the real fix value is
                // used instead. The two axes are decided independently: only a fake latitude keeps
                // the real longitude.
                if ("".equals(fake_latitude_str)) {
                    latitude = location.getLatitude();
                } else {
                    latitude = Double.parseDouble(fake_latitude_str);
                }

                if ("".equals(fake_longitude_str)) {
                    longitude = location.getLongitude();
                } else {
                    longitude = Double.parseDouble(fake_longitude_str);
                }
            } catch (NumberFormatException e) {
                // A bad number aborts the rest of the try block. If the latitude text fails to
                // parse, both values stay 0. If only the longitude text fails, latitude keeps its
                // parsed value and longitude stays 0. Either way the call carries on with those
                // values.
                e.printStackTrace();
            }
            LogUtils.info("Utils", "getCityNameWithLocation isModifyLatitude, latitude = " + latitude + ", longtitude = " + longitude);
        } else {
            /**开发者模式未打开*/
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        LogUtils.e("CityLocationService","getCityNameWithLocation latitude\uff1a"+ latitude + " longtitude:"+longitude);

        // Impossible coordinates are rejected before geocoding. The bounds are inclusive, so
        // exactly 90 or -180 pass, while 90.5 returns null.
        if (latitude < -90 || latitude > 90) {
            return null;
        }
        if (longitude < -180 || longitude > 180) {
            return null;
        }

        List<Address> addressList = null;
        try {
            // At most one address is requested. An IOException leaves the list null, which falls
            // through to the null return at the end.
            addressList = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addressList != null && addressList.size() > 0) {
            Address address = addressList.get(0);
            String coutryName;
            String adminArea;
            String locality;
            String subLocality;
            // Each property is read with the geocoded field as its default, so each address part
            // can be overridden on its own while the others stay real.
            if (bModifyLocation) {
                /**开发者模式打开*/
                coutryName = BrowserUtils.getSystemProperty("dev.localtest.countryname", address.getCountryName());
                adminArea = BrowserUtils.getSystemProperty("dev.localtest.province", address.getAdminArea());
                locality = BrowserUtils.getSystemProperty("dev.localtest.localCity", address.getLocality());
                subLocality = BrowserUtils.getSystemProperty("dev.localtest.subLocalCity", address.getSubLocality());
            } else {
                /**开发者模式未打开*/
                coutryName = address.getCountryName();
                adminArea = address.getAdminArea();
                locality = address.getLocality();
                subLocality = address.getSubLocality();
            }
            // City and area are normalized to empty strings so callers can test them with
            // TextUtils.isEmpty. Country and province are passed through unchanged and may still
            // be null.
            if (TextUtils.isEmpty(locality)) {
                LogUtils.verbose("Utils", "getCityNameWithLocation locality null.");
                locality = "";
            }
            if (TextUtils.isEmpty(subLocality)) {
                LogUtils.verbose("Utils", "getCityNameWithLocation sublocality null.");
                subLocality = "";
            }
            CityInfo cityInfo = new CityInfo();
            cityInfo.setCountryName(coutryName);
            cityInfo.setProvince(adminArea);
            cityInfo.setCity(locality);
            cityInfo.setArea(subLocality);
            cityInfo.setLatitude(latitude);
            cityInfo.setLongitude(longitude);
            LogUtils.e("CityLocationService","getCityNameWithLocation CityInfo "+ cityInfo.toString());

            return cityInfo;
        }
        LogUtils.e("CityLocationService","getCityNameWithLocation CityInfo null");

        return null;
    }

    /**
     * True only when the property value equals yes exactly, compared case-sensitively. Any other
     * value disables both overrides.
     */
    public static boolean isModifyLocationEnabled() {
        return "yes".equals(BrowserUtils.getSystemProperty("dev.weather.modifylatitude", ""));
    }
}
