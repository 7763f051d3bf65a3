/*
 * Drives a muted, touch-free preview of a live stream inside a feed item, played through the IJK
 * player with gestures, seeking, auto-rotation and full screen turned off. The constructor takes
 * its cover container from the FeedPlayer. Playback that starts before any prepare hides that
 * cover. The prepared callback onPause3 shows it again and fades the player view in. isReady and
 * isPrepared become true only in that callback, so isPlayableVideo reports false until then. A
 * pause-on-stop event, or a network type other than 2 when the controller starts, hides the cover
 * and releases the feed player; the stop path also releases the player controller once.
 */
package com.vivo.video.online.shortvideo.livevideo;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.lifecycle.ActivityStoppedEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.shortvideo.feeds.player.FeedPlayer;
import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerError;
import com.vivo.video.player.PlayerType;
import com.vivo.video.player.PlayerView;
import com.vivo.video.player.view.VideoSizeType;
import com.vivo.video.shortvideo.R;

public class ShortLivePreviewControlView extends ShortVideoBaseControlView {

    private static final String TAG = "ShortLivePreviewControlView";
    private FrameLayout coverLayout;
    /**
     * Set only in onPause3 and never reset in this class, so after the first prepare the preview
     * stays playable.
     */
    private boolean isReady = false;

    private FeedPlayer feedsController;
    private boolean isPrepared;

    public ShortLivePreviewControlView(@NonNull Context context, OnlineVideo video, FeedPlayer feedsController) {
        super(context);
        this.feedsController = feedsController;
        // coverLayout can be null if getContainer returns null; hideAllLayers and resetProgressUI
        // both check for that before touching it.
        this.coverLayout = feedsController.getContainer();
        // The preview starts muted, and nothing in this class unmutes it.
        playerController.setMuted(true);
    }

    @Override
    protected boolean isPlayableVideo() {
        return isReady;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.short_live_preview;
    }

    @Override
    protected boolean isTouchEnabled() {
        return false;
    }

    @Override
    protected PlayerType getPlayerType() {
        return PlayerType.IJK_PLAYER;
    }

    @Override
    public void onStateChanged(PlayerError error) {
        Logger.logInfo(TAG, "shortPreView play error!!!!");
        super.onStateChanged(error);

    }

    public boolean isFullScreenEnabled() {
        return false;
    }

    @Override
    public void onStart() {
        // Only a start that comes before any prepared callback hides the cover; later starts leave
        // its visibility alone.
        if (!isPrepared) {
            hideAllLayers();
        }
        Logger.logInfo(TAG, "shortPreView play preparing!!!!");
    }

    @Override
    public void onPause3() {
        super.onPause3();
        Logger.logInfo(TAG, "shortPreView play prepared!!!!");
        // isPlayableVideo returns isReady, so it reads false until this callback has run at least
        // once.
        isReady = true;
        isPrepared = true;
        // ensurePlayerView runs before the sizing and the fade below, both of which act on the
        // player view.
        ensurePlayerView();
        setVideoSize2(VideoSizeType.FIX_WIDTH);
        resetProgressUI();
        onCommentSent();
    }


    private void onCommentSent() {

        // Animates the player view's alpha from 0 to 1 over 350 ms, right after the cover layout
        // is made visible again.
        final ObjectAnimator commentOnAnimator = ObjectAnimator.ofFloat(getPlayerView(), "alpha", 0.0f, 1.0f);
        commentOnAnimator.setDuration(350);
        commentOnAnimator.start();
    }

    protected boolean isControllerHidden() {
        return true;
    }

    protected void showVolumeButton() {
        // Intentionally empty.
    }

    @Override
    protected void onControllerStart() {
        // Any connection type other than 2 hides the cover and releases the feed player; type 2
        // leaves both unchanged.
        if (NetworkUtils.getConnectType(GlobalContext.getContext()) != 2) {
            hideAllLayers();
            if (feedsController != null) {
                feedsController.release();
            }
        }
    }

    private void hideAllLayers() {
        if (coverLayout != null) {
            coverLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void resetProgressUI() {
        if (coverLayout != null) {
            coverLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoPauseEvent(ActivityStoppedEvent activityStoppedEvent) {
        hideAllLayers();
        resetReportCounters();
    }

    private void resetReportCounters() {
        // The released flag makes this a one-shot: a second stop event returns here without
        // touching either player.
        if (this.released) {
            return;
        }
        if (feedsController != null) {
            feedsController.release();
        }
        this.released = true;
        if (playerController != null) {
            playerController.release();
        }
    }

    @Override
    protected void setPlayerViewBackgroud(PlayerView view) {
        // The cast requires the player view's layout params to be FrameLayout.LayoutParams, or it
        // throws; one dimension value is used as the margin on all four sides.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getPlayerView().getLayoutParams();
        params.setMargins(ResourceUtils.getDimensionPixelSize(R.dimen.short_live_video_player_container_margin),
                ResourceUtils.getDimensionPixelSize(R.dimen.short_live_video_player_container_margin),
                ResourceUtils.getDimensionPixelSize(R.dimen.short_live_video_player_container_margin),
                ResourceUtils.getDimensionPixelSize(R.dimen.short_live_video_player_container_margin));
        getPlayerView().setBackgroundResource(R.drawable.live_double_column_round_corner_bg);
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    /**
     * These control getters return null, so the base class is given no duration, position, title,
     * seek bar or button views for this preview.
     */
    @Override
    protected TextView getDurationTextView() {
        return null;
    }

    @Override
    protected TextView getCurrentPositionTextView() {
        return null;
    }

    @Override
    protected TextView getTitleTextView() {
        return null;
    }

    @Override
    protected SeekBar getSeekBar() {
        return null;
    }

    @Override
    protected ImageView getPlayBtn() {
        return null;
    }

    @Override
    protected ImageView getPrevBtn() {
        return null;
    }

    @Override
    protected ImageView getNextBtn() {
        return null;
    }

    protected boolean isSeekEnabled() {
        return false;
    }

    @Override
    protected boolean isAutoRotateAllowed() {
        return false;
    }
}
