/*
 * Host-side contract the portrait video detail page calls into. It supplies the TinyVideoItem
 * list, the guide types and the current position, and answers mode queries (full screen, loading,
 * auto-play). It receives per-item events keyed by TinyVideoItem and position: click, like,
 * follow, exposure, detail shown, recommend and comment clicks, and play end. Several methods take
 * a ViewGroup container together with the item, for the comment panel, guide overlay, action bar,
 * share and more views. setPlayingState and updateActionState carry the playing and selection
 * state for a position.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.view.ViewGroup;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailGuideModel;

import java.util.List;

public interface PortraitDetailCallback {
    int getCurrentPosition2();

    List<TinyVideoItem> getVideoList();
    List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes();
    void onResume();
    void onPause();
    void onBackPressed();
    void onRefresh();
    void setPlayingState(int pos, boolean isPlaying);
    boolean isFullScreen();
    boolean isLoading();
    boolean isAutoPlay();
    void onPageChanged(int pos);
    void updateActionState(int pos, boolean selected, ViewGroup container, boolean playingState);
    void attachCommentPanel(ViewGroup container, FeedsVideoItem videoInfo, boolean isShareMore);
    void onVideoClicked(TinyVideoItem videoInfo);
    void onVideoLiked(TinyVideoItem videoInfo, int position);
    void showGuideOverlay(int pos, ViewGroup container);
    void showActionBar(int pos, boolean isVisible, ViewGroup container);
    void showVideoShare(TinyVideoItem videoInfo, int position, ViewGroup container);
    void showVideoMore(TinyVideoItem videoInfo, int position, ViewGroup container, boolean isCollected);
    void updateVideoStatus(TinyVideoItem videoInfo, int position, boolean playingState, boolean forceRefresh);

    void onVideoExposed(TinyVideoItem videoInfo, int position);

    void onVideoDetailShown(TinyVideoItem videoInfo, int position);

    void onVideoFollowed(TinyVideoItem videoInfo, int position);

    void onVideoRecommendClick(TinyVideoItem videoInfo, int position);

    void onVideoCommentClick(TinyVideoItem videoInfo, int position);

    void onVideoPlayEnd(TinyVideoItem videoInfo, int position);

    void onPositionsChanged(int[] positions);

    boolean checkFlagShown(String key);
}
