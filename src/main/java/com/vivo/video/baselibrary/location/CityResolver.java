/*
 * Reverse-geocodes a location into a CityInfo with one Geocoder lookup. When the system property
 * "dev.weather.modifylatitude" is "yes", the coordinates and each address field can be replaced
 * from the dev.localtest.* properties, falling back to the real fix or address where a property is
 * empty. Coordinates outside the valid ranges, a geocoder IOException or an empty result yield
 * null. Otherwise city and area are normalised to non-null strings.
 */
package com.vivo.video.baselibrary.location;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.DeviceUtils;
import com.vivo.video.baselibrary.utils.EmptyUtils;

import java.io.IOException;
import java.util.List;

/**
 * 逆地理解析城市数据
 */
public class CityResolver {

    private static String mockLatitudeKey = "dev.localtest.latitude";
    private static String mockLongitudeKey = "dev.localtest.longitude";

    private static String mockCountryKey = "dev.localtest.countryname";
    private static String mockProvinceKey = "dev.localtest.province";
    private static String mockLocalCityKey = "dev.localtest.localCity";
    private static String mockSubLocalCityKey = "dev.localtest.subLocalCity";

    /**
     * location may be null only when both coordinate overrides are set; otherwise it is
     * dereferenced.
     */
    public static CityInfo resolveCity(Geocoder geocoder, Location location) {
        List<Address> addresses = null;
        CityInfo cityInfo = null;
        double latitude = 0, longtitude = 0;
        boolean isModifyLatitude = isModifyLatitudeEnabled();
        if (isModifyLatitude) {
            String latitudeStr = DeviceUtils.getSystemProperty(mockLatitudeKey, "");
            String longitudeStr = DeviceUtils.getSystemProperty(mockLongitudeKey, "");

            try {
                // A non-numeric override ends this block early: a bad latitude leaves both values
                // at 0, a bad longitude leaves only longitude at 0, and (0, 0) still passes the
                // range check below.
                latitude = TextUtils.isEmpty(latitudeStr)
                        ? location.getLatitude() : Double.parseDouble(latitudeStr);
                longtitude = TextUtils.isEmpty(longitudeStr)
                        ? location.getLongitude() : Double.parseDouble(longitudeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Logger.debug("LocationForNewsUtil", "getCityNameWithLocation isModifyLatitude, latitude = " + latitude + ", longtitude = " + longtitude);
        } else {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        Logger.error("CityLocationService", "getCityNameWithLocation latitude：" + latitude + " longtitude:" + longtitude);
        // For example, an overridden latitude of 95 returns null before any lookup is made.
        if (latitude < -90 || latitude > 90 || longtitude < -180 || longtitude > 180) {
            return null;
        }

        try {
            // Asks for at most one address; only the first is used below.
            addresses = geocoder.getFromLocation(latitude, longtitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            addresses = null;
        }

        if (EmptyUtils.isCollectionEmpty(addresses)) {
            Logger.error("CityLocationService", "getCityNameWithLocation CityInfo null");
            return cityInfo;
        }
        String countryName, adminArea, local, subLocal;
        Address address = addresses.get(0);
        if (isModifyLatitude) {
            // The geocoded value is passed as the default, so each override that is not set keeps
            // the real field.
            countryName = DeviceUtils.getSystemProperty(mockCountryKey, address.getCountryName());
            adminArea = DeviceUtils.getSystemProperty(mockProvinceKey, address.getAdminArea());
            local = DeviceUtils.getSystemProperty(mockLocalCityKey, address.getLocality());
            subLocal = DeviceUtils.getSystemProperty(mockSubLocalCityKey, address.getSubLocality());
        } else {
            countryName = address.getCountryName();
            adminArea = address.getAdminArea();
            local = address.getLocality();
            subLocal = address.getSubLocality();
        }
        // Null and empty both become "", so the locator's joined string never shows null for city
        // or area; country and province may still be null.
        if (local == null || TextUtils.isEmpty(local)) {
            Logger.verbose("LocationForNewsUtil", "getCityNameWithLocation locality null.");
            local = "";
        }

        if (subLocal == null || TextUtils.isEmpty(subLocal)) {
            Logger.verbose("LocationForNewsUtil", "getCityNameWithLocation sublocality null.");
            subLocal = "";
        }
        cityInfo = new CityInfo();
        cityInfo.setCountryName(countryName);
        cityInfo.setProvince(adminArea);
        cityInfo.setCity(local);
        cityInfo.setArea(subLocal);
        cityInfo.setLatitude(latitude);
        cityInfo.setLongitude(longtitude);
        Logger.error("CityLocationService", "getCityNameWithLocation CityInfo " + cityInfo.toString());
        return cityInfo;
    }

    /**
     * Only the exact string "yes" enables the overrides; any other value or an unset property
     * leaves them off.
     */
    public static boolean isModifyLatitudeEnabled() {
        boolean isModifyLatitude = false;
        String modifyLatitude = DeviceUtils.getSystemProperty("dev.weather.modifylatitude", "");
        if ("yes".equals(modifyLatitude)) {
            isModifyLatitude = true;
        }
        return isModifyLatitude;
    }
}
