/*
 * Passes events from the VideoProxyCacheManager singleton to a player that is held only weakly.
 * startProxyCache registers one shared listener for each URL. The listener forwards each event
 * only while the player is still alive. Two concurrent maps keyed by source URL make proxy-ready
 * and finished reach the player at most once per URL. They are cleared by clearState, which
 * stopCache also calls, and an error or forbidden event removes that URL's proxy-ready mark.
 * seekProxyCache turns a playback position into a byte offset in proportion to the content length.
 */
package com.vivo.playersdk.control;

import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.listener.VideoCacheListener;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;
import com.vivo.playersdk.common.LogEx;
import com.vivo.playersdk.player.base.BasePlayerImpl;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoProxyCacheControl {
    private static final String TAG = "VideoProxyCacheControl";

    private Map<String, Boolean> proxyReadyUrls = new ConcurrentHashMap<>(); //避免重复回调proxyReady
    private Map<String, Boolean> finishedUrls = new ConcurrentHashMap<>(); //避免重复回调finished
    /**
     * A weak reference, so this control does not keep the player alive, and every callback checks
     * it for null before use.
     */
    private WeakReference<BasePlayerImpl> playerRef;

    private VideoCacheListener cacheListener = new VideoCacheListener() {
        @Override
        public void onCacheStart(String url, long totalLengthMayInaccurate) {

        }

        @Override
        public void onCacheProxyReady(String sourceUrl, String cacheUrl, long totalLenth) {
            // A URL that is not in the map counts as not yet ready.
            boolean ready = false;
            if (proxyReadyUrls.containsKey(sourceUrl)) {
                ready = proxyReadyUrls.get(sourceUrl);
            }

            LogEx.i(TAG, "onCacheProxyReady proxyUrl=" + cacheUrl + ", ready=" + ready);
            if (playerRef != null && playerRef.get() != null) {
                if (!ready) {
                    playerRef.get().onCacheProxyReady(sourceUrl, cacheUrl, totalLenth);
                    // The URL is marked only after it has been forwarded to a live player. If the
                    // player was gone, nothing is marked, and a later proxy-ready for the same URL
                    // is still delivered.
                    proxyReadyUrls.put(sourceUrl, true);
                }
            }
        }

        @Override
        public void onCacheProgress(String url, final float percentsAvailable,
                                    long available, String cacheDirFIle, String cacheFileName) {
            if (playerRef != null && playerRef.get() != null) {
                // The player's method takes the URL third, after the two progress numbers, not
                // first as the listener does.
                playerRef.get().onCacheProgress(percentsAvailable, available, url, cacheDirFIle, cacheFileName);
            }
        }

        @Override
        public void onCacheFinished(String url, long cacheSize) {
            // Absent means not finished, so the first finished event for each URL gets through.
            boolean finished = false;
            if (finishedUrls.containsKey(url)) {
                finished = finishedUrls.get(url);
            }

            if (playerRef != null && playerRef.get() != null) {
                if (!finished) {
                    LogEx.i(TAG, "onCacheFinished url=" + url);
                    playerRef.get().onCacheFinished(url, cacheSize);
                    finishedUrls.put(url, true);
                }
            }
        }

        @Override
        public void onCacheSpeed(String url, float cacheSpeed) {
            if (playerRef != null && playerRef.get() != null) {
                LogEx.i(TAG, "onCacheSpeed speed=" + cacheSpeed + ", url=" + url);
                playerRef.get().onCacheSpeed(url, cacheSpeed);
            }
        }

        @Override
        public void onCacheError(String url, Throwable throwable) {
            if (playerRef != null && playerRef.get() != null) {
                LogEx.w(TAG, "onCacheError failed, exception = " + throwable);
                // Only the exception message is passed on, and that message may be null. Removing
                // the proxy-ready mark lets a later proxy-ready for this URL reach the player
                // again. The removal happens only when the player is still alive.
                playerRef.get().onCacheError(url, throwable.getMessage());
                proxyReadyUrls.remove(url);
            }
        }

        @Override
        public void onNetworkTimeline(int maxTimeMs, HashMap<String, Object> timeList) {
            if (playerRef != null && playerRef.get() != null) {
                playerRef.get().onNetworkTimeline(maxTimeMs, timeList);
            }
        }

        @Override
        public void onLimitCacheFinished(String url) {
            if (playerRef != null && playerRef.get() != null) {
                LogEx.i(TAG, "onLimitCacheFinished url=" + url);
                playerRef.get().onLimitCacheFinished(url);
            }
        }

        @Override
        public void onCacheProxyForbidden(String url) {
            if (playerRef != null && playerRef.get() != null) {
                LogEx.w(TAG, "onCacheProxyForbidden url=" + url);
                playerRef.get().onCacheProxyForbidden(url);
                // Like an error, this removes the proxy-ready mark so a later proxy-ready is
                // delivered again.
                proxyReadyUrls.remove(url);
            }
        }

        @Override
        public void onUrlRedirect(String oriUrl, String redirectUrl, int httpCode) {
            if (playerRef != null && playerRef.get() != null) {
                playerRef.get().onUrlRedirect(oriUrl, redirectUrl, httpCode);
            }
        }
    };

    public VideoProxyCacheControl(BasePlayerImpl player) {
        playerRef = new WeakReference<BasePlayerImpl>(player);
    }

    public void clearState() {
        proxyReadyUrls.clear();
        finishedUrls.clear();
    }

    /**
     * type is passed to the manager unchanged and is logged as the moov location.
     */
    public void startProxyCache(String url, int type) {
        LogEx.i(TAG, "startProxyCache url = " + url + ", MOOV_LOC = " + type);
        VideoProxyCacheManager.getInstance().startCacheTask(url, type, cacheListener);
    }

    public void seekProxyCache(String url, long position) {
        if (playerRef != null && playerRef.get() != null) {
            long totalDuration = playerRef.get().getDuration();
            // Without a positive duration there is no ratio to work from, so no seek is sent to
            // the cache.
            if (totalDuration <= 0) {
                return;
            }
            String md5 = VideoProxyCacheUtils.computeMD5(url);
            // The cache manager keys content length by the MD5 of the source URL, not by the URL
            // itself.
            long totalLength = VideoProxyCacheManager.getInstance().getContentLengthByMd5(md5);
            // -1, 0 and Long.MAX_VALUE are all treated as an unknown length.
            if (totalLength != -1 && totalLength != 0 &&
                    totalLength != Long.MAX_VALUE) {
                // 按播放进度比例换算出缓存字节位置
                long targetPosition = (long) ((position * 1.0f / totalDuration) * totalLength);
                // For example, position 30000 of a 120000 duration with a length of 48,000,000
                // gives 0.25 × 48,000,000, which is 12,000,000. The ratio and product are computed
                // in float, so the offset is approximate.
                VideoProxyCacheManager.getInstance().seekToCacheTask(url, targetPosition);
            } else {
                LogEx.i(TAG, "seekToPosition total length cannot be fetched, totalLength=" + totalLength);
                // If the length is unknown, the cache restarts from byte 0.
                VideoProxyCacheManager.getInstance().seekToCacheTask(url, 0);
            }
        }
    }

    public void resumeCache(String url) {
        VideoProxyCacheManager.getInstance().resumeCacheTask(url);
    }

    public void pauseCache(String url) {
        VideoProxyCacheManager.getInstance().pauseCacheTask(url);
    }

    public void stopCache(String url) {
        // Clears the de-duplication marks for every URL, not only this one, before stopping the
        // task.
        clearState();
        VideoProxyCacheManager.getInstance().stopCacheTask(url);
    }
}
