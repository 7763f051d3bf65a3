/* Stand-in for the video cache's per-task listener. */
package com.vivo.mediacache.listener;

import java.util.HashMap;

public interface VideoCacheListener {
    void onCacheStart(String url, long totalLength);

    void onCacheProxyReady(String sourceUrl, String cacheUrl, long totalLength);

    void onCacheProgress(String url, float percent, long cachedLength, String cacheDir, String cacheFileName);

    void onCacheFinished(String url, long cacheSize);

    void onCacheSpeed(String url, float speedKbps);

    void onCacheError(String url, Throwable throwable);

    void onNetworkTimeline(int maxTimeMs, HashMap<String, Object> timeList);

    void onLimitCacheFinished(String url);

    void onCacheProxyForbidden(String url);

    /**
     * VideoProxyCacheManager here never calls this; its HttpURLConnection follows redirects
     * without reporting them.
     */
    void onUrlRedirect(String originalUrl, String redirectUrl, int httpCode);
}
