/*
 * Declares what a small-video detail page offers its caller: binding a SmallVideoDetailPageItem,
 * creating, binding and returning the player control view, and following load, play, pause and end
 * events. It also covers like, comment, share, bullet-comment and comment-edit popups, plus
 * control visibility and mute state.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.base;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.video.online.bullet.model.BulletSendOutput;
import com.vivo.video.online.bullet.view.BulletEditDialog;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.widget.SmallPlayControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.share.ShareData;

import vivo.comment.edit.CommentEditDialogFragment;
import vivo.comment.popupview.view.SmallCommentDetailPopupView;

/**
 * 小视频详情页接口
 */
public interface SmallVideoDetailView {

    Fragment getHostFragment();

    void setPlayerView(PlayControlView<? extends SmallPlayControlView> playerView);

    /**
     * The ad detail fragment's method with this signature builds a new wrapped control view on
     * every call rather than returning a stored one.
     */
    PlayControlView<? extends SmallPlayControlView> getPlayerView();

    void setUserVisible(boolean enable);

    void bindDetailItem(SmallVideoDetailPageItem item, int index);

    void bindPlayer(PlayerBean playerBean, PlayControlView<? extends SmallPlayControlView> playerView);

    void onLoadStart();

    void onPlayStart();

    void onPlayPause();

    void setPlayState(int state, boolean fullScreen, boolean muted);

    void showLikeAnimation(int x, int y);

    void setMuted(boolean muted);

    /** Shows the comment count on the comment button (0 or less shows the "comment" label). */
    void setPlayProgress(int progress);

    void showCommentDetail(SmallCommentDetailPopupView commentDetailView);

    void setControlsVisible(boolean isVisible, boolean hideControlsAnim);

    void bindCommentState(SmallVideoDetailPageItem item);

    void bindLikeState(SmallVideoDetailPageItem item);

    ImageView getLikeIcon();

    void showSharePopup(ShareData shareData, DialogInterface.OnDismissListener onDismissListener);

    void dispatchShareTouch(ShareData mCachedShareData, MotionEvent ev);

    void setBulletView(BulletEditDialog bulletEditDialog);

    void showBulletSent(BulletSendOutput bulletInput);

    void onPlayEnd();

    void showCommentEdit(CommentEditDialogFragment commentEditPopupView);

    /**
     * Builds the player for the given bean and video and returns its ReportHandler.
     */
    ReportHandler createPlayer(PlayerBean detailPageItem, OnlineVideo onlineVideo);
}
