/*
 * Plays a video source through MediaPlayer onto a TextureView, reusing
 * SurfaceVideoPlayer.VideoCallback for events. onPrepared and onSurfaceTextureAvailable each set a
 * flag and call startIfReady. Once both flags are set, startIfReady wraps the view's
 * SurfaceTexture in a Surface and starts playback. Size changes from the player, the texture or
 * the parent's layout resize the view within its RelativeLayout parent according to the fit mode.
 * Completion keeps the player, so release must be called to free the MediaPlayer and the Surface.
 */
package com.vivo.adsdk.common.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.common.threadpool.ThreadUtils;

public class TextureVideoPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {
    private String mediaSource;//Video source
    private SurfaceVideoPlayer.VideoCallback callback;//Playback callback
    private boolean fitInside = false;//Whether to fill
    private boolean surfaceReady = false;//Surface Ready tag
    private boolean preparedReady = false;//The MediaPlayer is ready
    private boolean muted = false;//Mute
    private boolean retried = false;//Retry or not

    /**
     * -1 marks the size as unknown, and every resize path checks for positive values, which only
     * onVideoSizeChanged sets.
     */
    private int videoWidth = -1;//Video width
    private int videoHeight = -1;//Video height

    private TextureView textureView;//Target texture view
    /**
     * Wraps the TextureView's SurfaceTexture; it is created lazily in startIfReady and released
     * when the texture is destroyed or on release.
     */
    private Surface surface;//surface
    private MediaPlayer mediaPlayer;//MediaPlayer

