/*
 * Fetches the feeds cache and refresh policy from a server endpoint and stores its values in the
 * feeds cache strategy preferences. requestCacheStrategy builds the URL from buildRequestParams,
 * sends it, and hands the JSON reply to parseCacheStrategy in the callback. Parsing checks for a
 * success code, then writes the intervals, cache time, caching strategy and first-screen settings.
 * Earlier stored floats are kept when the server sends zero.
 */
package com.vivo.browser.common.feedsconfig;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.sp.FeedsCacheStrategySp;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedsCacheStrategyUtils {

    public static Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();
        // parameterFlag is always sent as the text 1.
        params.put("parameterFlag", String.valueOf(1));
        return params;
    }

    public static void requestCacheStrategy() {
        Map<String, String> params = buildRequestParams();
        final String url = NetworkRequestHelper.buildUrl(BrowserConstant.FEEDS_CACHE_STRATEGY_URL, params);
        LogUtils2.logUrl("FeedsCacheStrategyConfi", "requestFeedsCacheStrategyData", url);
        HttpClient.getInstance().request(url, new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject result) {
                FeedsCacheStrategyUtils.parseCacheStrategy(result);
            }
        });
    }

    public static void parseCacheStrategy(JSONObject result) {
        if (result == null) {
            return;
        }
        int code = JsonUtils.getJsonIntOrNegative(result, "code");
        // In the news app, a -1 read from code triggers a second read of retcode, so a reply that
        // carries only retcode 0 still passes the check below.
        if (AppPackageUtils.isNewsApp() && code == -1) {
            code = JsonUtils.getJsonIntOrNegative(result, "retcode");
        }
        // Only a code of 0 goes on to store anything.
        if (code != 0) {
            return;
        }
        JSONObject data = JsonUtils.getJsonObject("data", result);
        if (data == null) {
            return;
        }
        float wifiInterval = JsonUtils.getJsonFloat("wifiFeedsFlushInterval", data);
        float mobileInterval = JsonUtils.getJsonFloat("mobileNetworkFeedsFlushInterval", data);
        // The news app reads cacheSaveTime, but both variants store the value under
        // feedsCacheTime.
        float cacheTime = AppPackageUtils.isNewsApp() ? JsonUtils.getJsonFloat("cacheSaveTime", data) : JsonUtils.getJsonFloat("feedsCacheTime", data);
        int cachingStrategy = JsonUtils.getJsonInt("feedsCachingStrategy", data);
       // A zero float is skipped and the earlier stored value is kept. For example, wifi 0 and
       // mobile 5 update only the mobile interval.
       if (Float.compare(wifiInterval, 0) != 0) {
           FeedsCacheStrategySp.feedsCacheStrategy.putFloat("wifiFeedsFlushInterval", wifiInterval);
       }
       if (Float.compare(mobileInterval, 0) != 0) {
           FeedsCacheStrategySp.feedsCacheStrategy.putFloat("mobileNetworkFeedsFlushInterval", mobileInterval);
       }
       if (Float.compare(cacheTime, 0) != 0) {
           FeedsCacheStrategySp.feedsCacheStrategy.putFloat("feedsCacheTime", cacheTime);
       }
       // Unlike the floats, the strategy int is written even when it is zero.
       FeedsCacheStrategySp.feedsCacheStrategy.putInt("feedsCachingStrategy", cachingStrategy);

        int firstScreenRefreshTimeInterval = JsonUtils.getJsonInt("firstScreenRefreshTimeInterval", data);
        FeedsCacheStrategySp.feedsCacheStrategy.putInt("first_screen_refresh_time_interval", firstScreenRefreshTimeInterval);
        JSONArray firstScreenScene = JsonUtils.getJsonArray("firstScreenScene", data);
        // Without the array, the stored scene list is removed rather than left stale. Otherwise it
        // is kept as the array's JSON text.
        if (firstScreenScene == null) {
            FeedsCacheStrategySp.feedsCacheStrategy.remove("first_screen_scene");
        } else {
            FeedsCacheStrategySp.feedsCacheStrategy.putString("first_screen_scene", firstScreenScene.toString());
        }
   }
}
