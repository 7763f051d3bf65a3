/*
 * Fetches a list of sports event cards from a signed server URL and hands them back on the UI
 * thread. loadCards stores the callback and moves to a worker thread. fetchEvents builds the query
 * and issues a GET. parseEvents turns the JSON reply into ArticleParams, and the result is then
 * posted to the UI thread. The last data version from the server sits in a static field shared by
 * all instances and goes out with the next request, while the time a card was last exposed is kept
 * in shared preferences.
 */
package com.vivo.browser.feeds.article;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.vivo.browser.utils.ServerUrls;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.support.browser.utils.UrlParamUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportsCardManager {
    /**
     * Starts at "0" and is replaced only by a non-empty version from a reply with code 0; being
     * static, it is shared by every instance.
     */
    private static String dataVersion = "0";

    public interface EventsCallback {
        void onResult(int code, List<ArticleParams> paramsList);
    }

    private SharedPreferences preferences;
    private Context context;
    private EventsCallback listener;
    private String eventsListUrl;

    public SportsCardManager(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences("sports_channel_card_exposure", 0);
    }

    public void loadCards(@NonNull final String appId, @NonNull EventsCallback listener) {
        // The callback is stored in a field rather than captured, so the reply goes to whichever
        // listener the latest call passed in.
        this.listener = listener;
        ThreadManager.getInstance().runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                fetchEvents(appId);
            }
        });
    }

    private void fetchEvents(@NonNull String appId) {
        Map<String, String> params = new HashMap<>();
        params.put("imei", DeviceInfo.getInstance().getDeviceId());
        params.put("appId", appId);
        params.put("dataVersion", getDataVersion());

        // Joins the values with commas, so the single value here gives "5", and two values 5 and 7
        // would give "5,7".
        List<Integer> values = new ArrayList<>();
        values.add(5);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(values.get(i));
        }
        params.put("featureValues", sb.toString());
        String url = UrlParamUtils.buildSignedUrl(ServerUrls.SPORTS_EVENTS_URL, params);
        HttpClient.getInstance().requestGet(url, new StringCallback() {
            @Override
            public void onResult(String result) {
                // The reply is parsed where the HTTP callback runs; only the listener call is
                // posted to the UI thread.
                parseEvents(result, new EventsCallback() {
                    @Override
                    public void onResult(final int code, final List<ArticleParams> paramsList) {
                        ThreadManager.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(code, paramsList);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(IOException e) {
                super.onError(e);
                ThreadManager.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure reports code -1 with a null list, while parse outcomes
                        // always come with a list.
                        listener.onResult(-1, null);
                    }
                });
            }
        });
    }

    /**
     * Unless the listener is null, reports exactly once through the finally block. A server code
     * of 30000 gives code 2. Any other outcome gives code 1, with parsed events only when the
     * server code is 0 and data is present. Malformed JSON or a failing item also leaves code 1,
     * with the items parsed so far.
     */
    private void parseEvents(String result, EventsCallback listener) {
        if (listener == null) {
            return;
        }
        int code = 1;
        List<ArticleParams> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            long reqCode = object.getLong("code");
            if (reqCode == 30000) {
                code = 2;
            } else if (reqCode == 0) {
                if (object.has("data")) {
                    JSONObject data = object.getJSONObject("data");
                    JSONArray array = JsonUtils.getJsonArray("sportsEventList", data);
                    // The version and list URL are stored before the items are parsed, so they are
                    // updated even if an item then fails.
                    saveDataVersion(JsonUtils.getJsonString("dataVersion", data));
                    setEventsListUrl(JsonUtils.getJsonString("eventsListUrl", data));
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            String itemJson = JsonUtils.getStringAt(array, i);
                            list.add(new Gson().fromJson(itemJson, ArticleParams.class));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            listener.onResult(code, list);
        }
    }

    private void saveDataVersion(String dataVersion) {
        if (android.text.TextUtils.isEmpty(dataVersion)) {
            return;
        }
        SportsCardManager.dataVersion = dataVersion;
    }

    private String getDataVersion() {
        return dataVersion;
    }

    /**
     * 记录曝光时间戳
     */
    public void recordExposureTime() {
        preferences.edit().putLong("sports_card_exposure_time",
                System.currentTimeMillis()).apply();
    }

    /**
     * 获取上次曝光的时间戳
     */
    public Long getExposureTime() {
        // With no stored value the current time is returned, so a card never exposed reads as
        // exposed just now.
        return preferences.getLong("sports_card_exposure_time",
                System.currentTimeMillis());
    }

    public String getEventsListUrl() {
        return eventsListUrl;
    }

    public void setEventsListUrl(String eventsListUrl) {
        this.eventsListUrl = eventsListUrl;
    }
}
