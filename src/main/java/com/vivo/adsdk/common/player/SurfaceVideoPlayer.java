/*
 * Plays a video source through MediaPlayer onto a SurfaceView and reports progress through
 * VideoCallback. Two flags gate playback: onPrepared sets preparedReady and surfaceCreated sets
 * surfaceReady, and whichever event arrives second lets startIfReady bind the holder and start.
 * Video size reports resize the view inside its parent. A first player error reruns setSource once
 * on the main thread, and completion releases the player so the next setSource builds a new one.
 */
package com.vivo.adsdk.common.player;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.common.threadpool.ThreadUtils;

public class SurfaceVideoPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {
    private String mediaSource;//Video source
    private VideoCallback callback;//Playback callback
    private boolean fitInside;//Whether to fill the parent
    private boolean surfaceReady;//The surface is created
    private boolean preparedReady;//The media is prepared
    private boolean muted;//Mute or not
    /**
     * Never cleared, so each instance retries at most once across all sources.
     */
    private boolean retried;//Whether a retry was done

    /**
     * Zero until onVideoSizeChanged runs, and surfaceChanged resizes only once both values are
     * positive.
     */
    private int videoWidth, videoHeight;//Video width and height

    private SurfaceView surfaceView;//Surfaceview
    private MediaPlayer mediaPlayer;//Media Player

    public SurfaceVideoPlayer(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // Registering here is what delivers surfaceCreated and surfaceDestroyed; without it
        // surfaceReady never becomes true and playback never starts.
        this.surfaceView.getHolder().addCallback(this);
    }

