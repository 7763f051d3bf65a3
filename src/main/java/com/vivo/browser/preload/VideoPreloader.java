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

    /** Starts loading the channel's first page (see startPreload). */
    public void preload() {
        startPreload();
    }

    /** The list that receives the preloaded articles (see attachViewModel). */
    public void registerListener(com.vivo.browser.feeds.ui.fragment.RecommendFragment fragment) {
        attachViewModel(fragment);
    }

    public void clearListener() {
        detachViewModel();
    }
}
