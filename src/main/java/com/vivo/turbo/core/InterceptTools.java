/*
 * Answers WebView resource requests from local data so the page can skip the network. For URLs
 * listed in pendingResources, interceptUrl tries the upgrade pack (memory cache, then disk cache).
 * Otherwise it tries preloaded index data and then data fetched in parallel through ApiSyncCache,
 * waiting up to 600 ms for the latter. A hit is returned as a 200 response with a permissive CORS
 * header; a miss returns null, which lets the WebView load the URL itself. Both methods are gated
 * on API level 21 and on the turbo switch in WebTurboConfigFastStore.
 */
package com.vivo.turbo.core;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.vivo.turbo.bean.CacheResponse;
import com.vivo.turbo.bean.ResourceEntry;
import com.vivo.turbo.cache.memory.MemoryCacheTask;
import com.vivo.turbo.core.tool.ApiSyncCache;
import com.vivo.turbo.core.tool.IndexPreloader;
import com.vivo.turbo.utils.CacheTaskRunner;
import com.vivo.turbo.utils.MimeTypeUtils;
import com.vivo.turbo.utils.StatReporter;
import com.vivo.turbo.utils.TimeUtils2;
import com.vivo.turbo.utils.TurboLogger;
import com.vivo.turbo.sp.WebTurboConfigFastStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

class InterceptTools {

    /**
     * One map is passed to every response built here; the wildcard origin lets scripts from any
     * origin read the cached body.
     */
    private static final HashMap<String, String> defaultHeaders = new HashMap<>();

    static {
        defaultHeaders.put("Access-Control-Allow-Origin", "*");
    }

