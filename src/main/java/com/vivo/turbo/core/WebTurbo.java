/*
 * Public entry point that connects the host app to the acceleration parts. init resets the
 * in-memory config and starts an immediate remote config fetch, which then reschedules itself.
 * destroy undoes this: it stops polling and releases the WebView pool, memory cache, pending
 * resources, API cache and preload index. The remaining methods forward to WebViewPool,
 * InterceptTools and IndexPreloader.
 */
package com.vivo.turbo.core;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.vivo.turbo.core.tool.ApiSyncCache;
import com.vivo.turbo.core.tool.IndexPreloader;
import com.vivo.turbo.core.tool.WebViewPool;
import com.vivo.turbo.utils.TurboLogger;
import com.vivo.turbo.sp.WebTurboConfigFastStore;

public class WebTurbo {

    public static void init() {
        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLogger.debug("WebTurbo", "web加速start");
        }
        // The reset runs first, so nothing from an earlier session is in effect before the fetched
        // config is saved.
        WebTurboConfigFastStore.getInstance().reset();
        WebTurboRemoteConfigManager.getInstance().startPolling(WebTurboRemoteConfigManager.RequestFrom.FROM_INIT);
    }

    public static void destroy() {
        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLogger.debug("WebTurbo", "web加速end");
        }
        // 清空配置
        WebTurboConfigFastStore.getInstance().reset();
        // 清空轮询任务
        WebTurboRemoteConfigManager.getInstance().resetPolling();
        // 释放webView缓存
        WebViewPool.getInstance().release();
        // 释放内存缓存
        WebTurboConfiguration.getInstance().memoryCache.evictAll();
        WebTurboConfiguration.getInstance().pendingResources.clear();
        // 释放api缓存
        ApiSyncCache.clearCache();
        // 释放预加载索引缓存
        IndexPreloader.clearAll();
        // After teardown, AppLifecycleWatcher is left ready for the next foreground.
        AppLifecycleWatcher.getInstance().prepareForeground();
    }

    public static void restore() {
        // Only the WebView pool is refilled and the API cache emptied; polling and config are left
        // as they are.
        WebViewPool.getInstance().preheat();
        ApiSyncCache.clearCache();
    }

    public static WebView createWebView(Activity activity) {
        return WebViewPool.getInstance().obtain(activity);
    }

    public static WebResourceResponse interceptRequest(WebView webView, WebResourceRequest request) {
        // Returns null when nothing local matches, so the result can be returned as is from a
        // WebViewClient's shouldInterceptRequest to fall back to the network.
        return InterceptTools.shouldIntercept(webView, request);
    }

    public static void preloadResource(String apiUrl, String index) {
        IndexPreloader.schedulePreload(apiUrl, index);
    }
}
