/*
 * Runs a small inline preview player inside a frame the caller supplies, on the IJK player, with
 * touch, cover, network-error UI and every playback control turned off. onStart hides that frame
 * until the first prepared callback, onPause3, which marks the preview ready, sizes the video with
 * FIX_WIDTH, shows the frame and fades the player in. When playback completes, the player seeks to
 * 0 and starts again. When the controller starts on a connection type other than 2, the frame is
 * hidden and this view is removed from its parent. Detaching from the window releases the
 * inherited player controller, at most once.
 */
package com.vivo.video.online.smallvideo.detail.live;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ViewUtils;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayerError;
import com.vivo.video.player.PlayerType;
import com.vivo.video.player.PlayerView;
import com.vivo.video.player.view.VideoSizeType;
import com.vivo.video.smallvideo.R;

public class SmallLiveDetailControlView extends BasePlayControlView {

    /**
     * Stays false until onPause3 sets it; isPlayerViewEnabled returns it, so before the first
     * prepare the player view is reported as disabled.
     */
    private boolean previewReady = false;
    private FrameLayout containerView;
    /**
     * Set alongside previewReady in onPause3 and never cleared, so once the preview has been
     * prepared a later onStart no longer hides the frame.
     */
    private boolean hasPrepared;

    public SmallLiveDetailControlView(@NonNull Context context, FrameLayout containerView) {
        super(context);
        this.containerView = containerView;
        // The preview loops without outside calls: onComplete starts it again from the start (the
        // player controller has no looping of its own).
    }

    @Override
    public void onComplete() {
        playerController.seekTo(0);
        playerController.start();
    }

    @Override
    protected PlayerType getPlayerType() {
        return PlayerType.IJK_PLAYER;
    }

    @Override
    protected boolean isPlayerViewEnabled() {
        return previewReady;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.small_live_detail_pre_view;
    }

    @Override
    public void onStateChanged(PlayerError error) {
        // Logs each error state, then lets the base class handle it as usual.
        Logger.log("SmallLiveDetailControlView", "shortPreView play error!!!!");
        super.onStateChanged(error);
    }

    @Override
    public void onStart() {
        // Keep the container hidden until the first prepared callback
        if (!hasPrepared) {
            // restoreLayerAfterGesture sets the frame INVISIBLE; a frame that is already showing a
            // prepared preview is left alone.
            restoreLayerAfterGesture();
        }
        Logger.log("SmallLiveDetailControlView", "shortPreView play preparing!!!!");
    }

    private void restoreLayerAfterGesture() {
        if (containerView != null) {
            containerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause3() {
        super.onPause3();
        // Both flags are set first, so isPlayerViewEnabled returns true from here on; the frame is
        // made visible before fadeInPlayer so that the fade can be seen.
        previewReady = true;
        hasPrepared = true;
        ensurePlayerView();
        setVideoSize2(VideoSizeType.FIX_WIDTH);
        showContainer();
        fadeInPlayer();
        Logger.log("SmallLiveDetailControlView", "shortPreView play prepared!!!!");
    }

    private void showContainer() {
        if (containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }
    }

    private void fadeInPlayer() {
        // Animates the alpha property of the inherited playerView from 0, fully transparent, to 1,
        // fully opaque, over 350 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(playerView, "alpha", 0F, 1F);
        animator.setDuration(350L);
        animator.start();
    }

    @Override
    protected void onControllerStart() {
        // On any connection type other than 2, the preview is dropped: the frame is hidden and
        // this view is detached from its parent.
        if (NetworkUtils.getConnectType(GlobalContext.getContext()) != 2) {
            if (containerView != null) {
                containerView.setVisibility(View.INVISIBLE);
            }
            ViewUtils.removeFromParent(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseOnDetach();
        super.onDetachedFromWindow();
    }

    private void releaseOnDetach() {
        // The inherited released flag makes this run once; a second detach returns here without
        // releasing the controller again.
        if (released) {
            return;
        }

        released = true;

        if (playerController != null) {
            playerController.release();
        }
    }


    @Override
    protected void setPlayerViewBackgroud(PlayerView view) {
        // Paints the inherited playerView black, using the lib_black colour resource.
        playerView.setBackgroundColor(ResourceUtils.getColor(R.color.lib_black));
    }
    @Override
    protected boolean isTouchEnabled() {
        return false;
    }

    @Override
    protected boolean isCoverEnabled() {
        return false;
    }

    @Override
    protected boolean isNetworkErrorEnabled() {
        return false;
    }

    @Override
    protected TextView getCurrentPositionTextView() {
        // This and the other control getters below all return null, so this view supplies no
        // position, duration, button, seek-bar or title views.
        return null;
    }

    @Override
    protected TextView getDurationTextView() {
        return null;
    }

    @Override
    protected ImageView getNextBtn() {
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
    protected SeekBar getSeekBar() {
        return null;
    }

    @Override
    protected TextView getTitleTextView() {
        return null;
    }
}
