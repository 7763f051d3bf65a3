/*
 * Shares one preloader for channel "97". The static preloadArticleData only returns that instance
 * and starts no load. The fragment is attached through the base class.
 */
package com.vivo.browser.preload;

public class NewsPreloader extends FeedsPreloader {

    static private final NewsPreloader INSTANCE = new NewsPreloader();

    static public NewsPreloader preloadArticleData() {
        return INSTANCE;
    }

    @Override
    protected String getChannelId() {
        return "97";
    }

    /** The list that receives the preloaded articles (see attachViewModel). */
    public void registerListener(com.vivo.browser.feeds.ui.fragment.ImportantFeedFragment fragment) {
        attachViewModel(fragment);
    }

    public void clearListener() {
        detachViewModel();
    }
}