    static WebResourceResponse shouldIntercept(WebView view, WebResourceRequest request) {
        WebResourceResponse response = null;
        // WebResourceRequest.getUrl needs API 21; on older devices null is returned and nothing is
        // intercepted.
        if (Build.VERSION.SDK_INT >= 21) {
            if (WebTurboConfigFastStore.getInstance().isTurboEnabled()) {
                try {
                    String url = request.getUrl().toString();
                    response = interceptUrl(view, url);
                } catch (Exception e1) {
                    // A failure while reading the request URL is printed and the request falls
                    // through with a null response.
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }

    static WebResourceResponse interceptUrl(WebView view, String url) {
        WebResourceResponse response = null;
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                if (WebTurboConfigFastStore.getInstance().isTurboEnabled()) {
                    long start = System.currentTimeMillis();

                    // pendingResources maps a page URL to an entry whose value is the cache key
                    // and whose key is passed below as the MIME type.
                    ResourceEntry item = WebTurboConfiguration.getInstance().pendingResources.get(url);
                    // The pack lookup applies only when the pack switch is on and the entry has a
                    // non-empty cache key. If such an entry misses both caches, the preload and
                    // parallel-load paths are not tried for this URL.
                    if (WebTurboConfigFastStore.getInstance().isUpgradePack() && item != null && !TextUtils.isEmpty(item.value)) {
                        byte[] data = WebTurboConfiguration.getInstance().memoryCache.get(item.value);
                        // An empty array counts as a miss, so the disk cache is tried next.
                        if (data != null && data.length > 0) {
                            response = new WebResourceResponse(item.key, "UTF-8", new ByteArrayInputStream(data));
                            if (WebTurboConfiguration.getInstance().debugEnabled) {
                                TurboLogger.debug("WebTurboInterceptTools", "使用内存缓存命中文件 " + TimeUtils2.formatTime(start) + " url = " + url);
                            }
                        }

                        if (response == null) {
                            File file = WebTurboConfiguration.getInstance().diskCache.getCacheFile(item.value);
                            if (file != null && file.exists()) {
                                response = new WebResourceResponse(item.key, "UTF-8", new FileInputStream(file));
                                if (WebTurboConfiguration.getInstance().debugEnabled) {
                                    TurboLogger.debug("WebTurboInterceptTools", "使用disk缓存命中文件 " + TimeUtils2.formatTime(start) + " url = " + url);
                                }
                                // The disk hit is copied into the memory cache in the background,
                                // so the next request for the same key takes the memory branch
                                // above.
                                CacheTaskRunner.run(new MemoryCacheTask(file, item.value));
                            }
                        }
                    } else {
                        if (WebTurboConfigFastStore.getInstance().isUsePreLoad()) {
                            byte[] data = IndexPreloader.getIndexData(url);
                            if (data != null && data.length > 0) {
                                // 上报
                                StatReporter.report("14", url);
                                response = new WebResourceResponse(MimeTypeUtils.getMimeType(url), "UTF-8", new ByteArrayInputStream(data));
                                if (WebTurboConfiguration.getInstance().debugEnabled) {
                                    TurboLogger.debug("WebTurboInterceptTools", "使用index预加载缓存 " + url);
                                }
                                // A preloaded index is served once: it is removed after use, so a
                                // reload of the same URL goes to the parallel-load cache or to the
                                // network.
                                IndexPreloader.removeIndex(url);
                            }
                        }

                        if (response == null) {
                            if (WebTurboConfigFastStore.getInstance().isUseSyncLoad()) {
                                CacheResponse cacheItem = ApiSyncCache.getEntry(url);
                                if (cacheItem != null) {
                                    long syncBegin = System.currentTimeMillis();
                                    // Polls the entry every 2 ms because the parallel request may
                                    // still be running. This blocks the calling thread until bytes
                                    // or a stream appear or 600 ms pass. Example: if the bytes
                                    // arrive after 50 ms, about 25 sleeps happen before the
                                    // response is built.
                                    while (true) {
                                        byte[] data = cacheItem.getBytes();
                                        InputStream is = cacheItem.getStream();
                                        // Bytes are checked before the stream, so an entry holding
                                        // both is served from its bytes.
                                        if (data != null && data.length > 0) {
                                            // Stale data is cleared and not served, leaving
                                            // response null so the WebView fetches the URL itself.
                                            if (!cacheItem.isFresh()) {
                                                if (WebTurboConfiguration.getInstance().debugEnabled) {
                                                    TurboLogger.warn("WebTurboInterceptTools", " 无效超时的并行加载数据 ");
                                                }
                                                cacheItem.clear();
                                            } else {
                                                response = new WebResourceResponse(MimeTypeUtils.getMimeType(url), "UTF-8", new ByteArrayInputStream(data));
                                                StatReporter.report("11", url);
                                                if (WebTurboConfiguration.getInstance().debugEnabled) {
                                                    TurboLogger.debug("WebTurboInterceptTools", "使用并行加载数据缓存 time " + TimeUtils2.formatTime(start) + "  " + url);
                                                }
                                            }
                                            // 释放缓存
                                            ApiSyncCache.removeCache(url);
                                            // The entry is removed whether or not it was served,
                                            // so each parallel load answers at most one lookup.
                                            break;
                                        } else if (is != null) {
                                            if (!cacheItem.isFresh()) {
                                                if (WebTurboConfiguration.getInstance().debugEnabled) {
                                                    TurboLogger.warn("WebTurboInterceptTools", " 无效超时的并行加载数据 ");
                                                }
                                                cacheItem.clear();
                                            } else {
                                                // The stream itself becomes the response body; the
                                                // entry is removed right after, so no later request
                                                // receives the same stream.
                                                response = new WebResourceResponse(MimeTypeUtils.getMimeType(url), "UTF-8", is);
                                                StatReporter.report("11", url);
                                                if (WebTurboConfiguration.getInstance().debugEnabled) {
                                                    TurboLogger.debug("WebTurboInterceptTools", "使用并行加载数据流缓存 time " + TimeUtils2.formatTime(start) + "  " + url + "  " + is);
                                                }
                                            }
                                            // 释放缓存
                                            ApiSyncCache.removeCache(url);
                                            break;
                                        } else {
                                            try {
                                                // An interrupt is only logged and the loop keeps
                                                // polling until data or the timeout.
                                                Thread.sleep(2);
                                            } catch (InterruptedException e) {
                                                TurboLogger.debug("WebTurboInterceptTools", e);
                                            }
                                        }
                                        // Reached only after a sleep, since both data branches
                                        // break first. On timeout the entry is removed, so a later
                                        // lookup for this URL no longer finds it.
                                        if (System.currentTimeMillis() - syncBegin >= 600) {
                                            StatReporter.report("13", url);
                                            //释放资源
                                            ApiSyncCache.removeCache(url);
                                            if (WebTurboConfiguration.getInstance().debugEnabled) {
                                                TurboLogger.debug("WebTurboInterceptTools", "获取并行加载缓存超时  timeout " + url);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (response != null) {
                        // Every hit, whatever its source, gets status 200 with a reason phrase
                        // naming the cache, plus the shared CORS header.
                        response.setStatusCodeAndReasonPhrase(200, "FROM CACHE");
                        response.setResponseHeaders(defaultHeaders);
                    }
                }
            }
        } catch (Exception e1) {
            // Any exception is logged; a response already built before the failure is still
            // returned, otherwise the result is null.
            TurboLogger.debug("WebTurboInterceptTools", e1);
        }
        if (response == null) {
            TurboLogger.debug("WebTurboInterceptTools", "未加速链接    " + url);
        }
        return response;
    }
}
