package com.vivo.browser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.common.article.action.ArticleAction;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.playersdk.common.Constants;
import com.vivo.support.browser.BrowserOpenFrom;

/**
 * Contract the feeds article page uses to reach the browser that hosts it. It is registered
 * through AppComponents.setPageHost.
 */
public interface ArticlePageHost {

    ViewGroup createContainer(Activity activity);

    View wrapContentView(View view);

    void handleArticleAction(ArticleAction action);

    // report video play progress and progress(playerposition)
    void onVideoProgress(VideoData videoData, long position, long totalTime);

    // on Player state Changed at ending or playing
    void onPlayerStateChanged(Constants.PlayerState state);

    void onVideoPlayed(VideoData videoData, long totalTime, long watchTime, String mediaFrom);

    // handle action to load url
    void loadUrl(String url);

    BrowserOpenFrom getOpenFrom();

    // article ready to display and set source and title
    void setTitleAndSource(String title, String source);

    // set article is visible
    void setPageVisible(boolean visible);

    // reprot some extra info for article
    void reportExtra(String extraKey, String time);

    boolean isLoading();

    // handle go back action
    boolean canGoBack();

    // handle reload action
    void reload();

    // true if page is nightmode
    boolean isNightMode();

    int getPageMode();

    /**
     * GestureActivity ignores all swipe gestures unless this returns true.
     */
    boolean isFullScreen();

    int getScrollPosition();

    void dismiss();

    default boolean isDislikeGuideDisabled() {
        return false;
    }

    default boolean isVideoStartIgnored() {
        return false;
    }

    default void onVideoStart() {
    }

    /**
     * The view the fullscreen player goes into: the activity's content frame unless the host
     * has its own.
     */
    default android.view.ViewGroup getVideoContainer(android.app.Activity activity) {
        return (android.view.ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** The player's history record of a played video: the host's onVideoPlayed. */
    default void addVideoHistory(VideoData videoData, long position, long duration, String locationInfo) {
        onVideoPlayed(videoData, position, duration, locationInfo);
    }

    default void updateVideoProgress(VideoData videoData, long position, long duration) {
        onVideoProgress(videoData, position, duration);
    }

    default void onNetworkStateChanged() {
    }

    default int getAdSubFrom() {
        return 0;
    }

    /** The bottom tab the user is on. */
    default PageTab getCurrentTab() {
        return PageTab.HOME;
    }

    /** The feeds page shows while the user is on the home tab. */
    default boolean isFeedsPageShowing() {
        return getCurrentTab() == PageTab.HOME;
    }

    /** The view a guide is shown at again: the given anchor while it is still on screen. */
    default View resolveAnchorView(View anchor) {
        return anchor != null && anchor.isAttachedToWindow() ? anchor : null;
    }

    /** A page event for the host's report: as reportExtra. */
    default void reportEvent(String eventId, String data) {
        reportExtra(eventId, data);
    }

    default void register(com.vivo.browser.feeds.channel.ChannelManager channelManager) {
    }

    default void recordCommentEnter(Object enterSource, String contentId) {
    }

    default void onReplyBarClick(String docId) {
    }

    /** How the host plays videos right now (see PlayMode). */
    default PlayMode getMode() {
        return isFullScreen() ? PlayMode.FULLSCREEN : PlayMode.LIST;
    }

    /** Playback modes of the host, with the code the player statistics use. */
    enum PlayMode {
        LIST(0), FULLSCREEN(1), PORTRAIT(2);

        private final int value;

        PlayMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Bottom tabs of the host, with the value sent as the video's channel/page. */
    enum PageTab {
        HOME("home"), VIDEO("video"), SMALL_VIDEO("smallvideo"), MINE("mine");

        private final String value;

        PageTab(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** How many watched-video records the feed keeps (oldest dropped first). */
    default int getMaxVideoRecordCount() {
        return 200;
    }

    /** The page the feed's videos are shown on: the bottom tab the user is on. */
    default PageTab getPageSource() {
        return getCurrentTab();
    }

    default void setPageJumped(boolean jumped) {
    }

    default void onVideoStateChanged(Constants.PlayerState state) {
        onPlayerStateChanged(state);
    }
}
