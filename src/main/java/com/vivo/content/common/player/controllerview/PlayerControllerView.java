/*
 * Defines the calls a player makes on its controller view: video binding, progress and buffer
 * reports, network, battery and window changes, the lock state and the timed hiding of controls.
 * The type parameter fixes which VideoData subtype onVideoChanged, onBindPlayer and setVideoModel
 * receive.
 */
package com.vivo.content.common.player.controllerview;

import android.view.View;
import android.widget.SeekBar;

import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.content.common.player.config.PlayConfig;

public interface PlayerControllerView<T extends VideoData> {

    View getContentView();

    void onSecondaryProgress(int progress, int secondaryProgress);

    /**
     * BasePlayerControllerView reads these four values as play progress, buffer progress, position
     * text and duration text, and hands them to updateProgress.
     */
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
     * In BasePlayerControllerView, true reposts the hide task to run after getHideDelay
     * milliseconds, and false drops any queued hide and hides at once.
     */
    void scheduleHide(boolean delayed);

    void cancelPendingTasks();

    void setSpeed(int viewId);

    void setVideoModel(T model);

    boolean isSeekable();


    SeekBar getProgressBar();

    void onShare();

    void onCastClick();

    void onReplayClick();

    void onRestart();

    void setVideoSize(int width, int height);

    void updateBatteryState(boolean charging, int level);

    void onMultiWindowModeChanged(boolean inMultiWindow);

    void onHostResume();

    void onHostPause();

    void showBrightnessLevel(int percent);

    void showVolumeLevel(int percent);

    void updateMuteState(boolean muted);

    void exitFullscreen();

    void setInactive(boolean inactive);

    void setPageInBackground(boolean inBackground);

    void setCovered(boolean covered);

    void setTitleVisible(boolean visible);

    boolean isLocked();
}
