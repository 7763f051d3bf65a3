package com.vivo.content.common.player;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.vivo.browser.ui.module.video.model.VideoData;

/**
 * Contract for the on-screen controls: progress, seek callbacks, visibility, loading and error
 * states, and playback lifecycle hooks.
 */
public interface VideoControlPanel {

    void setProgressFloat(float progress);

    /**
     * 设置进度
     * @param progress  播放进度
     * @param fromUser  是否来自用户操作
     */
    void setProgressWithUser(float progress,boolean fromUser);

    void onSeekStart(SeekBar seekBar);

    /**
     * Takes the same arguments as SeekBar's progress-changed callback.
     */
    void onSeekChanged(SeekBar seekBar, int progress, boolean fromUser);

    void onSeekStop(SeekBar seekBar);

    Bitmap getCoverBitmap();

    void setVisibilityMode(int type);

    void bindVideoItem(VideoData videoItem);

    boolean isShowing();

    void showControls();

    void hideControls();

    void showLoading();

    void hideLoading();

    void showError();

    void resetPanel();

    void startProgressUpdate();

    void stopProgressUpdate();

    void onPlayStart();

    void onPlayPause();

    void onPlayEnd();

    /** A capture pauses playback, as the panel's pause does. */
    default void pauseForCapture() {
        onPlayPause();
    }

    /** The frame on screen now. */
    default Bitmap captureScreenshot() {
        return getCoverBitmap();
    }

    /** Once the capture stops, a paused video plays on (hideControls resumes a paused video). */
    default void resumeAfterCapture() {
        hideControls();
    }

    /** The capture dialog closed from its share panel: playback goes on as after a capture. */
    default void restoreAfterDismiss() {
        resumeAfterCapture();
    }

    /** Capture takes the frames on screen, so it is offered once a frame is shown. */
    default boolean isCaptureEnabled() {
        return isShowing();
    }
}
