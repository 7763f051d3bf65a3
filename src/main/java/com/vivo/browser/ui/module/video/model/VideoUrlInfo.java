/*
 * One definition's list of alternate play URLs, with a cursor (urlIndex) and an absolute expiry
 * time in milliseconds. The JSON constructor reads "definition", "urls", "cacheTime" and
 * "redirectSupport". Once the expiry time has passed, getCurrentUrl returns "" and switchToNextUrl
 * will not advance. VideoNetData drives the cursor through these package-private methods.
 */
package com.vivo.browser.ui.module.video.model;

import com.vivo.content.base.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoUrlInfo {
    public int urlIndex = 0;
    String definitionName;
    int definitionLevel = 2;
    private String[] urls;
    private long expireTime;

    boolean redirectSupported;

    public VideoUrlInfo(JSONObject infoJson, int definitionLevel) {
        this.definitionLevel = definitionLevel;
        definitionName = JsonUtils.getJsonString("definition", infoJson);
        JSONArray array = JsonUtils.getJsonArray("urls", infoJson);
        // A missing "urls" array gives a count of 0. urls then stays null and expireTime stays 0,
        // so the info has no URLs and counts as expired.
        int count = array != null ? array.length() : 0;
        if (count > 0) {
            urls = new String[count];
            for (int i = 0; i < count; i++) {
                try {
                    // An entry that fails to read is left null in the array.
                    urls[i] = array.getString(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            long cacheTime = JsonUtils.getJsonLong("cacheTime", infoJson);
            if(cacheTime <= 0){
                // A missing or non-positive cacheTime defaults to 10 minutes. A cacheTime of 5
                // sets the expiry 300000 ms after construction.
                cacheTime = 10;
            }
            redirectSupported = JsonUtils.getJsonBoolean("redirectSupport", infoJson);
            // cacheTime is given in minutes
            expireTime = System.currentTimeMillis() + cacheTime * 60 * 1000;
            if (urls != null && urls.length > 0) {
                urlIndex = 0;
            }
        }
    }

    /**
     * Here expireTime is taken as an absolute millisecond timestamp, and the cursor starts at 0.
     */
    public VideoUrlInfo(String[] urls, String definitionName, long expireTime, boolean redirectSupported, int definitionLevel) {
        this.urls = urls;
        this.definitionName = definitionName;
        this.expireTime = expireTime;
        this.redirectSupported = redirectSupported;
        this.definitionLevel = definitionLevel;
    }

    boolean hasUrls() {
        return urls != null && urls.length > 0;
    }

    private boolean isExpired(){
        return System.currentTimeMillis() > expireTime;
    }

    boolean switchToNextUrl() {
        if (isExpired()) {
            return false;
        }

        // The cursor advances only while a later URL exists. With three URLs it goes 0, 1, 2, and
        // the next call returns false.
        if (urls != null && urls.length > 0 && urlIndex < urls.length - 1 && urlIndex >= 0) {
            urlIndex += 1;
            return true;
        }

        return false;
    }

    String getCurrentUrl() {
        if (isExpired()) {
            return "";
        }

        // The bounds check also covers urlIndex, which is public and can be set to any value from
        // outside.
        if (urls != null && urls.length > 0 && urlIndex < urls.length && urlIndex >= 0) {
            return urls[urlIndex];
        }

        return "";
    }
}
