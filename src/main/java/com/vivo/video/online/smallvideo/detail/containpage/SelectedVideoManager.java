/*
 * Process-wide singleton that keeps, per string key, a list of videos marked as selected.
 * toggleVideo creates the list for a key on first use, then adds or removes the given video, so
 * each list holds a video at most once.
 */
package com.vivo.video.online.smallvideo.detail.containpage;

import com.vivo.video.online.storage.OnlineVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedVideoManager {
    private static volatile SelectedVideoManager instance;

    private List<OnlineVideo> selectedVideos = new ArrayList<OnlineVideo>();
    private Map<String, List<OnlineVideo>> selectedVideosByKey = new HashMap<String, List<OnlineVideo>>();

    private SelectedVideoManager() {}

    /**
     * Double-checked locking on a volatile field, so concurrent first calls create exactly one
     * instance.
     */
    public static SelectedVideoManager getInstance() {
        if (instance == null) {
            synchronized (SelectedVideoManager.class) {
                if (instance == null) {
                    instance = new SelectedVideoManager();
                }
            }
        }
        return instance;
    }

    public void toggleVideo(String key, OnlineVideo data, boolean isSelected) {
        if (!selectedVideosByKey.containsKey(key)) {
            selectedVideosByKey.put(key, new ArrayList<OnlineVideo>());
        }
        List<OnlineVideo> selections = selectedVideosByKey.get(key);
        // Deselecting a video that is absent leaves the list unchanged. Selecting a video that is
        // already present adds nothing, because contains is checked first.
        if (!isSelected) {
            selections.remove(data);
        } else if (!selections.contains(data)) {
            selections.add(data);
        }

    }
}
