/*
 * Prefetches index documents and keeps the bytes in memory only when their SHA-256 matches the
 * expected value. schedulePreload records a key-to-URL mapping, then after a one-second debounce
 * on the main thread finds valid configured items with that URL and calls preloadIndex.
 * preloadIndex downloads on a worker, hashes the bytes and stores them under the URL, or evicts
 * the URL on failure. Callers read through the key with getIndexData, drop the data after use with
 * removeIndex, and use isIndexStale to check the stored hash. Both maps are concurrent because the
 * worker writes while other threads read.
 */
package com.vivo.turbo.core.tool;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.turbo.bean.ByteResource;
import com.vivo.turbo.bean.SourceInfo;
import com.vivo.turbo.net.RequestUtils;
import com.vivo.turbo.core.WebTurboConfiguration;
import com.vivo.turbo.utils.StatReporter;
import com.vivo.turbo.utils.Sha256Util;
import com.vivo.turbo.utils.TaskExecutor;
import com.vivo.turbo.utils.TimeUtils2;
import com.vivo.turbo.utils.TurboLogger;
import com.vivo.turbo.sp.WebTurboConfigFastStore;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class IndexPreloader {

    /**
     * Runs the debounced preload on the main thread; removeMessages(0) also cancels runnables
     * posted with postDelayed, because those messages carry what 0.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * URL to downloaded index; the resource's contentType field holds the verified SHA-256, not a
     * MIME type.
     */
    private static final ConcurrentHashMap<String, ByteResource> preloadedIndexes = new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<String, String> indexUrlByKey = new ConcurrentHashMap<>();

    public static void clearAll() {
        mainHandler.removeMessages(0);
        preloadedIndexes.clear();
        indexUrlByKey.clear();
    }

    // Index加载
    public static void schedulePreload(final String key, final String url) {
        if (!WebTurboConfigFastStore.getInstance().isTurboEnabled()) {
            return;
        }
        if (!WebTurboConfigFastStore.getInstance().isUsePreLoad()) {
            return;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return;
        }
        // The mapping is kept even if the download later fails, in which case getIndexData returns
        // null for this key.
        indexUrlByKey.put(key, url);
        // Cancelling the pending runnable makes this a debounce: if two keys are scheduled within
        // one second, both keys are mapped but only the second URL is preloaded.
        mainHandler.removeMessages(0);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<SourceInfo> items = WebTurboConfigFastStore.getInstance().getItems();
                for (SourceInfo item : items) {
                    if (item == null || !item.isValid()) {
                        continue;
                    }
                    // Each matching item starts its own download, and item.name is passed as the
                    // expected SHA-256.
                    if (url.equals(item.url)) {
                        preloadIndex(item.url, item.name);
                    }
                }
            }
        }, 1000);
    }

    public static void preloadIndex(final String url, final String sha256) {
        if (!WebTurboConfigFastStore.getInstance().isTurboEnabled()) {
            return;
        }
        if (!WebTurboConfigFastStore.getInstance().isUsePreLoad()) {
            return;
        }
        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLogger.log("WebTurboIndexPreLoadTool", "index预加载 start : " + url + " sha256 = " + sha256 + " time = " + TimeUtils2.now());
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Blocking network read, so it runs on the TaskExecutor worker and never on the
                // main thread.
                byte[] data = RequestUtils.fetchBytes(url, "", "", null);
                if (data == null || data.length <= 0) {
                    // Evicting on an empty download keeps an older copy of this URL from being
                    // served.
                    preloadedIndexes.remove(url);
                } else {
                    String realSha256 = Sha256Util.sha256(data);
                    // An empty computed hash never matches, so a failed hash computation counts as
                    // a mismatch.
                    if (!TextUtils.isEmpty(realSha256) && realSha256.equals(sha256)) {
                        ByteResource res = new ByteResource();
                        res.data = data;
                        // Storing the hash lets isIndexStale compare later expected hashes without
                        // hashing the bytes again.
                        res.contentType = realSha256;
                        preloadedIndexes.put(url, res);
                        StatReporter.report("24", url);
                        if (WebTurboConfiguration.getInstance().debugEnabled) {
                            TurboLogger.log("WebTurboIndexPreLoadTool", "index预加载 success  " + url + " real sha256: " + realSha256 + " time = " + TimeUtils2.now());
                        }
                    } else {
                        preloadedIndexes.remove(url);
                        StatReporter.report("16", url);
                        if (WebTurboConfiguration.getInstance().debugEnabled) {
                            TurboLogger.log("WebTurboIndexPreLoadTool", "index预加载 error  " + url + " real sha256: " + realSha256 + " time = " + TimeUtils2.now());
                        }
                    }
                }
            }
        });
    }

    /**
     * Resolves key to URL and then URL to bytes; returns null for an empty or unknown key, or
     * while the download is pending or has failed.
     */
    public static byte[] getIndexData(String key) {
        String url = "";
        if (!TextUtils.isEmpty(key)) {
            url = indexUrlByKey.get(key);
        }
        if (!TextUtils.isEmpty(url)) {
            ByteResource item = preloadedIndexes.get(url);
            return item == null ? null : item.data;
        }
        return null;
    }

    /**
     * Removes both the key mapping and the bytes, so a consumed index is not served twice.
     */
    public static void removeIndex(String key) {
        String url = "";
        if (!TextUtils.isEmpty(key)) {
            url = indexUrlByKey.get(key);
        }
        if (!TextUtils.isEmpty(url)) {
            indexUrlByKey.remove(key);
            preloadedIndexes.remove(url);
            if (WebTurboConfiguration.getInstance().debugEnabled) {
                TurboLogger.log("WebTurboIndexPreLoadTool", "移除掉已经使用过的index数据 : " + url);
            }
        }
    }

    /**
     * Returns true when nothing is stored or no hash was recorded. Example: stored hash X and
     * argument Y evicts the entry and returns true, while a matching hash or an empty URL returns
     * false.
     */
    public static boolean isIndexStale(String url, String sha256) {
        if (!TextUtils.isEmpty(url)) {
            ByteResource res = preloadedIndexes.get(url);
            if (res == null) {
                return true;
            }
            if (TextUtils.isEmpty(res.contentType)) {
                return true;
            }
            if (!res.contentType.equals(sha256)) {
                preloadedIndexes.remove(url);
                if (WebTurboConfiguration.getInstance().debugEnabled) {
                    TurboLogger.log("WebTurboIndexPreLoadTool", "需要对index数据进行重置 : " + url);
                }
                return true;
            }
        }
        return false;
    }

}
