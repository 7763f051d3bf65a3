/*
 * Reads and replaces the city list in FeedsDbHelper's city_list table. readCity maps each row's id
 * and name columns to a CityItem. Both read methods catch and log exceptions and always close the
 * cursor.
 */
package com.vivo.browser.feeds.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.city.CityItem;

import java.util.ArrayList;
import java.util.List;

public class CityDao {
    /**
     * A null or empty input leaves values null, and it is still passed to deleteAndInsertAll for
     * city_list.
     */
    public static void saveCities(List<CityItem> cities) {
        ContentValues[] values = null;
        if (cities != null && cities.size() > 0) {
            values = new ContentValues[cities.size()];
            int size = cities.size();
            for (int i = 0; i < size; i++) {
                values[i] = new ContentValues();
                values[i].put("name", cities.get(i).getCityName());
                values[i].put("id", cities.get(i).getCityId());
            }
        }
        FeedsDbHelper.getInstance().deleteAndInsertAll("city_list", null, null, values);
    }

    /**
     * The loop reads to the end, so when names repeat the last matching row is returned. No match,
     * or any exception, gives null; the exception is only logged.
     */
    public static CityItem findCityByName(String cityName) {
        Cursor cursor = null;
        CityItem cityItem = null;
        try {
            String selection = "name = ?";
            cursor = FeedsDbHelper.getInstance().query("city_list",
                    null, selection, new String[] {cityName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    cityItem = readCity(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            LogUtils2.w("CityDbHelper", "findCityByName: " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cityItem;
    }

    /**
     * Never returns null. Rows read before an exception stay in the list, so a failure partway
     * through the scan returns a partial list.
     */
    public static ArrayList<CityItem> getAllCities() {
        ArrayList<CityItem> channelList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = FeedsDbHelper.getInstance().query("city_list", null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    channelList.add(readCity(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            LogUtils2.w("CityDbHelper", "getAllCitys: " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return channelList;
    }

    /**
     * Looks up the column indexes on every call, so it works for any query result that includes id
     * and name.
     */
    private static CityItem readCity(Cursor cursor) {
        String cityId = cursor.getString(cursor.getColumnIndex("id"));
        String cityName = cursor.getString(cursor.getColumnIndex("name"));
        CityItem city = new CityItem();
        city.setCityId(cityId);
        city.setCityName(cityName);
        return city;
    }
}
