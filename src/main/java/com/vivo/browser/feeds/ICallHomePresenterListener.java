package com.vivo.browser.feeds;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.fragment.AutoPlayVideoFragment;
import com.vivo.browser.ui.module.home.HomeViewCallback;
import com.vivo.browser.ui.module.smallvideo.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.content.common.uibridge.UiBridge;

/**
 * Callbacks that feeds pages use to reach the home presenter. Implementers must provide every
 * method, including the deprecated one.
 */
public interface ICallHomePresenterListener {

    boolean isEnabled();
    UiBridge getUiBridge();
    boolean isVisible();
    void onPause();
    void onResume();
    void onRefresh();
    /**
     * The result tells the caller how the URL was opened: either directly, or after entering news
     * mode.
     */
    UrlOpenType openUrl(String url, Object extraData, FeedsVideoItem videoItem, boolean ignoreMode);
    UrlOpenType openUrlWithOptions(String url, Object extraData,
            FeedsVideoItem videoItem, boolean ignoreMode, boolean restoreState, boolean createNewTab);
    boolean handleHomeEvent(HomeViewCallback callback);
    /**
     * Deprecated, but it still belongs to the interface, so implementers must still define it.
     */
    @Deprecated
    void onUrlChanged(String url);
    void onArticleSelected(ArticleFeed article);
    void onVideoFragmentChanged(AutoPlayVideoFragment videoFragment, int position);
    void onSmallVideoSelected(SmallVideoDetailPageItem detailPageItem);
    void onTabChanged(int tabIndex, boolean tabChanged, boolean fromClick);
    void onPageShow();
    void onPageHide();
    void onNightModeChanged(boolean isNm);
    void onFullScreenChanged(boolean isFullScreen);

    //打开网址类型
    enum  UrlOpenType {
        //直接打开网址
        DIRECTLY,
        //开启新闻模式后打开网址
        ENTER_NEWS_MODE;
    }

    /** Whether the feeds run in news mode: the host's enabled state, as the feed list sends it. */
    default boolean isNewsMode() {
        return isEnabled();
    }

    default void setRefreshTipVisible(boolean visible) {
    }

    default boolean needSkin() {
        return false;
    }

    default void setFeedsScrolled(boolean scrolled) {
    }

    default void onArticleOpen() {
    }

    default void onChannelDataLoaded() {
    }

    /** A row's author tapped: the host opens the author's page. */
    void openUpPage(ArticleFeed article);

    /** The page host that opens author pages and other pages; null when there is none. */
    default com.vivo.content.common.uibridge.UiBridge getController() {
        return null;
    }

    default boolean isRefreshNotifyShowing() {
        return false;
    }

    default void showRefreshNotify(boolean show) {
    }

    /**
     * A feed's video tapped in a card or a large picture: the host opens the portrait video page on
     * the model's list at that position. A host without one overrides nothing.
     */
    default void onHotNewsClick(com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel model, int position, int scene,
                                String channelId, String channelName, String type, String tabName) {
    }

    default void openNewsDetail(com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel model, int position, int scene,
                                String channelId, String channelName, String type, String tabName) {
        onHotNewsClick(model, position, scene, channelId, channelName, type, tabName);
    }

    default void openArticle(com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel model, int position, int scene,
                             String channelId, String channelName, String type, String tabName) {
        onHotNewsClick(model, position, scene, channelId, channelName, type, tabName);
    }
}