    /**
     * The view must already have a ViewGroup parent, because the parent is read here to watch its
     * layout. A change in the parent's bounds reruns resizeSurface once a video size is known,
     * since the parent size is the input to the scaling.
     */
    public TextureVideoPlayer(TextureView textureView) {
        this.textureView = textureView;
        this.textureView.setSurfaceTextureListener(this);
        ((ViewGroup) this.textureView.getParent()).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if ((left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) && (TextureVideoPlayer.this.videoWidth > 0 || TextureVideoPlayer.this.videoHeight > 0)) {
                    TextureVideoPlayer.this.resizeSurface(TextureVideoPlayer.this.textureView, TextureVideoPlayer.this.videoWidth, TextureVideoPlayer.this.videoHeight);
                }

            }
        });
    }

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
            // reset returns a reused player to idle so setDataSource can follow, and clearing
            // preparedReady blocks startIfReady until the new onPrepared.
            this.mediaPlayer.reset();
            this.preparedReady = false;
        }

    }

    public void setCallback(SurfaceVideoPlayer.VideoCallback callback) {
        this.callback = callback;
    }

    /**
     * prepareAsync returns at once, and onPrepared later lets startIfReady run; exceptions from
     * setup are reported as "set source error".
     */
    public void setSource(String meidaSource) {
        this.mediaSource = meidaSource;
        AdsdkLog.logDebug("MPlayer", "the mediaSource is " + meidaSource);
        if (TextUtils.isEmpty(meidaSource) && this.callback != null) {
            this.callback.onPlayError("mediaSource is null");
        } else {
            AdsdkLog.logInfo("MPlayer", "The HardwareAccelerated:"+textureView.isHardwareAccelerated());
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

    }

    /**
     * Only muting touches a live player: passing false changes the flag for players created later
     * but does not restore the volume of the current one.
     */
    public void setMuted(boolean mutedFlag) {
        this.muted = mutedFlag;
        if (mutedFlag && this.mediaPlayer != null) {
            this.mediaPlayer.setVolume(0.0F, 0.0F);
        }

    }

    private void startIfReady() {
        try {
            if (this.preparedReady && this.surfaceReady && this.mediaPlayer != null) {
                // A Surface is built from the current SurfaceTexture only when none exists or the
                // old one is invalid. Repeated starts therefore reuse it, and a start after the
                // texture was destroyed gets a fresh one.
                if (this.surface == null || !this.surface.isValid()) {
                    this.surface = new Surface(this.textureView.getSurfaceTexture());
                }

                this.mediaPlayer.setSurface(this.surface);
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
     * Steps run in the order stop, reset, release. A failing stop is logged and the later steps
     * still run. If reset or release throws, mediaPlayer and callback stay set, but the Surface is
     * still released below.
     */
    public void release() {
        if (this.mediaPlayer != null) {
            AdsdkLog.logDebug("MPlayer", "realese MPlayer");

            try {
                this.mediaPlayer.stop();
            } catch (Exception e) {
                AdsdkLog.logDebug("MPlayer", "stop Mediaplayer error", e);
            }

            try {
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                this.callback = null;
            } catch (Exception e) {
                AdsdkLog.logDebug("MPlayer", "release Mediaplayer error", e);
            }
        }

        // Once release succeeds the callback is null, so a later setSource reports errors only if
        // setCallback is called again.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }

    }

    /**
     * Applies at once when a video size is known; otherwise the next size report uses the new
     * mode.
     */
    public void setFitMode(boolean fitInside) {
        this.fitInside = fitInside;
        if (this.textureView != null && this.videoWidth > 0 && this.videoHeight > 0) {
            this.resizeSurface(this.textureView, this.videoWidth, this.videoHeight);
        }

    }

    /**
     * Expects RelativeLayout params. Example with fitInside false, a 1280x720 video (ratio 1.78)
     * and a 1000x1000 parent: since 1.78 is above 1.0, width becomes 1000, height 562 and top and
     * bottom margins 219, so the video fits inside. With fitInside true the same sizes give height
     * 1000, width 1777 and side margins of -388, covering the parent. A video within the parent's
     * size with fitInside false leaves the params unchanged.
     */
    private void resizeSurface(View surface, int videoWidth, int videoHeight) {
        try {
            ViewGroup parentView = (ViewGroup) surface.getParent();
            int surfaceParentWidth = parentView.getWidth();
            int surfaceParentHeight = parentView.getHeight();
            if (surfaceParentWidth > 0 && surfaceParentHeight > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surface.getLayoutParams();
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

    /**
     * Both getters return 0 when no player exists, such as before setSource or after release.
     */
    public int getCurrentPosition() {
        return this.mediaPlayer != null ? this.mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return this.mediaPlayer != null ? this.mediaPlayer.getDuration() : 0L;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        AdsdkLog.logDebug("MPlayer", "onPrepared");
        this.preparedReady = true;
        this.startIfReady();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        AdsdkLog.logDebug("MPlayer", "onVideoSizeChanged " + width + " " + height);
        this.videoWidth = width;
        this.videoHeight = height;
        this.resizeSurface(this.textureView, width, height);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AdsdkLog.logDebug("MPlayer", "onError:" + what + " " + extra);
        // One retry per instance, since the flag is never cleared. Returning true suppresses
        // onCompletion, while the second error returns false, so MediaPlayer then calls
        // onCompletion and the callback's onComplete.
        if (!this.retried) {
            this.retried = true;
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    TextureVideoPlayer.this.setSource(TextureVideoPlayer.this.mediaSource);
                }
            });
            AdsdkLog.logDebug("MPlayer", "retry play");
            return true;
        } else {
            return false;
        }
    }

    /**
     * The player is kept in its completed state rather than released here, so getCurrentPosition
     * and getDuration still read from it until release.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        AdsdkLog.logDebug("MPlayer", "onCompletion");
        if (this.callback != null) {
            this.callback.onComplete();
        }

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        AdsdkLog.logDebug("MPlayer", "onSurfaceTextureAvailable");
        // Texture availability is one of the two gates, so if onPrepared came first, playback
        // starts here.
        this.surfaceReady = true;
        this.startIfReady();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        AdsdkLog.logDebug("MPlayer", "onSurfaceTextureSizeChanged:" + width + " " + height);
        if (this.videoHeight > 0 && this.videoWidth > 0) {
            this.resizeSurface(this.textureView, this.videoWidth, this.videoHeight);
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        AdsdkLog.logDebug("MPlayer", "onSurfaceTextureDestroyed");
        // Clearing the flag holds playback until the texture is available again. Returning true
        // lets the TextureView release the SurfaceTexture itself.
        this.surfaceReady = false;
        this.pausePlayer();
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    /**
     * Called for each new frame, and nothing is needed per frame.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
