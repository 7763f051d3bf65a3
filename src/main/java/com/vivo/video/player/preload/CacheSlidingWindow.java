/*
 * Turns list exposure into preload requests. Each forward exposure offers the next windowSize
 * items, starting at that position, to CacheControl. Items are fetched from the provider once and
 * kept until resetWindow. Each uuid is considered once while it stays in a 20-entry LRU. Items
 * without a URL first fetch one by uuid over the network, and only PlayerBean items are updated
 * and enqueued from that response.
 */
package com.vivo.video.player.preload;

import android.net.Uri;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.model.OnlineVideoPlayRetryInput;
import com.vivo.video.player.model.OnlineVideoRetryModelImpl;
import com.vivo.video.player.model.OnlineVideoRetryOutput;

import java.util.List;

public class CacheSlidingWindow {
    /**
     * Count of items cached from the exposed position. The default is 5, zero caches nothing, and
     * a negative size is rejected.
     */
    private int windowSize;
    /**
     * Last exposed index, compared with the next exposed index to tell the scroll direction.
     */
    private int position;
    private CacheItemProvider dataSource;
    private List<CacheSlidingWindow.CacheItem> data;
    /**
     * Uuids already considered; resetWindow does not clear them, so a uuid is skipped until it is
     * evicted.
     */
    private LruCache<String, Boolean> cachedUuids = new LruCache<>(20);

    /**
     * getUrl keys CacheControl's deduplication, while getUuid keys this window's deduplication and
     * the URL lookup.
     */
    public interface CacheItem {
        String getUrl();

        String getUuid();

        String getCoverUrl();

        boolean isPreloadable();
    }

    public interface CacheItemProvider<T extends CacheItem> {
        List<T> getItems();
    }

    public CacheSlidingWindow(CacheItemProvider dataSource) {
        this(dataSource, 5);
    }

    public CacheSlidingWindow(CacheItemProvider dataSource, int size) {
        this.dataSource = dataSource;
        windowSize = size;
        if (windowSize < 0) {
            throw new IllegalArgumentException("size param invalid!");
        }
    }

    public void onExposed(int position) {
        Logger.debug("CacheSlidingWindow", "exposed item position:" + position);
        // The position is stored before any check, so even a null provider or list moves the
        // baseline for the direction check.
        int lastPos = this.position;
        this.position = position;
        if (dataSource == null) {
            return;
        }
        if (data == null) {
            data = dataSource.getItems();
            if(data == null) {
                Logger.warn("CacheSlidingWindow", "fetch data empty");
                return;
            }
            Logger.debug("CacheSlidingWindow", "fetch data size:" + data.size());
        }
        // A forward move caches. So does the first exposure at 0, because 0 is also the starting
        // position. Equal nonzero positions and backward moves go to onScrollBack.
        if ((position > lastPos) || (position == 0 && position == lastPos)) {
            cacheRange(position);
        } else {
            onScrollBack(position);
        }
    }

    public void resetWindow() {
        resetData();
    }

    private void resetData() {
        Logger.debug("CacheSlidingWindow", "reset data");
        data = null;
        position = 0;
    }

    private void cacheIfNeeded(int position, CacheItem resource) {
        if (resource == null) {
            Logger.error("CacheSlidingWindow", "resource is null");
            return;
        }
        String uuid = resource.getUuid();
        if (TextUtils.isEmpty(uuid)) {
            Logger.error("CacheSlidingWindow", "uuid is empty for resource:" + resource);
            return;
        }
        // The uuid is marked before the preloadable check and before the async lookup. A failed
        // lookup or a non-preloadable item is therefore not retried while its entry remains.
        if (cachedUuids.get(uuid) == null) {
            cachedUuids.put(uuid, true);
            if (resource.isPreloadable()) {
                //判断url是否有效
                retryGetValidUrl(position, resource);
            }
        }
    }

    private void retryGetValidUrl(final int position, final CacheItem resource) {
        if (!TextUtils.isEmpty(resource.getUrl())) {
            cacheItem(position, resource);
            return;
        }
        if (TextUtils.isEmpty(resource.getUuid())) {
            return;
        }

        final OnlineVideoPlayRetryInput input = new OnlineVideoPlayRetryInput(resource.getUuid());
        EasyNet.startRequest(OnlineVideoRetryModelImpl.PLAY_URL_CONFIG, input, new INetCallback<OnlineVideoRetryOutput>() {
            @Override
            public void onSuccess(NetResponse<OnlineVideoRetryOutput> response) {
                if (response == null) {
                    Logger.error("CacheSlidingWindow", "retryGetValidVideoUrl response null");
                    return;
                }
                OnlineVideoRetryOutput output = response.getData();
                if (output == null) {
                    Logger.error("CacheSlidingWindow", "retryGetValidVideoUrl output null");
                    return;
                }
                List<String> videoUrls = output.getUrls();
                if (EmptyUtils.isCollectionEmpty(videoUrls)) {
                    Logger.error("CacheSlidingWindow", "retryGetValidVideoUrl urls null");
                    return;
                }
                // Only the first returned URL is used, and it must parse to a non-empty path.
                String newUrl = videoUrls.get(0);
                if (TextUtils.isEmpty(newUrl)) {
                    Logger.error("CacheSlidingWindow", "retryGetValidVideoUrl url null");
                    return;
                }
                Uri uri = UriUtils.parseUri(newUrl);
                if (TextUtils.isEmpty(uri.getPath())) {
                    Logger.error("CacheSlidingWindow", "retryGetValidVideoUrl path null");
                    return;
                }

                if (resource instanceof PlayerBean) {
                    ((PlayerBean) resource).videoUri = uri;
                    // lastPosition receives an absolute time: now plus the timeout in seconds.
                    // Example: a timeout of 300 at time T gives T + 300000 ms.
                    long timeStamp = System.currentTimeMillis();
                    ((PlayerBean) resource).lastPosition =  timeStamp + output.getTimeout() * 1000L;
                    cacheItem(position, resource);
                    Logger.debug("CacheSlidingWindow", "retryGetValidVideoUrl success!");
                }
            }

            @Override
            public void onFailure(NetException e) {
                Logger.error("CacheSlidingWindow", "retryGetValidVideoUrl failed!");
            }
        });
    }

    private void cacheItem(int position, CacheItem resource) {
        Logger.debug("CacheSlidingWindow", "want to cache index:" + position + ",address:" + resource.getUrl());
        CacheControl.getInstance().enqueueResource(resource);
    }

    /**
     * Example: with 8 items, position 6 and window 5, end is 11 and is clipped to 8, so indices 6
     * and 7 are cached. Position 8 or higher caches nothing.
     */
    private void cacheRange(int position) {
        if (data == null) {
            return;
        }
        int size = data.size();
        int end = position + windowSize;
        if (size <= position) {
            return;
        }
        if (end > size) {
            end = size;
        }
        for (int i = position; i < end; i++) {
            cacheIfNeeded(i,data.get(i));
        }
    }

    private void onScrollBack(int position) {
    }
}
