/*
 * Steps the music stream volume and briefly shows the new level in a progress view, hiding the
 * playback seek bar and progress bar in the meantime. Each volumeUp or volumeDown reschedules
 * hideProgressRunnable one second ahead, so repeated presses keep the volume display up, and it
 * hides one second after the last press. The bars come back only when showProgress is true, which
 * only the five-argument constructor can set.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.vivo.video.online.smallvideo.detail.widget.seekbar.SmallSeekBarFrameLayout;
import com.vivo.video.player.view.PlayerProgressView;

public class VolumeSeekController {
    private PlayerProgressView progressView;
    private ProgressBar progressBar;
    private AudioManager audioManager;
    private SmallSeekBarFrameLayout seekBarLayout;
    /**
     * When false, the hide runnable only hides the volume view and leaves the seek bar and
     * progress bar hidden.
     */
    private boolean showProgress;

    public Handler getHandler() {
        return handler;
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this controller.
     */
    private Handler handler = new Handler();

    public VolumeSeekController(Context context, SmallSeekBarFrameLayout seekBarLayout, PlayerProgressView progressView, ProgressBar progressBar, boolean showProgress) {
        this.seekBarLayout = seekBarLayout;
        this.progressView = progressView;
        this.progressBar = progressBar;
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        this.showProgress = showProgress;
    }

    /**
     * Leaves seekBarLayout null and showProgress false, so after the delay only the volume view is
     * hidden.
     */
    public VolumeSeekController(Context context, PlayerProgressView progressView, ProgressBar progressBar) {
        this.progressView = progressView;
        this.progressBar = progressBar;
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public void volumeDown() {
        if (handler != null) {
            // Removing first leaves a single pending hide, timed from the latest press.
            handler.removeCallbacks(hideProgressRunnable);
            handler.postDelayed(hideProgressRunnable, 1000);
        }
        int adjustedVolume = getAdjustedVolume(false);
        progressView.setVisibility(View.VISIBLE);
        if(seekBarLayout != null) {
            seekBarLayout.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        // Percentage of the stream maximum, using integer division: max 15 and volume 7 give 700 /
        // 15 = 46. It is computed from the value about to be set, not the current one.
        int progress = 100 * adjustedVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        progressView.setProgress(progress);

        // Flag 0 sets the volume without AudioManager's show-UI flag, so this view is the only
        // feedback.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, adjustedVolume, 0);
    }

    public void volumeUp() {
        if (handler != null) {
            handler.removeCallbacks(hideProgressRunnable);
            handler.postDelayed(hideProgressRunnable, 1000);
        }
        int adjustedVolume = getAdjustedVolume(true);
        progressView.setVisibility(View.VISIBLE);
        if(seekBarLayout != null) {
            seekBarLayout.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        // Same mapping as volumeDown; at the maximum volume this gives 100.
        int progress = 100 * adjustedVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        progressView.setProgress(progress);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, adjustedVolume, 0);
    }

    // Steps the music volume by a fifteenth of its range, clamped to [0, max]
    public int getAdjustedVolume(boolean up) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer division: max 15 gives a step of 1. Any max below 15 still steps by at least 1.
        int step = Math.max(1, maxVolume / 15);
        if (!up) {
            step = -step;
        }
        int adjusted = step + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (adjusted < 0) {
            adjusted = 0;
        } else if (adjusted > maxVolume) {
            adjusted = maxVolume;
        }
        return adjusted;
    }

    private Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            // The volume view is hidden either way; the bars come back only when showProgress
            // allows it.
            if (!showProgress) {
                return;
            }
            if (seekBarLayout != null) {
                seekBarLayout.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };
}
