/*
 * Holds one process-wide hot-spot list, fetches it from the network or restores it from shared
 * preferences, and tells registered listeners on the main thread when a load succeeds or fails. A
 * network request through loadHotSpotList(1) reads the trace id from the raw JSON. handleResponse
 * then stamps each item with that id and its rank, swaps the list in on the main thread, rebuilds
 * the id index, notifies listeners and writes the list back to the cache. A cache read through
 * loadHotSpotList(0) returns the in-memory list first and falls back to preferences only when that
 * list is empty. The list, the id index and the listeners are shared by every caller of
 * getInstance.
 */
package com.vivo.news.hotspot.ui.list;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.JsonUtils;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.SharedPreferencesUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.data.HotSpotNewsListResponseBean;
import com.vivo.news.hotspot.ui.HotSpotUrls;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSpotListModel implements HotSpotListDataSource {
    private List<DataListener> listeners;
    private List<HotSpotListDataBean> hotSpotList;
    /**
     * Ids of hotSpotList in the same order, used by getPosition to find an item's rank; rebuilt on
     * each network result and filled on demand otherwise.
     */
    private List<String> vivoIds;

    private HotSpotListModel() {
        vivoIds = new ArrayList<>();
        hotSpotList = new ArrayList<>();
        listeners = new LinkedList<>();
    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is built
     * then, exactly once, by class initialization.
     */
    private static class InstanceHolder {
        private static final HotSpotListModel instance = new HotSpotListModel();
    }

    public static HotSpotListModel getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(DataListener listener) {
        if (listeners == null) {
            return;
        }

        listeners.add(listener);
    }

    public void removeListener(DataListener listener) {
        if (listeners == null) {
            return;
        }

        listeners.remove(listener);
    }

    /**
     * A null response, or a null or empty hotChannelList, reports failure to listeners; otherwise
     * the list is replaced only on the main thread, where listener callbacks also run.
     */
    public void handleResponse(HotSpotNewsListResponseBean data, String traceId) {
        if (data == null) {
            notifyFailure();
            return;
        }

        // Stamping happens on the caller's thread before the items are posted, so listeners
        // already see traceId, hotListUniqueId and topNum.
        assignTraceIds(data, traceId);

        final List<HotSpotListDataBean> newsList = data.hotChannelList;
        if (newsList != null && newsList.size() > 0) {
            ThreadUtils.postToMain(ThreadUtils.newTask("HotSpotListModel", new Runnable() {
                @Override
                public void run() {
                    hotSpotList.clear();
                    hotSpotList.addAll(newsList);

                    vivoIds.clear();
                    for (HotSpotListDataBean d : hotSpotList) {
                        vivoIds.add(d.vivoId);
                    }

                    // The list is replaced on the main thread. Listeners run in a later main-thread
                    // task, while the cache is written right after posting.
                    notifySuccess(true);
                    saveToCache();
                }
            }));
        } else {
            notifyFailure();
        }
    }

    // requestType 0 reads the cached list, 1 requests it from the network
    public List<HotSpotListDataBean> loadHotSpotList(int requestType) {
        // Only a type-0 call that finds a list returns it; a type-1 call always returns null and
        // delivers its result through the listeners, and any other type does nothing.
        if (requestType == 0) {
            if (hotSpotList.size() > 0) {
                return hotSpotList;
            } else {
                // Fallback when memory is empty: the JSON written by saveToCache is read back, and
                // an empty string means nothing was cached. vivoIds is not filled here;
                // getPosition rebuilds it on demand.
                String dataJson = SharedPreferencesUtils.getString5(GlobalContext.get(), "hot_spot_list_sp",
                        "KEY_HOT_SPOT_LIST", "");
                if (dataJson != null && !dataJson.equals("")) {
                    List<HotSpotListDataBean> newList = new Gson().fromJson(dataJson, new TypeToken<List<HotSpotListDataBean>>() {
                    }.getType());

                    if (newList != null && newList.size() > 0) {
                        hotSpotList.clear();
                        hotSpotList.addAll(newList);

                        return hotSpotList;
                    }
                }
            }
        } else if (requestType == 1) {
            EasyNet.startRequest(new RequestUrlConfig(HotSpotUrls.HOTLIST_URL).usePost().setSign()
                    .buildOrDowngradeToHttp(), null, new INetCallback<HotSpotNewsListResponseBean>() {
                @Override
                public void onSuccess(NetResponse<HotSpotNewsListResponseBean> response) {
                    HotSpotNewsListResponseBean data = response.getData();
                    // The trace id comes from the raw body rather than the parsed bean. A parse
                    // failure is logged and leaves it empty, so assignTraceIds stamps nothing, but
                    // the list still loads.
                    String traceId = "";
                    try {
                        JSONObject jsonObject = new JSONObject(response.getRawString());
                        traceId = JsonUtils.getString("traceId", jsonObject);
                    } catch (JSONException e) {
                        HotNewsLog.logInfoWithThrowable("HotSpotListModel", "hot spots list json error: ", e);
                    }
                    handleResponse(data, traceId);
                }

                @Override
                public void onFailure(NetException e) {
                    // Network failures reach listeners as onLoadFailed, the same callback used for
                    // an empty response.
                    notifyFailure();
                }
            });
        }
        return null;
    }

    /**
     * Returns the live list object, so its contents change when a later response or cache read is
     * applied.
     */
    public List<HotSpotListDataBean> getHotSpotList() {
        return hotSpotList;
    }

    /**
     * Listeners receive the shared hotSpotList itself; this runs as its own main-thread task,
     * after the task that swapped the list in.
     */
    private void notifySuccess(boolean isLoadFinal) {
        ThreadUtils.postToMain(ThreadUtils.newTask("HotSpotListModel", new Runnable() {
            @Override
            public void run() {
                if (listeners != null && listeners.size() > 0) {
                    for (HotSpotListDataSource.DataListener listener : listeners) {
                        if (listener != null) {
                            listener.onDataLoaded(hotSpotList);
                        }
                    }
                }
            }
        }));
    }

    private void notifyFailure() {
        ThreadUtils.postToMain(ThreadUtils.newTask("HotSpotListModel", new Runnable() {
            @Override
            public void run() {
                if (listeners != null && listeners.size() > 0) {
                    for (HotSpotListDataSource.DataListener listener : listeners) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                }
            }
        }));
    }

    /**
     * The whole list is stored as Gson JSON under the same preferences file and key that
     * loadHotSpotList(0) reads.
     */
    private void saveToCache() {
        String json = new Gson().toJson(hotSpotList);
        SharedPreferencesUtils.removePreference(GlobalContext.get(), "hot_spot_list_sp",
                "KEY_HOT_SPOT_LIST");
        SharedPreferencesUtils.putString4(GlobalContext.get(), "hot_spot_list_sp",
                "KEY_HOT_SPOT_LIST", json);
    }

    /**
     * Items are ranked from 1 in response order, so three items get topNum 1, 2 and 3. When
     * traceId is empty nothing is stamped, and topNum keeps whatever the parsed response held.
     */
    private void assignTraceIds(HotSpotNewsListResponseBean responseBean, String traceId) {
        if (responseBean != null && !ListUtils.isEmpty(responseBean.hotChannelList) && !TextUtils.isEmpty(traceId)) {
            int num = 0;
            for (HotSpotListDataBean listItem : responseBean.hotChannelList) {
                listItem.traceId = traceId;
                listItem.hotListUniqueId = responseBean.hotListUniqueId;
                listItem.topNum = ++num;
            }
        }
    }

    /**
     * Returns a 1-based rank or -1. With ids [a, b, c], asking for b finds index 1 and returns 2,
     * while an unknown, empty or null id returns -1. The index is rebuilt from hotSpotList when it
     * is empty, which covers lists restored from the cache.
     */
    public int getPosition(String vivoId) {
        if (vivoIds.size() <= 0) {
            for (HotSpotListDataBean d : hotSpotList) {
                vivoIds.add(d.vivoId);
            }
        }

        if (!TextUtils.isEmpty(vivoId) && !ListUtils.isEmpty(vivoIds)) {
            int position = vivoIds.indexOf(vivoId);
            if (position >= 0) {
                position += 1;
            }
            return position;
        } else {
            return -1;
        }
    }

    /**
     * Adds topNum as a query parameter: a/b with 3 gives a/b?topNum=3, a/b?x=1 gives
     * a/b?x=1&topNum=3, and a/b? gives a/b?topNum=3. An empty url yields an empty string, and a
     * rank of zero or less leaves the url unchanged.
     */
    public static String appendTopNum(String oriUrl, int topNum) {
        if (TextUtils.isEmpty(oriUrl)) {
            return "";
        } else if (topNum <= 0) {
            return oriUrl;
        } else {
            StringBuilder urlBuilder = new StringBuilder(oriUrl);
            if (!urlBuilder.toString().contains("?")) {
                urlBuilder.append("?");
            }
            if (!urlBuilder.toString().endsWith("?")) {
                urlBuilder.append("&");
            }
            urlBuilder.append("topNum=").append(topNum);
            return urlBuilder.toString();
        }
    }
}
