package com.vivo.browser.preload;

public class VideoPreloader extends FeedsPreloader {

    static private final VideoPreloader INSTANCE = new VideoPreloader();

    /**
     * Only returns the shared instance; loading starts with startPreload.
     */
    static public VideoPreloader preloadArticleData() {
        return INSTANCE;
    }

    @Override
    protected String getChannelId() {
        return "98";
    }

    public void preload() {
    }

    public void registerListener(com.vivo.browser.feeds.ui.fragment.RecommendFragment arg0) {
    }

    public void clearListener() {
    }
}
