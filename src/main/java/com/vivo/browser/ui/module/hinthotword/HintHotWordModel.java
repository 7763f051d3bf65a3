/*
 * Fetches hint hot words over HTTP, parses the response's word array with Gson, saves that array
 * text in preferences, and reports to a single callback. When a response is empty or unparseable,
 * or the network fails, the model falls back to the saved list, but only once; after that such
 * results report onFailure. A network error on the first request after load schedules one retry a
 * minute later through a main-looper handler. The flags firstRequest and needCache are shared by
 * every request: load re-arms firstRequest, but needCache is never set back to true.
 */
package com.vivo.browser.ui.module.hinthotword;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.dataanalytics.articledetail.ArticleDetailPreferences;
import com.vivo.browser.feeds.FeedsUrls;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.support.browser.utils.AppVersionUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HintHotWordModel implements HintDataLoader<List<HintHotWordBean>> {

    /**
     * True from load until a request errors; it gates the single delayed retry.
     */
    private boolean firstRequest = true;
    /**
     * While true, a failed or empty result falls back to the saved list; it turns false once a
     * fresh list arrives or the fallback has run.
     */
    private boolean needCache = true;
    /**
     * Last non-empty list, from the network or the cache; a null or empty response keeps the
     * previous one.
     */
    private List<HintHotWordBean> hotWords;

    /**
     * 60 * 1000 = 60000 ms, one minute between the failed first request and its retry.
     */
    private long retryDelayMs = 60 * 1000;
    private LoadCallback<List<HintHotWordBean>> callback;
    private Gson gson = new Gson();

    private final static String hintUrl = FeedsUrls.hotWordsUrl;

    /**
     * Message 1 reruns the request without calling load, so firstRequest stays false and a load
     * retries at most once.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    requestHotWords();
                    break;
            }
        }
    };

    @Override
    public void setCallback(LoadCallback<List<HintHotWordBean>> callback) {
        this.callback = callback;
    }

    @Override
    public void load() {
        // Re-arms the retry for this load; needCache is not reset, so the cache fallback still
        // happens at most once per model.
        firstRequest = true;
        requestHotWords();
    }

    private void requestHotWords() {
        HttpClient.getInstance().requestWithParams(hintUrl, buildParams(), new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                List<HintHotWordBean> value = null;
                if (jsonObject != null) {
                    value = parseResponse(jsonObject);
                } else {
                    LogUtils2.info("BaseOkCallback", "Hint hot word request succeed but value is null!");
                }
                // Keeps the older list when this response gave nothing usable, such as a null
                // result or an empty array.
                hotWords = ListUtils.isEmpty(value) ? hotWords : value;
                if (callback == null) {
                    return;
                }
                // Holds only when this response produced a non-empty list, since otherwise
                // hotWords still points at the old list; fresh words are reported uncached and the
                // cache fallback is switched off.
                if (value != null && hotWords == value) {
                    needCache = false;
                    callback.onSuccess(hotWords, false);
                } else {
                    // A null or empty result takes the cache-or-failure path.
                    notifyCallback();
                }
            }

            @Override
            public void onError(IOException e) {
                super.onError(e);
                // Retry once after a delay when the first request fails
                if (firstRequest) {
                    firstRequest = false;
                    retryHandler.sendEmptyMessageDelayed(1, retryDelayMs);
                }
                // Reports right away, so a failing first request delivers the cache or a failure
                // before its retry runs a minute later.
                notifyCallback();
            }
        });
    }

    // Falls back to the cached words once, otherwise reports a failure
    private void notifyCallback() {
        if (callback == null) {
            return;
        }
        // Example: the first error with a saved list gives onSuccess(saved list, true); a second
        // error then gives onFailure.
        if (needCache) {
            List<HintHotWordBean> cacheValue = readCache();
            if (ListUtils.isEmpty(cacheValue)) {
                callback.onFailure();
            } else {
                hotWords = cacheValue;
                callback.onSuccess(hotWords, true);
            }
        } else {
            callback.onFailure();
        }
        // Cleared even when the saved list was empty, so the cache is read at most once.
        needCache = false;
    }

    /**
     * Returns the "obscureHotWordBOS" array inside "data" as beans only when "retcode" is 0;
     * another code, a missing key or malformed JSON yields null. The array text is saved only when
     * the list is non-empty, so an empty array never replaces a good saved list.
     */
    private List<HintHotWordBean> parseResponse(@NonNull JSONObject jsonObject) {
        try {
            int retCode = jsonObject.getInt("retcode");
            if (retCode == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                String word = data.getJSONArray("obscureHotWordBOS").toString();
                Type type = new TypeToken<List<HintHotWordBean>>() {
                }.getType();
                List<HintHotWordBean> list = gson.fromJson(word, type);
                if (!ListUtils.isEmpty(list)) {
                    saveCache(word);
                }
                return list;
            }
        } catch (JSONException e) {
            LogUtils2.warn("HintHotWordModel", "jsonObject parse error", e);
        } catch (JsonParseException e) {
            LogUtils2.warn("HintHotWordModel", "Gson fromJson error", e);
        }
        return null;
    }

    private List<HintHotWordBean> readCache() {
        // Reads the array text written by saveCache under the same key; a Gson parse error returns
        // null.
        String json = ArticleDetailPreferences.getInstance().getString("hot_news_hint_hot_word_cache", "");
        try {
            Type type = new TypeToken<List<HintHotWordBean>>() {
            }.getType();
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            LogUtils2.warn("HintHotWordModel", "Gson fromJson error", e);
        }
        return null;
    }

    private void saveCache(String s) {
        ArticleDetailPreferences.getInstance().putString("hot_news_hint_hot_word_cache", s);
    }

    /**
     * Built on every request, so the network type and version are read fresh each time; the
     * capacity of 4 fits the four entries.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>(4);
        params.put("imei", DeviceInfo.getInstance().getDeviceId());
        params.put("clientVersion", String.valueOf(AppVersionUtils.getVersionCode(GlobalContext.get())));
        params.put("netType", NetworkUtils.getNetworkTypeName(GlobalContext.get()));
        params.put("requestId", "");
        return params;
    }
}
