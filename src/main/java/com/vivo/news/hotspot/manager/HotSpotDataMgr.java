/*
 * Keeps the last hot-list response in memory and mirrors it to shared preferences as Gson JSON.
 * loadCache() reads and parses on the calling thread, then posts a task that notifies each
 * registered listener on the main thread, whether or not parsing succeeded. Listeners then read
 * getCachedNews() and isCacheLoaded(). saveCache() serializes and writes on a worker thread. The
 * same preference file also stores the time and count used for no-news reports.
 */
package com.vivo.news.hotspot.manager;

import android.support.annotation.MainThread;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.SharedPreferencesUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.hotspot.data.HotSpotNewsBean;

import java.util.ArrayList;
import java.util.List;

public class HotSpotDataMgr {
    private static class DataMgrHolder {
        private static HotSpotDataMgr instance = new HotSpotDataMgr();
    }

    public static HotSpotDataMgr getInstance() {
        return DataMgrHolder.instance;
    }

    public interface HotSpotDataListener {
        void onCacheLoaded();
    }

    private List<HotSpotDataListener> listeners = new ArrayList<>();
    private HotSpotNewsBean cachedNews;
    private boolean cacheLoaded;

    private HotSpotDataMgr() {

    }

    public void addListener(HotSpotDataListener listener) {
        // Null and duplicate listeners are ignored, so each one is notified once per load.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 加载缓存，并在主线程通知各监听者
     */
    public void loadCache() {
        String value = SharedPreferencesUtils.getString5(GlobalContext.get(), "hot_news_hotspots_sp", "key_hotspots_info", null);
        try {
            // Gson returns null for a null string, so when nothing was saved cachedNews becomes
            // null yet cacheLoaded still turns true.
            cachedNews = new Gson().fromJson(value, new TypeToken<HotSpotNewsBean>() {
            }.getType());
            cacheLoaded = true;
        } catch (Exception e) {
            // On a parse error cacheLoaded and cachedNews keep their previous values; listeners
            // are still notified below.
            HotNewsLog.logWarnWithThrowable("HotSpotDataMgr", "startLoadCache, Gson parse error!", e);
        }
        ThreadUtils.postToMain(ThreadUtils.newTask("HotSpotDataMgr", new Runnable() {
            @Override
            public void run() {
                if (!ListUtils.isEmpty(listeners)) {
                    for (HotSpotDataListener listener : listeners) {
                        if (listener != null) {
                            listener.onCacheLoaded();
                        }
                    }
                }
            }
        }));
    }

    @MainThread
    public void saveCache(HotSpotNewsBean newsBean) {
        // The bean is serialized when the worker runs, not at call time, so changes made to it
        // after saveCache returns can still reach the stored JSON.
        ThreadUtils.postToWorker(ThreadUtils.newTask("HotSpotDataMgr", new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferencesUtils.putString4(GlobalContext.get(), "hot_news_hotspots_sp", "key_hotspots_info", new Gson().toJson(newsBean));
                } catch (Exception e) {
                    HotNewsLog.logWarnWithThrowable("HotSpotDataMgr", "saveCache, Gson parse error!", e);
                }
            }
        }));
    }

    public HotSpotNewsBean getCachedNews() {
        return cachedNews;
    }

    public boolean isCacheLoaded() {
        return cacheLoaded;
    }

    public void setLastNoNewsReportTime(long time) {
        SharedPreferencesUtils.putLong4(GlobalContext.get(), "hot_news_hotspots_sp", "KEY_HOTSPOTS_LAST_REPORT_NO_NEWS_START_TIME", time);
    }

    public long getLastNoNewsReportTime() {
        // Returns -1 when no report time has been saved yet.
        return SharedPreferencesUtils.getLong4(GlobalContext.get(), "hot_news_hotspots_sp", "KEY_HOTSPOTS_LAST_REPORT_NO_NEWS_START_TIME", -1L);
    }

    public void setNoNewsReportNum(int curNum) {
        SharedPreferencesUtils.putInt3(GlobalContext.get(), "hot_news_hotspots_sp", "KEY_HOTSPOTS_REPORT_NO_NEWS_NUM", curNum);
    }

    public int getNoNewsReportNum() {
        // Returns 0 when no count has been saved yet.
        return SharedPreferencesUtils.getInt3(GlobalContext.get(), "hot_news_hotspots_sp", "KEY_HOTSPOTS_REPORT_NO_NEWS_NUM", 0);
    }

    /**
     * Resets memory only. The stored JSON stays, so a later loadCache() restores it. Listeners are
     * dropped and must call addListener again to be notified.
     */
    public void clearCache() {
        cacheLoaded = false;
        cachedNews = null;
        listeners.clear();
    }
}
