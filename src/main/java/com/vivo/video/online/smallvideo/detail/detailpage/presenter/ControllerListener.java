/*
 * Contract a detail page controller fulfils toward its peers: page visibility and player lifecycle
 * events, share, comment and bullet actions, loading and retry, and bus registration.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.presenter;

import android.content.DialogInterface;

import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;

/**
 * 负责相应 Controller 之间的联系，action 响应等
 */
public interface ControllerListener {
    void resumePendingAction(boolean pause);

    void setPageItem(SmallVideoDetailPageItem pageItem);

    void setControlsVisible(boolean visible);

    void onPageVisible(boolean visible);

    void onPlayerReady();

    /**
     * 开始播放
     */
    void startPlayback();

    void onPlayerPaused();

    /**
     * 分享
     */
    void showShareDialog(DialogInterface.OnDismissListener listener);

    void onNetworkRetry();

    void retryLoad();

    void loadVideo();

    /**
     * 评论计数刷新
     */
    void onCommentCountUpdated(int count);

    /**
     * 打开评论
     */
    void onCommentButtonClick();

    void onBulletButtonClick();

    /**
     * VerticalDetailController implements these two to resume or unmute playback and to stop an
     * unprepared player.
     */
    void registerBus();

    void unregisterBus();

    void refreshCommentPopup();
}
