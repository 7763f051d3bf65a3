/*
 * Holds parallel-load results in one process-wide map keyed by URL, with lookup, removal of a
 * single entry, and a full clear.
 */
package com.vivo.turbo.core.tool;

import com.vivo.turbo.bean.CacheResponse;
import com.vivo.turbo.core.WebTurboConfiguration;
import com.vivo.turbo.utils.TurboLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiSyncCache {

    private static final ConcurrentHashMap<String, CacheResponse> syncLoadCache = new ConcurrentHashMap<>();

    public static void clearCache() {
        for (Map.Entry<String, CacheResponse> item : syncLoadCache.entrySet()) {
            // Each CacheResponse is cleared before the map is emptied, so entries drop their own
            // contents and not only their map slot.
            item.getValue().clear();
        }
        syncLoadCache.clear();
        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLogger.log("WebTurboApiSyncLoadTool", "并行加载 缓存清空 ");
        }
    }

    public static CacheResponse getEntry(String url) {
        // Returns null for a URL that is not cached; a null URL throws, as ConcurrentHashMap
        // rejects null keys.
        return syncLoadCache.get(url);
    }

    public static void removeCache(String url) {
        // Unlike clearCache, this does not call clear() on the removed entry.
        syncLoadCache.remove(url);
        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLogger.log("WebTurboApiSyncLoadTool", "并行加载 缓存移除 :  url = " + url);
        }
    }

}
