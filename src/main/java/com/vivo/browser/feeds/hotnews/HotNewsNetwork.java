/*
 * Fetches feed initialisation data and a caching strategy from the server. requestChannels sends
 * the device id and model; on a result it posts three separate worker-thread tasks. One stores DMP
 * tags in preferences, one parses the channels and the allowed source hosts and reports them to
 * the callback on the UI thread, and one saves cities to the database. doGetWithTag merges common
 * query parameters, appends a signature computed over the url and those parameters, and sends the
 * request; requestStrategy goes through it.
 */
package com.vivo.browser.feeds.hotnews;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.vivo.browser.common.FeedsConstant;
import com.vivo.browser.common.UrlScheme;
import com.vivo.browser.feeds.channel.ChannelJsonParser;
import com.vivo.browser.feeds.channel.ChannelList;
import com.vivo.browser.feeds.city.CityData;
import com.vivo.browser.feeds.city.CityParser;
import com.vivo.browser.feeds.data.loader.Callbacks;
import com.vivo.browser.feeds.database.CityDao;
import com.vivo.browser.feeds.util.ChannelPinHelper;
import com.vivo.browser.sp.DmpSp;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.BaseCallback;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.network.callback.RetcodeJsonCallback;
import com.vivo.content.base.security.api.SecurityManager;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotNewsNetwork {
    private static final String HEADLINE_INIT_URL = UrlScheme.HTTPS +
            "browser.vendor.example/headline/document/init.do";
    private static final String STRATEGY_URL = UrlScheme.HTTPS + "feeds.vendor.example/feeds/caching/strategy/get.do";

    /**
     * Package-visible entry used by the worker task in requestChannels; it forwards to the private
     * handler.
     */
    static void handleChannels(JSONObject data, Callbacks.Callback2<ChannelList> callback) {
        handleChannelsInternal(data, callback);
    }

    static void handleDmpTags(JSONObject data) {
        saveDmpTags(data);
    }

    public static void requestChannels(Callbacks.Callback2<ChannelList> callback) {
        // make params
        Map<String, String> params = new HashMap<>();
        params.put("imei", DeviceInfo.getInstance().getDeviceId());
        params.put("model", DeviceInfo.getInstance().getModel());

        String url = NetworkRequestHelper.buildUrl(HEADLINE_INIT_URL, params);
        // The three tasks are posted independently and share the same data object, so this code
        // fixes no order in which they finish.
        HttpClient.getInstance().request(url, new RetcodeJsonCallback() {
            @Override
            public void onResult(final JSONObject data) {
                ThreadManager.getInstance().runOnWorkerThread(() -> handleDmpTags(data));
                ThreadManager.getInstance().runOnWorkerThread(() -> handleChannels(data, callback));
                ThreadManager.getInstance().runOnWorkerThread(() -> handleCities(data));
            }
        });
    }

    private static void saveDmpTags(JSONObject data) {
        // Without a dmpTags key the stored tags stay as they were.
        if (data.has("dmpTags")) {
            String dmpTagsJson = JsonUtils.getJsonString("dmpTags", data);
            DmpSp.SpHelper.putString("dmp_tags", dmpTagsJson);
        }
    }

    private static void handleChannelsInternal(final JSONObject data, final Callbacks.Callback2<ChannelList> callback) {
        // With a null callback the method returns before parsing, so the feedsSource hosts are not
        // saved either.
        if (callback == null) {
            return;
        }

        // A one-element array lets the UI-thread lambda read the parsed result, since lambdas
        // capture only effectively final locals.
        final ChannelList[] channels = {null};
        final JSONArray channelArray = JsonUtils.getJsonArray("channels", data);
        channels[0] = ChannelJsonParser.parsePendantChannelArray(channelArray);
        // removeImportantChannel runs on the parsed list before the list reaches the callback, and
        // is skipped when parsing returned null.
        if (channels[0] != null) {
            ChannelPinHelper.removeImportantChannel(channels[0].getChannels());
        }
        JSONArray sources = JsonUtils.getJsonArray("feedsSource", data);
        // A missing feedsSource array leaves the stored host set untouched. Otherwise each element
        // is cast to String and collected into a set, so duplicates collapse, and an index whose
        // get throws JSONException is printed and skipped.
        if (sources != null) {
            final Set<String> sourceSets = new HashSet<>();
            for (int i = 0; i < sources.length(); i++) {
                try {
                    sourceSets.add((String) sources.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The whole set replaces the stored value, even when it is empty.
            BrowserPrefsHolder.getInstance().putStringSet("pref_key_source_host", sourceSets);
        }
        // The callback always runs on the UI thread. Success needs a non-null list whose
        // isNotEmpty is true; every other outcome becomes onFailure with an IOException.
        ThreadManager.getInstance().runOnUiThread(() -> {
            if (channels[0] != null && channels[0].isNotEmpty()) {
                callback.onSuccess(channels[0]);
            } else {
                // onError
                callback.onFailure(new IOException("channel data is null or empty ! "));
            }
        });
    }

    private static void handleCities(JSONObject data) {
        // 解析 cities
        final JSONArray cityArray = JsonUtils.getJsonArray("cities", data);
        // A missing or empty cities array keeps the cities already stored; only a parse that
        // yields a valid CityData overwrites them.
        if (cityArray == null || cityArray.length() <= 0) {
            // 接口不下发值, 保留原来的
            return;
        }
        CityData cityData = CityParser.parse(cityArray);
        if (cityData == null || !cityData.isValid()) {
            return;
        }
        CityDao.saveCities(cityData.getCities());
    }

    /**
     * 请求缓存策略
     */
    public static void requestStrategy(final Callbacks.Callback2<JSONObject> callback) {
        // With a null callback no request is sent at all.
        if (callback == null) {
            return;
        }
        // make params
        Map<String, String> params = new HashMap<>();
        params.put("imei", DeviceInfo.getInstance().getDeviceId());

        // Goes through doGet, so the common parameters and the signature are added; the
        // caller-specific params here hold only imei.
        doGet(STRATEGY_URL, params, new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject data) {
                // The callback is invoked directly inside onResult, and a null body becomes
                // onFailure.
                if (data != null) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(new IOException("response is null !"));
                }
            }
        });
    }

    public static void doGet(String url, Map<String, String> params, BaseCallback callback) {
        doGetWithTag(url, params, callback, null);
    }

    /**
     * Caller params are merged last, so a key such as imei in params overrides the value set by
     * the permission branch. The signature covers the fully merged map.
     */
    public static void doGetWithTag(String url, Map<String, String> params, BaseCallback callback, Object tag) {
        HashMap<String, String> queryParams = new HashMap<>();
        // Without READ_PHONE_STATE the extended common params plus a fixed imei value are used;
        // with it, the report params are used.
        int p = ContextCompat.checkSelfPermission(GlobalContext.get(), Manifest.permission.READ_PHONE_STATE);
        if (p == PackageManager.PERMISSION_DENIED) {
            queryParams.putAll(CommonHttpParams.getExtendedParams());
            queryParams.put("imei", "863175046920076");
        } else {
            queryParams.putAll(CommonHttpParams.getReportParams());
        }
        // appCode is added only when the constant is non-empty.
        if (!TextUtils.isEmpty(FeedsConstant.APP_CODE)) {
            queryParams.put("appCode", FeedsConstant.APP_CODE);
        }

        if (params != null && !params.isEmpty()) {
            queryParams.putAll(params);
        }

        String newUrl = url;
        // Worked example: path/get.do becomes path/get.do?s=SIG, and path/get.do?x=1 becomes
        // path/get.do?x=1&s=SIG. A url already ending in ? gets s= appended directly, with no & in
        // between.
        if (!url.contains("?")) {
            newUrl = newUrl + "?";
        }
        if (newUrl.endsWith("?")) { //避免第一个参数的&前面没有加上?
            // The signature is computed over the url as it stands at this point, including the
            // trailing ?, together with queryParams.
            newUrl = newUrl + "s=" + SecurityManager.getApi().getSignature(CoreContextHolder.getContext(), newUrl, queryParams);
        } else {
            newUrl = newUrl + "&s=" + SecurityManager.getApi().getSignature(CoreContextHolder.getContext(), newUrl, queryParams);
        }
        // The signature travels in the url, while queryParams are handed to requestWithParams
        // separately.
        HttpClient.getInstance().requestWithParams(newUrl, queryParams, callback);
    }
}
