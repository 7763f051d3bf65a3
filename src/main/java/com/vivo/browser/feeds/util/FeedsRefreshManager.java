/*
 * Holds the feed refresh and cache settings read from the FeedsCacheStrategySp preference store,
 * and decides whether a feed channel should refresh when it is shown. A single lazily created
 * instance loads every value once in its constructor, converting minutes or seconds to
 * milliseconds. A key-change listener then re-reads only the key that changed. getRefreshStatus
 * and shouldRefresh combine these values with the auto-refresh setting, the Wi-Fi and proxy state,
 * the channel's first-entry mark and the time stored for the channel by NewsPrefsHelper.
 */
package com.vivo.browser.feeds.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.sp.FeedsCacheStrategySp;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.common.vcard.NetworkStateManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedsRefreshManager {

    private static FeedsRefreshManager instance;
    /**
     * Used by shouldRefresh; getRefreshStatus uses the context its caller passes in.
     */
    private Context context;
    /**
     * The three intervals are held in milliseconds; the store gives minutes as floats.
     */
    private long mobileFlushInterval;
    private long wifiFlushInterval;
    private long cacheTime;
    /**
     * Raw strategy value; isCachingStrategyOn treats only 1 as on.
     */
    private int cachingStrategy;
    private List<Integer> firstScreenScenes = new ArrayList<>();
    private long firstScreenRefreshInterval;
    /**
     * These defaults stay in force while the preload config is empty or cannot be parsed.
     */
    private int preloadThreshold = 2;
    private boolean preloadEnabled = false;

    private FeedsRefreshManager() {
        context = SkinDrawables.getContext();
        String[] keys = {"wifiFeedsFlushInterval", "mobileNetworkFeedsFlushInterval", "feedsCacheTime", "feedsCachingStrategy" ,
                         "first_screen_scene", "first_screen_refresh_time_interval", "news_upslide_preload_config"};
        // configListener is a field initializer, so it has run before this constructor body even
        // though it appears further down, and the registered listener is not null.
        FeedsCacheStrategySp.feedsCacheStrategy.registerListener(configListener, keys);
        loadConfig();
    }

    public static synchronized FeedsRefreshManager getInstance() {
        if (instance == null) {
            instance = new FeedsRefreshManager();
        }
        return instance;
    }

    private void loadConfig() {
        // Minutes become milliseconds and fractions survive until the long cast, e.g. the default
        // 15f gives 900000 ms and 0.5f gives 30000 ms.
        wifiFlushInterval = (long) (FeedsCacheStrategySp.feedsCacheStrategy.getFloat("wifiFeedsFlushInterval", 15f) * (60 * 1000));
        mobileFlushInterval = (long) (FeedsCacheStrategySp.feedsCacheStrategy.getFloat("mobileNetworkFeedsFlushInterval", 30f) * (60 * 1000));
        cacheTime = (long) (FeedsCacheStrategySp.feedsCacheStrategy.getFloat("feedsCacheTime", 15f) * (60 * 1000));
        cachingStrategy = FeedsCacheStrategySp.feedsCacheStrategy.getInt("feedsCachingStrategy", 0);
        // Casting to long before multiplying keeps large second counts from overflowing int; the
        // default 60 s gives 60000 ms.
        firstScreenRefreshInterval = (long)FeedsCacheStrategySp.feedsCacheStrategy.getInt("first_screen_refresh_time_interval", 60) * 1000;
        loadFirstScreenScenes();
        loadPreloadConfig();
    }

    private void loadFirstScreenScenes() {
        String json = FeedsCacheStrategySp.feedsCacheStrategy.getString("first_screen_scene", "");
        // Cleared before parsing, so an empty or missing value leaves no scenes; if parsing fails
        // partway, the elements added so far stay in the list.
        firstScreenScenes.clear();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() <= 0) {
                return;
            }
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // Each element must already be an Integer: a string or decimal element throws
                // ClassCastException, which the catch below swallows.
                firstScreenScenes.add((Integer)jsonArray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPreloadConfig() {
        String json = FeedsCacheStrategySp.feedsCacheStrategy.getString("news_upslide_preload_config", "");
        // Unlike the scene list, an empty value leaves the previous preload values unchanged.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Any non-zero "preload" enables preloading, and a missing key reads as 0, which
            // disables it.
            preloadEnabled = JsonUtils.getJsonIntOrDefault("preload", jsonObject, 0) != 0;
            preloadThreshold = JsonUtils.getJsonIntOrDefault("threshold", jsonObject, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public int getPreloadThreshold() {
        return preloadThreshold;
    }

    /**
     * Each branch repeats the default and unit conversion used in loadConfig for its key, so a
     * change to one conversion must be made in both places.
     */
    private SharedPreferenceHelper.KeyChangeListener configListener = new SharedPreferenceHelper.KeyChangeListener() {
        @Override
        public void onKeyChanged(String key) {
            if (TextUtils.equals("wifiFeedsFlushInterval", key)) {
                wifiFlushInterval = (long) (FeedsCacheStrategySp.feedsCacheStrategy.getFloat("wifiFeedsFlushInterval", 15f) * (60 * 1000));
            } else if (TextUtils.equals("mobileNetworkFeedsFlushInterval", key)) {
                mobileFlushInterval = (long) (FeedsCacheStrategySp.feedsCacheStrategy.getFloat("mobileNetworkFeedsFlushInterval", 30f) * (60 * 1000));
            } else if (TextUtils.equals("feedsCacheTime", key)) {
                cacheTime = (long) (FeedsCacheStrategySp.feedsCacheStrategy.getFloat("feedsCacheTime", 15f) * (60 * 1000));
            } else if (TextUtils.equals("feedsCachingStrategy", key)) {
                cachingStrategy = FeedsCacheStrategySp.feedsCacheStrategy.getInt("feedsCachingStrategy", 0);
            } else if (TextUtils.equals("first_screen_scene", key)) {
                loadFirstScreenScenes();
            } else if (TextUtils.equals("first_screen_refresh_time_interval", key)) {
                firstScreenRefreshInterval = (long)FeedsCacheStrategySp.feedsCacheStrategy.getInt("first_screen_refresh_time_interval", 60) * 1000;
            } else if (TextUtils.equals("news_upslide_preload_config", key)) {
                loadPreloadConfig();
            }
        }
    };

    /**
     * Every path sets status to 1 (refresh) or 2 (no refresh). For example, on Wi-Fi with the
     * 15-minute default, an elapsed time of 600000 ms gives 2 and 1000000 ms gives 1.
     */
    public RefreshStatus getRefreshStatus(Context context, String key) {
        boolean isWifiOn = BrowserSettings.getInstance().isFeedsAutoRefreshEnabled();
        boolean isWifi = NetworkUtils.isWifiConnected(context);
        LogUtils2.info("FeedsRefreshPolicy", "onlyRefreshInWifi: " + isWifiOn + " isWifiConnected: " + isWifi);

        RefreshStatus refreshStatus = new RefreshStatus();

        // 新闻客户端总是刷新
        if (AppPackageUtils.isNewsApp()) {
            refreshStatus.status = 1;
            return refreshStatus;
        }

        // An active proxy counts like Wi-Fi here: with the auto-refresh setting on, only a plain
        // mobile connection blocks the refresh.
        if (isWifiOn && !isWifi && !NetworkStateManager.getInstance().isProxyEnabled()) {
            refreshStatus.status = 2;
        } else {
            if (FeedsChannelUtils.isFirstEnter(key) && isCachingStrategyOn()) {
                refreshStatus.status = 1;
                LogUtils2.info("FeedsRefreshPolicy", "frontPage, First enter and cache last refresh strategy, refresh");
                return refreshStatus;
            } else {
                long now = System.currentTimeMillis();
                // Math.abs makes a clock moved backwards still count as elapsed time. A stored
                // time of 0 gives an elapsed value near the current epoch time, which exceeds any
                // interval.
                long elapsed = Math.abs(now -
                        NewsPrefsHelper.getFirstEnterTime(context, key));
                if (!isWifi && !NetworkStateManager.getInstance().isProxyEnabled()) {
                    if (elapsed > getMobileFlushInterval()) {
                        refreshStatus.status = 1;
                    } else {
                        refreshStatus.status = 2;
                    }
                } else {
                    if (elapsed > getWifiFlushInterval()) {
                        refreshStatus.status = 1;
                    } else {
                        refreshStatus.status = 2;
                    }
                }
            }
        }
        LogUtils2.info("FeedsRefreshPolicy", "home page refresh policy.status: " + refreshStatus.status);
        return refreshStatus;
    }

    /**
     * Uses the same rules as getRefreshStatus with a boolean result and the context held by the
     * instance. It has no news-app shortcut, and it treats a stored time of 0 as a first start,
     * which always refreshes.
     */
    public boolean shouldRefresh(String key) {
        boolean shouldRefresh = false;
        long before = NewsPrefsHelper.getFirstEnterTime(context, key);
        boolean firstStart = false;
        if (before == 0) {
            // 尚未记录时间，视为首次启动
            firstStart = true;
        }

        boolean isWifiOn = BrowserSettings.getInstance().isFeedsAutoRefreshEnabled();
        boolean isWifi = NetworkUtils.isWifiConnected(context);
        LogUtils2.info("FeedsRefreshPolicy", "onlyRefreshInWifi: " + isWifiOn + " isWifiConnected: " + isWifi);

        // With the auto-refresh setting on and no Wi-Fi or proxy, this returns false even on a
        // first start.
        if (isWifiOn && !isWifi && !NetworkStateManager.getInstance().isProxyEnabled()) {
            LogUtils2.info("FeedsRefreshPolicy", "without wifi, but open switch in settings, no refresh ");
        } else {
            if (FeedsChannelUtils.isFirstEnter(key) && isCachingStrategyOn()) {
                LogUtils2.info("FeedsRefreshPolicy", "First enter and cache last refresh strategy, refresh");
                return true;
            } else {
                // Reads the stored time again instead of reusing before.
                long elapsed = Math.abs(System.currentTimeMillis() -
                        NewsPrefsHelper.getFirstEnterTime(context, key));
                if (!isWifi && !NetworkStateManager.getInstance().isProxyEnabled()) {
                    if (firstStart || elapsed > getMobileFlushInterval()) {
                        shouldRefresh = true;
                    }
                    LogUtils2.info("FeedsRefreshPolicy", "close switch in settings, refresh according ret " + shouldRefresh);
                } else {
                    if (firstStart || elapsed > getWifiFlushInterval()) {
                        shouldRefresh = true;
                    }
                    LogUtils2.info("FeedsRefreshPolicy", "with wifi, 6 hour refresh , begin refresh" + shouldRefresh);
                }
            }
        }
        return shouldRefresh;
    }

    public long getWifiFlushInterval() {
        return wifiFlushInterval;
    }

    public long getMobileFlushInterval() {
        return mobileFlushInterval;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isCachingStrategyOn() {
        return cachingStrategy == 1;
    }

    /**
     * The default 3 is never left in place by getRefreshStatus, which always overwrites it with 1
     * or 2.
     */
    public static class RefreshStatus {
        // 1：刷新；2：不刷新；3：默认值
        public int status = 3;
    }
}
