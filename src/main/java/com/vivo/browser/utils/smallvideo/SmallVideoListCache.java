package com.vivo.browser.utils.smallvideo;

public class SmallVideoListCache {

    private static final SmallVideoListCache INSTANCE = new SmallVideoListCache();

    public static SmallVideoListCache getInstance() {
        return INSTANCE;
    }
    private java.util.List<com.vivo.browser.feeds.article.model.TinyVideoItem> videoList;

    public void setVideoList(java.util.List<com.vivo.browser.feeds.article.model.TinyVideoItem> arg0) {
        this.videoList = arg0;
    }

    public void update(Object arg0, boolean arg1) {
    }
}
