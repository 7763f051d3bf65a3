package com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader;

import java.util.HashMap;
import java.util.Map;

/**
 * The video lists shared between a list page and the detail page it opens, by key (the list
 * fragment's identity, an uploader or an aggregation id). The list page puts its list in and
 * removes it when it goes away.
 */
public class VideoListManagerRegistry {

    private static final VideoListManagerRegistry INSTANCE = new VideoListManagerRegistry();

    private final Map<String, VideoListManager> managers = new HashMap<>();

    public static VideoListManagerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, VideoListManager manager) {
        managers.put(key, manager);
    }

    public synchronized VideoListManager get(String key) {
        return managers.get(key);
    }

    public synchronized void remove(String key) {
        managers.remove(key);
    }
}
