package com.vivo.content.common.player.controllerview;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.content.common.player.PlayerManager;
import com.vivo.content.common.player.VideoControlPanel;
import com.vivo.support.browser.ui.base.WindowAwarePresenter;

/**
 * Presenter that turns controller-view clicks and seek bar events into VideoControlPanel calls and
 * routes play-state codes to the abstract state hooks. Subclasses supply the views.
 */
public abstract class BasePlayerControllerView<T extends VideoData>
        extends WindowAwarePresenter
        implements View.OnLayoutChangeListener, SeekBar.OnSeekBarChangeListener, PlayerControllerView<T> {
    /**
     * Main-looper handler, so hideRunnable always runs on the UI thread. cancelPendingTasks clears
     * everything posted here.
     */
    protected Handler handler;

    protected VideoControlPanel controlListener;

    private View actionView;
    private SeekBar progressBar;
    private TextView titleView;

    private ImageView thumbView;

    private Runnable hideRunnable;
    /**
     * Set only by showControls and cleared by an immediate hide or by hideRunnable. It tells
     * toggleControls and rescheduleHide whether the controls are up.
     */
    private boolean pendingHide;

    private int playState;
    public boolean dragging;
    protected boolean locked;

    @CallSuper
    protected void bindItem(Object item) {
        // Unchecked cast: the bound item must be a T.
        bindVideo((T)item);
    }

    @Override
    public void setVideoModel(T model) {
        super.bind(model);
    }

    public BasePlayerControllerView(View contentView, @NonNull VideoControlPanel listener) {
        super(contentView);
        this.controlListener = listener;
        this.pendingHide = false;
        this.locked = false;
        this.handler = new Handler(Looper.getMainLooper());
        // Does nothing if no data is bound or an immediate hide has already cleared pendingHide. A
        // late run therefore never calls onTimeChanged a second time.
        this.hideRunnable = new Runnable() {
            @Override
            public void run() {
                VideoData data = (VideoData) getData();
                if (data == null) {
                    return;
                }
                if (!pendingHide) {
                    return;
                }
                pendingHide = false;
                onTimeChanged(data.getIndex());
            }
        };
    }

    /**
     * BasePresenter's per-bind hook: every bind hands the item on to bindItem. A null item is
     * only logged, as in onVideoChanged(T).
     */
    @Override
    protected void onVideoChanged(Object item) {
        if (item == null) {
            LogUtils2.warn("BasePlayerControllerView", "bound item is null.");
            return;
        }
        bindItem(item);
    }

    @CallSuper
    protected void bindVideo(T item) {
        setupVideo(item);
    }

    @Override
    protected void onBindView(View root) {
        root.addOnLayoutChangeListener(this);
    }

    /**
     * Each bind fetches the views again and re-registers their listeners. A view getter that
     * returns null just skips that step.
     */
    @CallSuper
    protected void setupVideo(@NonNull T item) {
        bindModel(item);
    }

    protected int getPlayState() {
        return playState;
    }

    protected boolean isPendingHide() {
        return pendingHide;
    }

    /**
     * Hides at once while the controls are up. Otherwise it shows them and starts the auto-hide
     * delay.
     */
    protected void toggleControls() {
        if (pendingHide) {
            scheduleHide(false);
        }else {
            showControls(true);
        }
    }


    /**
     * With delayed true, any earlier post is removed first, so at most one hideRunnable is queued.
     * With delayed false, the timer is cancelled and the state is re-dispatched before
     * onTimeChanged. With no data bound, it does nothing.
     */
    @Override
    public void scheduleHide(boolean delayed) {
        if (delayed) {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, getHideDelay());
        }else {
            VideoData data = (VideoData) getData();
            if (data == null) {
                return;
            }
            handler.removeCallbacks(hideRunnable);
            pendingHide = false;
            onClaritySelected(data.getIndex());
            onTimeChanged(data.getIndex());
        }
    }

    /**
     * pendingHide is set even when locked. A locked view then skips the state dispatch and never
     * schedules an auto-hide.
     */
    public void showControls(boolean resched) {
        VideoData data = (VideoData) getData();
        if (data == null) {
            return;
        }

        handler.removeCallbacks(hideRunnable);
        pendingHide = true;

        if (locked) {
            return;
        }
        onClaritySelected(data.getIndex());
        onSpeedChanged(data.getIndex());
        if (resched) {
            scheduleHide(resched);
        }
    }

    /**
     * Restarts the delay only while the controls are up, so it never makes hidden controls
     * reappear.
     */
    public void rescheduleHide() {
        if (pendingHide) {
            scheduleHide(true);
        }
    }


    @Override
    @CallSuper
    public void onVideoChanged(T item) {
        if (null == item) {
            LogUtils2.warn("BasePlayerControllerView", "video item is null.");
            return;
        }
        onClaritySelected(item.getIndex());
    }

    /**
     * Codes 0 to 5 each map to one hook, and 101 and 102 both go to onError. Any other code is
     * stored in playState but triggers no hook.
     */
    private void onClaritySelected(int state){
        playState = state;
        switch (playState){
            case 0:
                onIdle();
                break;
            case 1:
                onPreparing();
                break;
            case 2:
                onPlaying();
                break;
            case 3:
                onPaused();
                break;
            case 4:
                onCompleted();
                break;
            case 5:
                onBuffering();
                break;
            case 101:
            case 102:
                onError();
            break;
        }
    }

    @Override
    public void cancelPendingTasks() {
        // Removes every callback and message on this handler, hideRunnable included. pendingHide
        // keeps its value.
        handler.removeCallbacksAndMessages(null);
    }

    @CallSuper
    public void togglePlay() {
        controlListener.showControls();
    }

    @CallSuper
    public void onNextClick() {
        controlListener.showError();
    }

    @CallSuper
    public void onReplayClick2() {
        controlListener.onPlayEnd();
    }

    @CallSuper
    public void onScrollEnd() {
        controlListener.resetPanel();
    }

    @CallSuper
    public void onHorizontalSeek(float seekStep) {
        controlListener.setProgressFloat(seekStep);
    }

    @CallSuper
    public void onProgressScroll(float percent, boolean isFullscreen) {
        controlListener.setProgressWithUser(percent, isFullscreen);
    }

    @CallSuper
    public void onFullscreenClick() {
        controlListener.startProgressUpdate();
    }

    @CallSuper
    public void onLockClick() {
        controlListener.stopProgressUpdate();
    }

    @CallSuper
    public void setDefinition(int state) {
        controlListener.setVisibilityMode(state);
    }

    @CallSuper
    public void onShareClick() {
        controlListener.onPlayStart();
    }

    @CallSuper
    public void onRestartClick() {
        controlListener.onPlayEnd();
    }

    @Override
    @CallSuper
    public void setHideSuspended(boolean suspend) {
        if (suspend) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    @CallSuper
    public void setSeekSuspended(boolean suspend) {
        if (suspend) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    @CallSuper
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    @CallSuper
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        controlListener.onSeekChanged(seekBar, progress, fromUser);
    }

    @Override
    @CallSuper
    public void onStartTrackingTouch(SeekBar seekBar) {
        // showControls(false) keeps the controls up without starting the delay during a drag.
        // onStopTrackingTouch restarts it.
        handler.removeCallbacks(hideRunnable);
        showControls(false);
        controlListener.onSeekStart(seekBar);
    }

    @Override
    @CallSuper
    public void onStopTrackingTouch(SeekBar seekBar) {
        scheduleHide(true);
        controlListener.onSeekStop(seekBar);
    }

    public void onPauseClick(){
        controlListener.onPlayPause();
    }

    private void getScreenshot(){
        actionView = getActionView();
        if (actionView != null) {
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlay();
                }
            });
        }
    }

    private void onStopCapture(){
        progressBar = getProgressBar();
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(this);
        }
    }

    private void bindTitle(T item) {
        titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(item.getSubtitle());
        }

    }

    private void bindThumbnail(T item) {
        thumbView = getThumbView();
        if (thumbView != null) {
            PlayerManager.getInstance().loadCover(item, thumbView);
        }
    }

    /**
     * Auto-hide delay in milliseconds. Subclasses override this to change it.
     */
    protected int getHideDelay() {
        return 3000;
    }

    protected abstract void onTimeChanged(int viewId);
    protected abstract void onBindControls(@NonNull View contentView, @NonNull T item);
    protected abstract View getActionView();
    protected abstract TextView getTitleView();
    protected abstract ImageView getThumbView();
    protected abstract void onPreparing();
    protected abstract void onPlaying();
    protected abstract void onPaused();
    protected abstract void onCompleted();
    protected abstract void onIdle();
    protected abstract void onBuffering();
    protected abstract void onError();
    protected abstract void onSpeedChanged(int viewId);

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    @Override
    public void onSecondaryProgress(int percent, int duration) {
        ControllerViewHelper.dispatchSecondaryProgress(this, percent, duration);
    }

    /**
     * Defaults to false. Subclasses that allow seeking override it.
     */
    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public void onTimeUpdate(long position, long duration) {

    }

    public void refreshPlayIcon() {
    }

    public void checkMobileNetwork() {
    }

    public void dispatchMultiWindowChanged(boolean isInMultiWindow) {
    }

    public void onSeekComplete(boolean value) {
    }

    public void onControlsVisibilityChanged(boolean visible) {
    }

    public void onSingleTap() {
    }

    public void onDoubleTap() {
    }

    /** The finger left the player after a drag: the dragged seek is applied and its preview ends. */
    public void onGestureEnd() {
        onScrollEnd();
    }

    public void onVolumeChanged(int volume) {
    }

    /**
     * setupVideo's work, which a subclass that replaces setupVideo calls through super. A null
     * item binds nothing.
     */
    public void bindModel(VideoData data) {
        if (data == null) {
            return;
        }
        T item = (T) data;
        bindThumbnail(item);
        bindTitle(item);
        // getScreenshot only wires the action view's click to togglePlay, and onStopCapture
        // registers this as the seek bar listener. Both run before onBindControls so the subclass
        // sees them wired.
        getScreenshot();
        onStopCapture();
        onBindControls(getContentView(), item);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The controls go at once; subclasses also stop what they show with them. */
    public void hide(boolean animation) {
        scheduleHide(false);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /** A disabled controller stops its pending hide. */
    public void setDisabled(boolean disabled) {
        if (disabled) {
            cancelPendingTasks();
        }
    }

    protected android.view.View getPlayButton() {
        return getActionView();
    }

    public android.widget.SeekBar getSeekBar() {
        return getProgressBar();
    }

    protected android.widget.ImageView getCoverView() {
        return getThumbView();
    }

    public void showSpeed(long bytes) {
    }

    public void onSeekGestureEnd() {
    }

    /** The network hint is brought up to date; the controllers that show it over a portrait video check it here. */
    public void updateNetworkState() {
        checkMobileNetwork();
    }

    public void onBrightnessChanged(int brightness) {
    }

    public void onBatteryChanged(boolean charging, int level) {
    }

    public void onScrollStart() {
    }

    public void hideReplayArea() {
    }

    /** The user agreed to play on mobile data: playback resumes through the control panel. */
    protected void onMobileNetPlayConfirmed() {
        controlListener.showControls();
    }

    /** Stores the lock state that showControls and its subclasses read. */
    @Override
    @CallSuper
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // Player events with nothing to do at this level; the controllers that show them override.

    @Override
    public void onBufferChanged(int percent) {
    }

    /** The player reports its download speed (bytes per second) under this name. */
    @Override
    public void onPositionChanged(long bytesPerSecond) {
        showSpeed(bytesPerSecond);
    }

    /** The player's progress report: the play and buffer progress (per mille) and their times. */
    @Override
    public void onInfo(int progress, int secondaryProgress, String positionText, String durationText) {
        updateProgress(progress, secondaryProgress, positionText, durationText);
    }

    @Override
    public void onNetworkChanged(boolean connected, int operator) {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRelease() {
        release();
    }

    @Override
    public void onPlaybackFinished() {
    }

    @Override
    public void setSpeed(int viewId) {
    }

    /** The player's seek has ended (the player calls this when a drag on the bar stops). */
    @Override
    public void onShare() {
        onSeekGestureEnd();
    }

    /** The network UI changed: the play icon follows it. */
    @Override
    public void onCastClick() {
        refreshPlayIcon();
    }

    /** Wi-Fi is back: the network hint is brought up to date. */
    @Override
    public void onReplayClick() {
        updateNetworkState();
    }

    @Override
    public void onRestart() {
    }

    /** A horizontal drag over the player (seek gesture) by distance pixels. */
    protected void onHorizontalScroll(float distance) {
        onHorizontalSeek(distance);
    }

    /** A vertical drag over the player: left half brightness, right half volume. */
    protected void handleVerticalScroll(float distance, boolean left) {
        onProgressScroll(distance, left);
    }

    // The controller layers report gestures under their own names; they land on the hooks above.

    public void onVerticalScroll(float distance, boolean onLeft) {
        handleVerticalScroll(distance, onLeft);
    }

    public void onFullscreenDoubleTap() {
        onDoubleTap();
    }

    public void onSmallScreenSingleTap() {
        onSingleTap();
    }

    public void onSmallScreenDoubleTap() {
        onDoubleTap();
    }

    // The player calls PlayerControllerView under its own names; they land on the hooks above.

    /** A portrait video's cover is fitted whole, a landscape one fills the cover. */
    @Override
    public void setVideoSize(int width, int height) {
        ImageView cover = getThumbView();
        if (cover != null && width > 0 && height > 0) {
            cover.setScaleType(height > width ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void updateBatteryState(boolean charging, int level) {
        onBatteryChanged(charging, level);
    }

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindow) {
        dispatchMultiWindowChanged(inMultiWindow);
    }

    @Override
    public void onHostResume() {
        onResume();
    }

    @Override
    public void onHostPause() {
        onPause();
    }

    @Override
    public void showBrightnessLevel(int percent) {
        onBrightnessChanged(percent);
    }

    @Override
    public void showVolumeLevel(int percent) {
        onVolumeChanged(percent);
    }

    /** Muted shows the volume at 0, unmuted the music stream's volume. */
    @Override
    public void updateMuteState(boolean muted) {
        android.media.AudioManager audio = (android.media.AudioManager) getContentView().getContext()
                .getSystemService(android.content.Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
        onVolumeChanged(muted || max <= 0 ? 0 : audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) * 100 / max);
    }

    @Override
    public void exitFullscreen() {
        hide(false);
    }

    @Override
    public void setInactive(boolean inactive) {
        setDisabled(inactive);
    }

    @Override
    public void setPageInBackground(boolean inBackground) {
        onVisibilityChanged(!inBackground);
    }

    /** Another controller opened over this one (true) or this one is shown again (false). */
    @Override
    public void setCovered(boolean covered) {
        onVisibilityChanged(!covered);
    }

    @Override
    public void setTitleVisible(boolean visible) {
        TextView title = getTitleView();
        if (title != null) {
            title.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    /** The player lets this controller go: its pending hides stop. */
    public void release() {
        cancelPendingTasks();
    }

    /** The progress of onInfo, for the controllers that show it under this name. */
    public void updateProgress(int progress, int secondaryProgress, String positionText, String durationText) {
    }

    /** A recommended video was picked: the replay area gives way to it. */
    public void refreshNextVideo() {
        hideReplayArea();
    }
}
