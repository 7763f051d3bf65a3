/*
 * Queues feed items for video preloading and hands them one at a time to PreloadPlayerManager.
 * Callers add immersive entries and tiny-video articles to two pending queues. Each triggerPreload
 * call takes one item, preferring immersive entries. If the item already has a play URL its video
 * goes straight onto preloadQueue; otherwise its URLs are fetched first and the parsed result is
 * queued. A worker started by the constructor blocks on preloadQueue and passes each video to
 * preloadVideo, and the lazily created singleton means all callers share these queues.
 */
package com.vivo.browser.utils.preload;

import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.feeds.FeedsUrls;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.VideoItemFactory;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.hotnews.HotNewsNetwork;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.model.VideoUrlInfo;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.support.browser.utils.CommonHttpParams;
import com.vivo.support.browser.utils.UrlParamUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreloadCacheControl {
    private static PreloadCacheControl instance;
    /**
     * Created without a capacity, so put does not wait in practice. Its only consumer is the
     * worker loop in startPreloadWorker.
     */
    private BlockingQueue<VideoNetData> preloadQueue = new LinkedBlockingQueue<>();
    /**
     * Receives each video whose URLs requestVideoUrl fetched successfully; clearCaches leaves its
     * contents in place.
     */
    private final Queue<VideoNetData> pendingVideos = new ConcurrentLinkedQueue<>();
    private final Queue<TinyVideoItem> pendingArticles = new ConcurrentLinkedQueue<>();
    private final Queue<ImmersiveVideoItem> pendingVideoEntries = new ConcurrentLinkedQueue<>();
    /**
     * Play URLs handed to the preloader, keeping at most the 100 most recently put.
     */
    private final LruCache<String, Boolean> urlCache = new LruCache<>(100);
    private final Set<String> requestedUrls = new CopyOnWriteArraySet<>();

    private PreloadCacheControl() {
        // The worker starts here, so it exists as soon as the singleton does.
        startPreloadWorker();
    }

    public static synchronized PreloadCacheControl getInstance() {
        if (instance == null) {
            instance = new PreloadCacheControl();
        }
        return instance;
    }

    /**
     * Both arguments are ignored. Nothing happens while both pending queues are empty, and each
     * call starts at most one item, so three waiting items need three calls.
     */
    public void triggerPreload(String requestUrl, boolean isMobileNet) {
        if (pendingArticles.size() < 1 && pendingVideoEntries.size() < 1) return;
        preloadNext();
    }

    public void addArticles(List<TinyVideoItem> articleItems) {
        if (articleItems == null || articleItems.size() < 1) return;
        for (TinyVideoItem articleItem : articleItems) {
            // Skips an item already waiting, judged by equals. An item that has already been
            // polled can be added again.
            if (pendingArticles.contains(articleItem)) continue;
            pendingArticles.offer(articleItem);
        }
    }

    public void addVideoEntries(List<ImmersiveVideoItem> videoItems) {
        if (videoItems == null || videoItems.size() < 1) return;
        for (ImmersiveVideoItem videoItem : videoItems) {
            if (pendingVideoEntries.contains(videoItem)) continue;
            pendingVideoEntries.offer(videoItem);
        }
    }

    private void preloadNext() {
        FeedsVideoItem videoItem;
        // Immersive entries always go first; articles are polled only when no entry is waiting. A
        // polled item without a video is dropped, not requeued.
        if (pendingVideoEntries.size() > 0) {
            ImmersiveVideoItem immersiveVideoItem = pendingVideoEntries.poll();
            if (immersiveVideoItem == null || immersiveVideoItem.getVideoItem() == null) return;
            videoItem = immersiveVideoItem.getVideoItem();
        } else {
            TinyVideoItem articleItem = pendingArticles.poll();
            if (articleItem == null || articleItem.getVideoBase() == null) return;
            videoItem = articleItem.getVideoBase().getVideoItem();
            if (videoItem == null) return;
        }

        // A video that already has a play URL skips the network request and goes straight to the
        // worker.
        if (!TextUtils.isEmpty(videoItem.getPlayUrl())) {
            try {
                preloadQueue.put(videoItem);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }
        // This catch covers only posting the request. Failures inside the request are handled in
        // its callbacks.
        try {
            requestVideoUrl(videoItem);
        } catch (Exception e) {
            LogUtils2.info("CacheControl", "parse url error");
        }
    }

    private void requestVideoUrl(final FeedsVideoItem videoItem) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("docId", videoItem.getCoverUrl());
                params.put("videoId", videoItem.getTitle());
                params.put("source", String.valueOf(videoItem.getQualityLevel()));
                // Unlike ImmersiveVideoRetry, this sends any non-empty channel ID as appId, with
                // no value excluded.
                if (!TextUtils.isEmpty(videoItem.getChannelId())) {
                    params.put("appId", videoItem.getChannelId());
                }
                if (videoItem.getLastPosition() != -1) {
                    params.put("videoType", String.valueOf(videoItem.getLastPosition()));
                }
                params.putAll(CommonHttpParams.getDeviceIds(SkinDrawables.getContext()));
                String requestUrl = UrlParamUtils.buildSignedUrl(BrowserConstant.P, params);
                LogUtils2.logUrl("CacheControl", "requestVideoUrl", requestUrl);
                // The request always goes through HotNewsNetwork with the raw params; requestUrl
                // above is only logged.
                HotNewsNetwork.doGet(FeedsUrls.videoUrl, params,
                        new JsonBodyCallback() {
                            @Override
                            public void onResult(JSONObject response) {
                                FeedsVideoItem item =
                                        PreloadCacheControl.this.parseVideoResponse(response);
                                // A failed parse drops the video with no failure path, so it is
                                // not preloaded.
                                if (item == null) return;
                                item.setTitle(videoItem.getVideoId());
                                // The same parsed item goes both to pendingVideos and to the
                                // worker queue.
                                pendingVideos.offer(item);
                                try {
                                    preloadQueue.put(item);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            // An I/O error is only logged, so this video is not preloaded.
                            @Override
                            public void onError(IOException ioException) {
                                super.onError(ioException);
                                LogUtils2.info("app_video", "ErrorResponse: " + ioException);
                            }
                        });
            }
        });
    }

    /**
     * Clears the pending articles and entries, the URL cache and requestedUrls. pendingVideos and
     * preloadQueue keep their contents, so videos already queued are still preloaded by the
     * worker.
     */
    public void clearCaches() {
        if (pendingArticles != null && pendingArticles.size() > 0) pendingArticles.clear();
        if (urlCache != null && urlCache.size() > 0) urlCache.evictAll();
        if (requestedUrls != null && requestedUrls.size() > 0) requestedUrls.clear();
        if (pendingVideoEntries != null && pendingVideoEntries.size() > 0) pendingVideoEntries.clear();
    }


    private void startPreloadWorker() {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // take blocks until a video arrives, so this loop holds a ThreadManager thread
                    // while it runs. The catch sits outside the loop, so any exception, including
                    // an interrupt, ends the worker.
                    while (true) {
                        VideoNetData video = preloadQueue.take();
                        if (video == null) return;
                        preloadVideo(video);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void preloadVideo(VideoNetData item) {
        // The URL is recorded before the hand-off. Whether the manager actually preloads the video
        // is decided by its own canPreload checks.
        urlCache.put(item.getPlayUrl(), true);
        LogUtils2.debug("CacheControl", "start preload video,uri:" + item.getPlayUrl());
        PreloadPlayerManager.getInstance().preload(item);
    }


    /**
     * Same rules as in the retry classes: null for a null response, a retcode other than "0", or a
     * missing or empty data array. Entries 0 and 1 fill the normal and high definitions, and later
     * entries fill the super definition, each replacing the one before.
     */
    private FeedsVideoItem parseVideoResponse(JSONObject jsonObject) {
        LogUtils2.info("app_video", "requestVideoUrl response");
        if (jsonObject == null) {
            return null;
        }
        try {
            String retCode = JsonUtils.getJsonString("retcode", jsonObject);
            if (!TextUtils.equals(retCode, "0")) return null;
            JSONArray dataObject = JsonUtils.getJsonArray("data", jsonObject);
            if (dataObject == null || dataObject.length() <= 0) return null;
            FeedsVideoItem videoItem = VideoItemFactory.createEmpty();
            // e.g. a data array of three entries sets fromCache to true and fills all three
            // definitions.
            videoItem.setFromCache(dataObject.length() > 1);
            for (int i = 0; i < dataObject.length(); i++) {
                JSONObject obj = dataObject.getJSONObject(i);
                if (i == 0) {
                    videoItem.setNormalDefinition(new VideoUrlInfo(obj, 1));
                } else if (i == 1) {
                    videoItem.setHighDefinition(new VideoUrlInfo(obj, 2));
                } else {
                    videoItem.setSuperDefinition(new VideoUrlInfo(obj, 3));
                }
            }
            return videoItem;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
