/*
 * Keeps static, process-wide records keyed by video ID: an LRU cache of video data and a set of
 * IDs marked preloaded. mergeCachedVideo fills a caller's video from the cached copy. Each public
 * method ignores a video whose ID is null or empty.
 */
package com.vivo.browser.utils.preload;

import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.browser.ui.module.video.model.VideoNetData;

import java.util.HashSet;
import java.util.Set;

public class PreloadVideoCache {

    private static Set<String> preloadingKeys = new HashSet<>();
    private static Set<String> failedKeys = new HashSet<>();
    private static Set<String> preloadedKeys = new HashSet<>();
    /**
     * Holds at most 30 videos and evicts the least recently used first. A later cacheVideo with
     * the same ID replaces the entry.
     */
    private static LruCache<String, VideoNetData> videoCache = new LruCache<>(30);

    /**
     * 用缓存中同一视频的数据补全传入的视频数据
     * @param video 播放的视频数据
     * @return 合并缓存数据后的 video
     */
    public static VideoNetData mergeCachedVideo(VideoNetData video) {
        if (!isValidVideo(video)) return video;
        if (videoCache.get(video.getVideoId()) != null) {
            VideoNetData data = videoCache.get(video.getVideoId());
            // video 和 data 是同一对象时没有必要合并
            if (data != null && data != video && data.getPlayUrl() != null) {
                video.copyFrom(data);
            }
        }
        return video;
    }

    /**
     * 缓存视频数据
     * @param video 要缓存的视频
     */
    public static void cacheVideo(VideoNetData video) {
        if (!isValidVideo(video)) return;
        videoCache.put(video.getVideoId(), video);
    }

    /**
     * 标记为已预加载
     * @param video 已经预加载的视频
     */
    public static void markPreloaded(VideoNetData video) {
        if (!isValidVideo(video)) return;
        if (preloadedKeys.contains(video.getVideoId())) return;
        preloadedKeys.add(video.getVideoId());
    }

    // ------------------------------------------------------------ private

    private static boolean isValidVideo(VideoNetData video) {
        return video != null && !TextUtils.isEmpty(video.getVideoId());
    }
}
