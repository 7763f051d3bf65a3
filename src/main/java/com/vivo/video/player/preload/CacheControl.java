/*
 * Runs one process-wide preload pipeline. Items are deduplicated by URL, held in a pending queue,
 * and moved one at a time onto a blocking queue that a dedicated thread drains to preload each
 * video and its cover. A handoff is triggered by enqueueing into an empty idle queue, by resume,
 * by preloadNext with a new id, or by a 20-second watchdog on a HandlerThread. The pending queue
 * and its URL map change only inside methods synchronized on this instance. The consuming flag
 * marks an outstanding handoff so that a new item does not start a second chain.
 */
package com.vivo.video.player.preload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.player.PlayerBean;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CacheControl {
    /**
     * Pending items in arrival order; resourceMap indexes the same items by URL so cancelPreload
     * can find them.
     */
    private Queue<CacheSlidingWindow.CacheItem> produceQueue;
    private Map<String, CacheSlidingWindow.CacheItem> resourceMap;
    private BlockingQueue<CacheSlidingWindow.CacheItem> consumeQueue;
    private Handler handler;
    /**
     * True from a handoff until produceNext finds nothing pending or runs while paused.
     */
    private boolean consuming;
    /**
     * While true, preloadNext starts production only on an internal call, and only once;
     * cancelPreload also clears it.
     */
    private boolean firstPlay;
    private boolean resumed;
    private long lastPutTime;
    /**
     * Each set is bounded to 100 entries, so evicted ids can be accepted again. loadedUuids holds
     * preloadNext ids, preloadedUuids holds accepted URLs, and cachedUuids holds URLs already
     * handed to preloading.
     */
    private final LruCache<String, Boolean> loadedUuids;
    private final LruCache<String, Boolean> preloadedUuids;
    private final LruCache<String, Boolean> cachedUuids;

    private static CacheControl instance;

    private CacheControl() {
        produceQueue = new ConcurrentLinkedQueue<>();
        resourceMap = new ConcurrentHashMap<>();
        consumeQueue = new LinkedBlockingQueue<>();
        consuming = false;
        firstPlay = true;
        resumed = true;
        loadedUuids = new LruCache<>(100);
        preloadedUuids = new LruCache<>(100);
        cachedUuids = new LruCache<>(100);

        HandlerThread handlerThread = new HandlerThread("Cache Check Thread");
        handlerThread.start();
        // Message 0 is the watchdog: with items pending it forces the next handoff, otherwise it
        // marks the pipeline idle. Message 1 performs the first-play handoff.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    synchronized (CacheControl.this) {
                        if (produceQueue.size() == 0) {
                            Logger.error("CacheControl", "check queue is empty, wait for data");
                            consuming = false;
                            return;
                        }
                        Logger.error("CacheControl", "player callback died, now restart");
                        loadNext(null, false);
                    }
                } else if (msg.what == 1) {
                    produceNext();
                }
            }
        };
        startConsumer();
    }

    /**
     * The first call also starts the handler thread and the consumer thread.
     */
    public static synchronized CacheControl getInstance() {
        if (instance == null) {
            instance = new CacheControl();
        }
        return instance;
    }

    public void resume() {
        Logger.debug("CacheControl", "call resume");
        resumed = true;
        // Production restarts only when no handoff is outstanding.
        if (consuming) {
            return;
        }
        Logger.debug("CacheControl", "resume to start produce");
        loadNext(null, false);
    }

    /**
     * Takes effect at the next produceNext, which then clears consuming and hands nothing off, so
     * a later resume can restart the chain.
     */
    public void pause() {
        Logger.debug("CacheControl", "call pause");
        resumed = false;
    }

    public void enqueueResource(CacheSlidingWindow.CacheItem resource) {
        String uuid = resource.getUrl();
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        // An item is dropped if its URL was already accepted or handed off. Example: enqueueing
        // the same bean twice leaves one pending entry.
        if (preloadedUuids.get(uuid) != null || cachedUuids.get(uuid) != null) {
            return;
        }
        preloadedUuids.put(resource.getUrl(), true);
        if (firstPlay) {
            lastPutTime = System.currentTimeMillis();
        }
        synchronized (this) {
            boolean empty = produceQueue.size() == 0;
            Logger.debug("CacheControl", "put resource to produce,uuid:" + resource.getUrl());
            offerResource(resource);
            // Only an arrival into an empty, idle queue starts production; otherwise the running
            // chain or the watchdog picks the item up.
            if (empty && !consuming) {
                loadNext(null, false);
            }
        }
    }

    public void preloadNext(String lastUuid, boolean internalCall) {
        if (TextUtils.isEmpty(lastUuid)) {
            return;
        }
        loadNext(lastUuid, internalCall);
    }

    /**
     * Removes only a still-pending item; an item already on the consume queue is preloaded anyway.
     */
    public void cancelPreload(String uuid) {
        Logger.debug("CacheControl", "cancel preload:" + uuid);
        if (resourceMap.containsKey(uuid)) {
            CacheSlidingWindow.CacheItem resource = resourceMap.remove(uuid);
            if (resource != null) {
                Logger.debug("CacheControl", "cancel preload success:" + uuid);
                removeResource(resource);
            }
        }
        // Cancelling ends the first-play phase, so later preloadNext calls produce immediately.
        firstPlay = false;
    }

    /**
     * Runs on the consumer thread; items that are not PlayerBean are only recorded in cachedUuids.
     */
    private void preloadVideo(CacheSlidingWindow.CacheItem resource) {
        cachedUuids.put(resource.getUrl(), true);
        if (resource instanceof PlayerBean) {
            Logger.debug("CacheControl", "start preload video,uri:" + resource.getUrl());
            PreloadPlayerManager.getInstance().preload((PlayerBean) resource);
            String url = resource.getCoverUrl();

            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().preload(GlobalContext.getContext(), url);
            }
        }
    }

    private synchronized void produceNext() {
        if (!resumed) {
            consuming = false;
            return;
        }
        reduceQueue();
        CacheSlidingWindow.CacheItem resource = pollResource();
        if (resource != null) {
            try {
                consuming = true;
                Logger.debug("CacheControl", "put resource to consume,uuid:" + resource.getUrl());
                consumeQueue.put(resource);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Arms at most one watchdog. Unless a new preloadNext id cancels it within 20 seconds,
            // message 0 resumes production.
            if (!handler.hasMessages(0)) {
                Logger.debug("CacheControl", "send messge to check callback");
                handler.sendEmptyMessageDelayed(0, 20 * 1000);
            }
        } else {
            consuming = false;
            Logger.debug("CacheControl", "no resource to pull");
        }
    }

    /**
     * A null id produces at once. During first play, an external call records the id without
     * producing; an internal call with that id still passes the duplicate check, posts message 1,
     * and ends first play. After that, each new id produces once and repeated ids are ignored.
     */
    private void loadNext(String uuid, boolean internal) {
        if (uuid == null) {
            produceNext();
            return;
        }
        if (loadedUuids.get(uuid) != null) {
            if (!internal || !firstPlay) {
                return;
            }
        }
        Logger.debug("CacheControl", "prepare to load next,lastUuid:" + uuid);
        handler.removeMessages(0);
        loadedUuids.put(uuid, true);
        if (!firstPlay) {
            produceNext();
        } else if (internal) {
            Logger.debug("CacheControl", "send first play msg");
            handler.sendEmptyMessageDelayed(1, 0);
            firstPlay = false;
        }
    }

    private synchronized void offerResource(CacheSlidingWindow.CacheItem resource) {
        produceQueue.offer(resource);
        resourceMap.put(resource.getUrl(), resource);
    }

    private synchronized CacheSlidingWindow.CacheItem pollResource() {
        CacheSlidingWindow.CacheItem resource = produceQueue.poll();
        if (resource != null) {
            resourceMap.remove(resource.getUrl());
        }
        return resource;
    }

    private synchronized void removeResource(CacheSlidingWindow.CacheItem resource) {
        produceQueue.remove(resource);
        resourceMap.remove(resource.getUrl());
    }

    private synchronized void reduceQueue() {
        // Example: with 12 pending items the 10 oldest are discarded and the 2 newest remain; with
        // 11 items nothing is discarded.
        boolean needReduce = false;
        int size = produceQueue.size();
        if (size >= 12) {
            needReduce = true;
        }
        Logger.debug("CacheControl", "checkReduceQueue, now queue size:" + size);
        if (!needReduce) {
            return;
        }
        Logger.error("CacheControl", "product queue is too large, need to reduce");
        while (produceQueue.size() > 2) {
            pollResource();
        }
    }

    private void startConsumer() {
        // Blocks on take() indefinitely; an exception, including interruption, ends this loop and
        // the thread.
        new Thread(() -> {
            try {
                while (true) {
                    CacheSlidingWindow.CacheItem res = consumeQueue.take();
                    if (res == null) {
                        return;
                    }
                    preloadVideo(res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
