/*
 * Contract through which outside code drives a player view of type T: attaching it to a container
 * with a PlayerBean, querying position, duration and state, starting, pausing and stopping, and
 * passing on listeners and retry settings. PlayControlWrapper implements it by delegating to the
 * view and its PlayerController.
 */
package com.vivo.video.player;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.vivo.video.player.lifecycle.ReleaseCallback;
import com.vivo.video.player.error.PlayErrorListener;
import com.vivo.video.player.fullscreen2.FullscreenListener;
import com.vivo.video.player.model.OnlineVideoRetryModel;

/**
 * 播放控制视图，用来控制播放器view
 *
 * @param <T> 播放控件类型
 */

public interface PlayControlView<T extends BasePlayControlView> {

    T getView();

    /**
     * PlayControlWrapper passes the value unchanged to the controller's seekTo.
     */
    void seekTo(int percent);

    void attachToViewWithoutFlag(ViewGroup dv, PlayerBean bean);

    /**
     * PlayControlWrapper passes the inverse of withoutReplay to the view's setPlayBean.
     */
    void attachToView(ViewGroup dv, PlayerBean bean, boolean withoutReplay);

    void setPlayerBean(PlayerBean bean, boolean withoutReplay);

    void setPlayerListener(PlayErrorListener encodeVideoPlayError);

    void setReportHandler(ReportHandler reportHandler);

    void setOnPlayCompleteListener(ReleaseCallback completeListener);

    void setLockStateListener(FullscreenListener lockStateListener);

    void setRetryUrlModel(OnlineVideoRetryModel model);

    void setMuted(boolean mute);

    PlayerBean getPlayerBean();

    void setLooping(boolean looping);

    boolean isPlaying();

    boolean isPrepared();

    boolean isFullScreen();

    boolean isLocked();

    int getCurrentPosition();

    int getDuration();

    void play();

    void pause();

    void stopPlayback();

    void onResume();

    void onDestroy();

    @Nullable
    Bitmap getCoverBitmap();

    @Nullable
    Bitmap getCurrentFrame();
}