    /**
     * Playback is asynchronous: prepareAsync returns at once, and onPrepared later sets the flag
     * that startIfReady waits for. Any exception from creating, resetting or setting the data
     * source is reported as "set source error".
     */
    public void setSource(String meidaSource) {
        this.mediaSource = meidaSource;
        AdsdkLog.logDebug("MPlayer", "the mediaSource is " + meidaSource);
        if (TextUtils.isEmpty(meidaSource) && this.callback != null) {
            this.callback.onPlayError("mediaSource is null");
            return;
        }
        try {
            this.initPlayer();
            this.mediaPlayer.setDataSource(this.mediaSource);
            this.mediaPlayer.prepareAsync();
            AdsdkLog.logDebug("MPlayer", "prepareAsync meidia");
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onPlayError("set source error");
            }
        }
    }

    /**
     * Initialize player
     */
    private void initPlayer() {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
            if (this.muted) {
                this.mediaPlayer.setVolume(0.0F, 0.0F);
            }

            this.mediaPlayer.setScreenOnWhilePlaying(true);
            this.mediaPlayer.setOnVideoSizeChangedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnErrorListener(this);
        } else {
            // A reused player must be reset to the idle state before setDataSource, and clearing
            // preparedReady keeps startIfReady from starting it before the new onPrepared.
            this.mediaPlayer.reset();
            this.preparedReady = false;
        }
    }

    private void startIfReady() {
        try {
            if (this.preparedReady && this.surfaceReady && this.mediaPlayer != null) {
                // The holder is attached on every start, so after the surface is destroyed and
                // recreated the player draws into the new surface.
                this.mediaPlayer.setDisplay(this.surfaceView.getHolder());
                this.mediaPlayer.start();
                if (this.callback != null) {
                    this.callback.onViewShown();
                }
            }

        } catch (Exception e) {
            AdsdkLog.logDebug("MPlayer", "play error", e);
            if (this.callback != null) {
                this.callback.onPlayError("play error");
            }

        }
    }

    private void pausePlayer() {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.pause();
            }
        } catch (Exception e) {
            AdsdkLog.logDebug("MPlayer", "pause error", e);
        }

    }

    /**
     * The view's layout params must be FrameLayout params, and any failure is only logged. Example
     * with fitInside true, a 1920x1080 video (ratio 1.78) and a 1080x1920 parent (ratio 0.56): the
     * else branch sets height 1920 and width 3413 with side margins of -1166, so the view covers
     * the parent and overflows sideways. With fitInside false the same sizes give width 1080,
     * height 607 and top and bottom margins of 656, which fits inside. A video no larger than the
     * parent keeps its current params.
     */
    private void resizeSurface(View surface, int videoWidth, int videoHeight) {
        try {
            ViewGroup parentView = (ViewGroup) surface.getParent();
            int surfaceParentWidth = parentView.getWidth();
            int surfaceParentHeight = parentView.getHeight();
            if (surfaceParentWidth > 0 && surfaceParentHeight > 0) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surface.getLayoutParams();
                float ratio;
                if (this.fitInside) {
                    ratio = (float) videoWidth / (float) videoHeight;
                    if (ratio < (float) surfaceParentWidth / (float) surfaceParentHeight) {
                        layoutParams.width = surfaceParentWidth;
                        layoutParams.height = (int) ((float) surfaceParentWidth / ratio);
                        layoutParams.setMargins(0, (surfaceParentHeight - layoutParams.height) / 2, 0, (surfaceParentHeight - layoutParams.height) / 2);
                    } else {
                        layoutParams.height = surfaceParentHeight;
                        layoutParams.width = (int) ((float) surfaceParentHeight * ratio);
                        layoutParams.setMargins((surfaceParentWidth - layoutParams.width) / 2, 0, (surfaceParentWidth - layoutParams.width) / 2, 0);
                    }
                } else if (videoWidth > surfaceParentWidth || videoHeight > surfaceParentHeight) {
                    ratio = (float) videoWidth / (float) videoHeight;
                    if (ratio > (float) surfaceParentWidth / (float) surfaceParentHeight) {
                        layoutParams.width = surfaceParentWidth;
                        layoutParams.height = (int) ((float) surfaceParentWidth / ratio);
                        layoutParams.setMargins(0, (surfaceParentHeight - layoutParams.height) / 2, 0, (surfaceParentHeight - layoutParams.height) / 2);
                    } else {
                        layoutParams.height = surfaceParentHeight;
                        layoutParams.width = (int) ((float) surfaceParentHeight * ratio);
                        layoutParams.setMargins((surfaceParentWidth - layoutParams.width) / 2, 0, (surfaceParentWidth - layoutParams.width) / 2, 0);
                    }
                }

                surface.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            AdsdkLog.logDebug("MPlayer", "tryResetSurfaceSize error", e);
        }

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        AdsdkLog.logDebug("MPlayer", "onPrepared");
        this.preparedReady = true;
        this.startIfReady();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        AdsdkLog.logDebug("MPlayer", "onVideoSizeChanged");
        this.videoWidth = width;
        this.videoHeight = height;
        this.resizeSurface(this.surfaceView, width, height);
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not call onCompletion, and
     * the posted retry reruns setSource with the stored source, resetting the existing player. On
     * a second error the false return lets MediaPlayer call onCompletion, which releases the
     * player and reports onComplete.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AdsdkLog.logDebug("MPlayer", "onError:" + what + " " + extra);
        if (!this.retried) {
            this.retried = true;
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    setSource(mediaSource);
                }
            });
            AdsdkLog.logDebug("MPlayer", "retry play");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        AdsdkLog.logDebug("MPlayer", "surfaceCreated");
        this.surfaceReady = true;
        this.startIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        AdsdkLog.logDebug("MPlayer", "surfaceChanged:" + width + " " + height);
        if (this.videoHeight > 0 && this.videoWidth > 0) {
            this.resizeSurface(this.surfaceView, this.videoWidth, this.videoHeight);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        AdsdkLog.logDebug("MPlayer", "surfaceDestroyed");
        // The prepared state survives, so a later surfaceCreated resumes playback through
        // startIfReady.
        this.surfaceReady = false;
        this.pausePlayer();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        AdsdkLog.logDebug("MPlayer", "onCompletion");
        // Releasing and nulling here sends the next setSource through the new-player branch of
        // initPlayer.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.preparedReady = false;
        if (this.callback != null) {
            this.callback.onComplete();
        }

    }

    /**
     * onViewShown fires after every successful start, including resumes after the surface returns,
     * and onPlayError carries a short reason string.
     */
    public interface VideoCallback {
        void onViewShown();

        void onComplete();

        void onPlayError(String error);
    }
}
