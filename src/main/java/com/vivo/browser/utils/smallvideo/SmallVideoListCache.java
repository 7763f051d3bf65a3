/*
 * Keeps one shared instance holding the small-video list last passed to setVideoList; the
 * reference is stored as given and replaces any earlier one.
 */
package com.vivo.browser.utils.smallvideo;

public class SmallVideoListCache {

    private static final SmallVideoListCache INSTANCE = new SmallVideoListCache();

    public static SmallVideoListCache getInstance() {
        return INSTANCE;
    }
    private java.util.List<com.vivo.browser.feeds.article.model.TinyVideoItem> videoList;

    public void setVideoList(java.util.List<com.vivo.browser.feeds.article.model.TinyVideoItem> videoList) {
        this.videoList = videoList;
    }

    public void update(Object changedItem, boolean hasMore) {
    }
}
