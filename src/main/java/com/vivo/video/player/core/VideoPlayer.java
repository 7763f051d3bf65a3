/*
 * Defines the playback contract a player wrapper implements. It covers where the video comes from
 * (bean, texture view or player view) and listener registration for progress, errors, lifecycle,
 * preparation, size, info and tracks. It also covers the lifecycle commands from init through
 * release and read-outs of position, duration, buffering and volume. BasePlayer implements it with
 * defaults for init and release, leaving the rest to its concrete subclasses.
 */
package com.vivo.video.player.core;

import android.support.annotation.FloatRange;
import android.view.TextureView;

import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayerView;
import com.vivo.video.player.event.listener.EmptyListener;
import com.vivo.video.player.event.listener.ErrorListener;
import com.vivo.video.player.event.listener.InfoListener;
import com.vivo.video.player.event.listener.PlayerLifeCycleListener;
import com.vivo.video.player.event.listener.PrepareListener;
import com.vivo.video.player.event.listener.ProgressListener;
import com.vivo.video.player.event.listener.SeekListener;
import com.vivo.video.player.lifecycle.LifecycleTag;

public interface VideoPlayer {
    // 设置播放的video
    void setDataSource(PlayerBean bean);

    void setTextureView(TextureView view);

    void setPlayerView(PlayerView playerView);

    void addProgressListener(ProgressListener listener);

    void addErrorListener(ErrorListener listener);

    void addStateListener(PlayerLifeCycleListener listener);

    void setLifecycleTag(LifecycleTag tag);

    void addPrepareListener(PrepareListener listener);

    void addVideoSizeListener(SeekListener listener);

    void addInfoListener(InfoListener listener);

    void addTrackListener(EmptyListener listener);

    void init();

    void release();

    void start();

    void pause();

    void resume();

    void seekTo(int position);

    void stop();

    void setSpeed(float speed);

    /**
     * Callers must pass a value from 0.0 to 1.0; the annotation is checked by lint, not at run
     * time.
     */
    void setVolume(@FloatRange(from=0.0, to=1.0) float value);

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getBufferedPercent();

    // 获取音量
    float getVolume();
}
