/*
 * A floating-window variant of the full-screen play controller: it supplies a float-specific
 * layout, prev/next buttons and play icons, and turns off gestures, cover, loading, HiFi, more and
 * exit-fullscreen while keeping the float-window button. Callers may queue a start position, speed
 * and media track, which onPause3 applies through playerController after the superclass step. Taps
 * drive title visibility in FloatingWindowVideoManager, and a player state event of 3 hides the
 * floating window once. onStop notifies the CompletionListener, and configuration changes go to
 * the OrientationChangeListener.
 */
package com.vivo.video.player.floating;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.video.baselibrary.LinearButtonState;
import com.vivo.video.baselibrary.lifecycle.ActivityStoppedEvent;
import com.vivo.video.baselibrary.lifecycle.PlayerStateChangeEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.player.PlayerControllerViewLayerType;
import com.vivo.video.player.PlayerType;
import com.vivo.video.player.R;
import com.vivo.video.player.fullscreen.FullScreenPlayControlView;
import com.vivo.video.sdk.report.ReportFacade;

import org.greenrobot.eventbus.Subscribe;

public class FloatingControlView extends FullScreenPlayControlView {
    /**
     * Read once when the view is built, so a later change in LinearButtonState does not switch the
     * icon set of an existing view.
     */
    protected boolean linearIconStyle = LinearButtonState.isLinearButtonEnabled();

    private FloatingControlView.OrientationChangeListener orientationChangeListener;
    /**
     * Start position queued by setInitProgress and applied once in onPause3; 0 or less means
     * nothing is pending.
     */
    private int initProgress;
    /**
     * Speed queued by setInitSpeed; 1f is the neutral value that onPause3 skips and resets to.
     */
    private float initSpeed = 1f;
    /**
     * Track for seekAndSetSize in onPause3, with -1 meaning none; unlike progress and speed it is
     * never reset, so every onPause3 call applies it again.
     */
    private int mediaTrack = -1;
    private FloatingControlView.CompletionListener completionListener;

    public FloatingControlView(@NonNull Context context, FloatingControlView.CompletionListener completionListener) {
        super(context);
        this.completionListener = completionListener;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.player_landscape_controller_float_view;
    }

    @Override
    protected PlayerType getPlayerType() {
        return PlayerType.MEDIA_PLAYER;
    }

    @Override
    protected boolean isCoverEnabled() {
        return false;
    }

    @Override
    protected ImageView getPrevBtn() {
        return (ImageView) findViewById(R.id.player_iv_play_prev);
    }

    @Override
    protected ImageView getNextBtn() {
        return (ImageView) findViewById(R.id.player_iv_play_next);
    }

    @Override
    protected boolean isGestureEnabled() {
        return false;
    }

    @Override
    protected boolean isGestureGuideEnabled() {
        return false;
    }

    @Override
    protected boolean showExitFullscreen() {
        return false;
    }

    public ImageView getFloatingWindowImageViewBtn() {
        return getFloatingWindowBtn();
    }

    @Override
    protected boolean showFloatWindowBtn() {
        return true;
    }

    public void setInitProgress(int initProgress) {
        this.initProgress = initProgress;
    }

    public void setInitSpeed(float speed) {
        this.initSpeed = speed;
    }

    @Override
    protected boolean showHifi() {
        return false;
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    public void setMediaTrack(int mediaTrack) {
        this.mediaTrack = mediaTrack;
    }

    @Override
    public boolean canStartGesture(float x, float y, MotionEvent ev) {
        return false;
    }

    @Override
    public void onSingleTapped(MotionEvent ev) {
        super.onSingleTapped(ev);
        if (layerType == PlayerControllerViewLayerType.LAYER_NONE) {
            FloatingWindowVideoManager.getInstance().hideTitle();
        } else if (layerType == PlayerControllerViewLayerType.LAYER_PLAY_CONTROL || layerType == PlayerControllerViewLayerType.LAYER_LOCK) {
            FloatingWindowVideoManager.getInstance().showTitle();
        }
    }

    @Override
    protected boolean showMore() {
        return false;
    }

    @Override
    protected boolean restoreLayerAfterGesture() {
        return false;
    }

    @Override
    public void onPause3() {
        // Pending values are applied after the superclass step, in the order seek, speed, track.
        // Example: setInitProgress(5000) and setInitSpeed(1.5f) give seekTo(5000) and
        // setSpeed(1.5f) on the first call, after which the fields are 0 and 1f again and later
        // calls skip them.
        super.onPause3();
        if (initProgress > 0) {
            playerController.seekTo(initProgress);
            initProgress = 0;
        }

        if (initSpeed != 1f) {
            playerController.setSpeed(initSpeed);
            initSpeed = 1f;
        }
        if (mediaTrack != -1) {
            playerController.seekAndSetSize(2, mediaTrack);
        }
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public void onVideoPauseEvent(ActivityStoppedEvent event) {
        // 悬浮态下不处理暂停事件
    }

    @Override
    public void onRelease() {
        Logger.info("FloatingControlView", "  onPlayStart");
        updatePlayIcon(true);
        updateCoverVisibility(true);
        showLayer(layerType);
    }

    @Override
    public void onStop() {
        if(completionListener!=null){
            completionListener.onCompleted();
        }
        Logger.info("FloatingControlView", "  onCompleted");
    }

    @Override
    protected boolean isSeekInProgress() {
        return true;
    }

    @Override
    protected void updatePlayIcon(boolean playing) {
        if (playBtn != null) {
            if (!linearIconStyle) {
                playBtn.setImageResource(playing ? R.drawable.player_icon_float_play : R.drawable.player_icon_float_pause);
            } else {
                playBtn.setImageResource(playing ? R.drawable.player_icon_float_play_linear_72 : R.drawable.player_icon_float_pause_linear_72);
            }
        }
    }

    @Override
    @Subscribe
    public void onPlayerStateChangedEvent(PlayerStateChangeEvent event) {
        // Only state 3 is handled. The inherited released flag makes it one-shot: the first such
        // event hides a showing floating window and sets released, and repeats return at once.
        Logger.info("FloatingControlView", "  onPlayerStateChangedEvent  event.status=" + event.state);
        if (event.state == 3) {
            if (released) {
                return;
            }
            if (FloatingWindowVideoManager.getInstance().isShowing()) {
                Logger.info("FloatingControlView", "  onPlayerStateChangedEvent hideFloatingWindowVideo!");
                FloatingWindowVideoManager.getInstance().hideFloatingWindowVideoOne(true);
            }
            released = true;
        }
    }

    @Override
    public void onDoubleTapped(MotionEvent ev) {
        super.onDoubleTapped(ev);
        // A trace event is reported right after the superclass handles the double tap, with no
        // extra data.
        ReportFacade.onTraceImmediateEvent("061|008|61|051", null);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Every configuration change, not only orientation ones, reaches the listener when one is
        // set.
        super.onConfigurationChanged(newConfig);
        if (orientationChangeListener == null) {
            return;
        }
        orientationChangeListener.onOrientationChanged();
    }

    interface OrientationChangeListener {
        void onOrientationChanged();
    }

    public void setOrientationChangeListener(FloatingControlView.OrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    public interface CompletionListener {
        void onCompleted();
    }
}
