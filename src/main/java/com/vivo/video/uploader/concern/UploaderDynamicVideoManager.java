/*
 * Process-wide singleton holding the list of dynamic videos that the small-video detail screen
 * pages through. addVideos records the list size before the first addition, and rollbackVideos
 * truncates back to that size, so a screen can append pages and then restore the list it was
 * given. prependVideos and appendVideos add only videos whose getVideoType() is 2, while addVideos
 * adds everything it is given.
 */
package com.vivo.video.uploader.concern;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.ArrayList;
import java.util.List;

public class UploaderDynamicVideoManager {

    /**
     * Created lazily by getInstance with a double-checked lock on the class.
     */
    private static UploaderDynamicVideoManager instance;

    /**
     * Public and mutable, and getVideos returns this same list rather than a copy.
     */
    public List<OnlineVideo> videos = new ArrayList<>();
    /**
     * List size taken on the first addVideos since the last rollback. Example: 5 videos then
     * addVideos of 20 gives 5 here and a size of 25; rollbackVideos then removes the 20.
     */
    private int initialCount;
    private boolean firstAdd = true;

    private UploaderDynamicVideoManager() {

    }

    public static UploaderDynamicVideoManager getInstance() {
        if (null == instance) {
            synchronized (UploaderDynamicVideoManager.class) {
                if (null == instance) {
                    instance = new UploaderDynamicVideoManager();
                }
            }
        }
        return instance;
    }

    public void addVideos(List<OnlineVideo> videos) {
        if (videos == null) {
            return;
        }
        if (firstAdd) {
            initialCount = this.videos.size();
            firstAdd = false;
        }
        this.videos.addAll(videos);
        Logger.d("UploaderDynamicSmallVideoDataManager", "smallVideoSize addVideos: " + size());
    }

    /**
     * Returns -1 instead of 0 when the list reference is null.
     */
    public int size() {
        if (videos == null) {
            return -1;
        }

        return videos.size();
    }

    /**
     * 回滚视频列表, 并重置首次添加的标记
     */
    public void rollbackVideos() {
        if (videos == null) {
            return;
        }
        // Truncation happens only if the list grew past the snapshot, and firstAdd is reset only
        // in that case.
        if (initialCount >= 0 && initialCount < videos.size()) {
            videos.subList(initialCount, videos.size()).clear();
            firstAdd = true;
        }
    }

    public List<OnlineVideo> getVideos() {
        return videos == null ? new ArrayList<>() : videos;
    }

    public void clear() {
        if (null == videos) {
            return;
        }
        videos.clear();
    }

    /**
     * Returns the first index whose video id matches, comparing with TextUtils.equals so a null id
     * can match; returns -1 when there is no match or the list is empty.
     */
    public int indexOfVideo(String videoId) {
        if (null == videos || videos.size() == 0) {
            return -1;
        }
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i) != null && TextUtils.equals(videos.get(i).getVideoId(), videoId)) {
                return i;
            }
        }

        return -1;
    }

    public void prependVideos(List<OnlineVideo> videos) {
        List<OnlineVideo> refreshVideos = filterVideos(videos);
        if (refreshVideos == null || refreshVideos.size() == 0) {
            return;
        }
        // Inserts at the front without changing initialCount, so a later rollback counts from the
        // shifted positions.
        this.videos.addAll(0, refreshVideos);
        Logger.d("UploaderDynamicSmallVideoDataManager", "smallVideoSize addRefreshVideos: " + size());
    }

    public void appendVideos(List<OnlineVideo> videos) {
        // load more
        List<OnlineVideo> loadmoreVideos = filterVideos(videos);
        if (loadmoreVideos == null || loadmoreVideos.size() == 0) {
            return;
        }
        this.videos.addAll(loadmoreVideos);
        Logger.d("UploaderDynamicSmallVideoDataManager", "smallVideoSize addLoadMoreVideos: " + size());
    }

    /**
     * Returns null for null or empty input; otherwise returns the videos with getVideoType() == 2,
     * which can be an empty list.
     */
    @Nullable
    private List<OnlineVideo> filterVideos(List<OnlineVideo> videos) {
        List<OnlineVideo> loadmoreVideos = new ArrayList<>();
        if (videos == null || videos.size() == 0) {
            return null;
        }
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getVideoType() == 2) {
                loadmoreVideos.add(videos.get(i));
            }
        }
        return loadmoreVideos;
    }
}
