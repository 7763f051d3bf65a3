/*
 * Mutable set of public options describing one page to open, handed to UiBridge.openPage. The
 * constructor sets only url and newTab; every other field keeps the default shown, and an
 * arbitrary payload rides along through setData and getData.
 */
package com.vivo.content.common.uibridge;

import android.net.wifi.WifiInfo;

import java.util.Map;

public class OpenData {
    /**
     * Kept private behind plain accessors; it holds whatever type the caller stored, so readers
     * must cast.
     */
    private Object data;
    public boolean needShow = true;

    public String url = null;
    public Map<String, String> headers = null;

    public long id = 0;

    public boolean newTab = false;

    public int openType = 0;


    @ITabOpenFrom.From
    private int openFrom = 0;

    public boolean fromNotification = false;

    public boolean fromExternal = false;

    public boolean finishOnBack = false;

    public boolean needNewWindow = false;

    public boolean clearHistory = false;

    public boolean isPrivate = false;

    public boolean forceReload = false;

    public boolean noAnimation = false;

    public boolean preload = false;

    public boolean fromRestore = false;

    public String title = null;

    public String referer = null;

    public WifiInfo wifiInfo = null;

    public String userAgent = null;

    public boolean loadImages = true;

    public boolean reloadOnResume = false;

    public boolean keepAlive = false;

    public boolean ignoreCache = false;

    public long expireTime = -1;

    public boolean isBackground = false;

    public String category = null;
    public String tag = null;
    public String pageId = null;
    public String shareTitle = null;
    public String shareUrl = null;

    /**
     * url is stored as given, with no null or format check.
     */
    public OpenData(String url) {
        this.url = url;
        newTab = false;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints only needShow, url, id and openType; headers, title and the other flags are left
        // out.
        return "OpenData [needShow=" + needShow + ", url=" + url + ", id=" + id + ", openType=" + openType + "]";
    }
}
