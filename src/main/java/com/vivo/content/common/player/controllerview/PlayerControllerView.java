package com.vivo.content.common.player.controllerview;

import android.view.View;
import android.widget.SeekBar;

import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.content.common.player.config.PlayConfig;

/**
 * Contract between the player and a controller view. T is the kind of video item bound to the
 * view.
 */
public interface PlayerControllerView<T extends VideoData> {

    View getContentView();

    void onSecondaryProgress(int progress, int secondaryProgress);

    void onInfo(int what, int extra, String channelId, String entityId);

    void onPositionChanged(long position);

    void onTimeUpdate(long position, long duration);

    void onVideoChanged(T item);

    void onRelease();

    void onBindPlayer(PlayConfig config, T video);

    void onPrepare();

    void onReset();

    void onLoading(boolean visible);

    void onBufferChanged(int percent);

    void onNetworkChanged(boolean connected, int operator);

    void onProgressReport(boolean playWhenReady, long position, long duration);

    void onPlaybackFinished();

    void setLocked(boolean locked);

    void setHideSuspended(boolean suspend);

    void setSeekSuspended(boolean suspend);

    void setDragging(boolean dragging);

    /**
     * true waits for the hide delay. false hides at once.
     */
    void scheduleHide(boolean delayed);

    /**
     * Drops all queued work, including a pending auto-hide.
     */
    void cancelPendingTasks();

    void setSpeed(int viewId);

    void setVideoModel(T model);

    boolean isSeekable();


    /**
     * May return null. BasePlayerControllerView then leaves the seek bar unwired.
     */
    SeekBar getProgressBar();

    void onShare();

    void onCastClick();

    void onReplayClick();

    void onRestart();

    default void setVideoSize(int arg0, int arg1) {
    }

    default void setPlayConfig(com.vivo.content.common.player.config.PlayConfig arg0, com.vivo.browser.ui.module.video.model.VideoData arg1) {
    }

    default void setVideoItem(com.vivo.browser.ui.module.video.model.VideoData arg0) {
    }

    default SeekBar getProgressSeekBar() {
        return null;
    }

    default void release() {
    }

    default void updateBatteryState(boolean arg0, int arg1) {
    }

    default void refreshNetworkUi() {
    }

    default void clearState() {
    }

    default void onMultiWindowModeChanged(boolean arg0) {
    }

    default void onHostResume() {
    }

    default void onHostPause() {
    }

    default void updateBufferingSpeed(long arg0) {
    }

    default void showSeekPreview(boolean arg0, long arg1, long arg2) {
    }

    default void hideSeekPreview() {
    }

    default void showBrightnessLevel(int arg0) {
    }

    default void showVolumeLevel(int arg0) {
    }

    default void updateMuteState(boolean arg0) {
    }

    default void exitFullscreen() {
    }

    default void setInactive(boolean arg0) {
    }

    default void setPageInBackground(boolean arg0) {
    }

    default void setCovered(boolean arg0) {
    }

    default void setTitleVisible(boolean arg0) {
    }

    default boolean isLocked() {
        return false;
    }

    default void updatePlayState(com.vivo.browser.ui.module.video.model.VideoData arg0) {
    }

    default void updateProgress(int arg0, int arg1, java.lang.String arg2, java.lang.String arg3) {
    }

    default void updatePosition(long arg0, long arg1) {
    }

    default void showWifiResumeHint() {
    }

    default void resetControls() {
    }
}
