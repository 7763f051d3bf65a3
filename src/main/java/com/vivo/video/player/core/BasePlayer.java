/*
 * Builds playback objects for a requested PlayerType and gives them shared default behaviour.
 * create() maps UNITED_PLAYER to PlayerFactory.createDefault(), IJK_PLAYER to a RealPlayerSdk over
 * an IJK-kind UnitedPlayer, and any other type to a controller from PlayerFeatureRegistry, falling
 * back to a RealPlayerSdk over a MediaPlayer-kind UnitedPlayer. Concrete subclasses supply the
 * VideoPlayer commands, while init() does nothing and release() only calls stop(). The notify and
 * query methods hold no logic of their own and hand this player to the matching PlayerUtils static
 * helper.
 */
package com.vivo.video.player.core;

import android.support.annotation.MainThread;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayerType;
import com.vivo.video.player.event.listener.BaseCallback;
import com.vivo.video.player.event.listener.EmptyListener;
import com.vivo.video.player.event.listener.InfoListener;
import com.vivo.video.player.event.listener.PrepareListener;
import com.vivo.video.player.event.listener.SeekListener;
import com.vivo.video.player.feature.PlayerFeatureRegistry;

public abstract class BasePlayer implements VideoPlayer {

    protected BasePlayer self = this;

    /**
     * 实例化播放器
     */
    @MainThread public static BasePlayer create(PlayerType type) {
        BasePlayer player;
        switch (type) {
            case UNITED_PLAYER:
                // Through createDefault the result depends on the preload mode: default mode gives
                // a fresh RealPlayerSdk, and any other mode gives a SinglePlayerSdk over one
                // kernel shared by all such wrappers.
                player = getDefaultPlayerInstance();
                break;
            case IJK_PLAYER:
                player = createIjkPlayer();
                break;
            default:
                // A null here means nothing is registered for this type, so the MediaPlayer-backed
                // kernel is used instead of returning null.
                player = PlayerFeatureRegistry.getInstance().getController(type);
                if (player == null) {
                    player = createMediaPlayer();
                }
                break;
        }

        return player;
    }

    private static UnitedPlayer unitedPlayer;

    private static BasePlayer getDefaultPlayerInstance() {
        return PlayerFactory.createDefault();
    }

    private static BasePlayer createMediaPlayer() {
        // Each call builds a new kernel from the application context; the IJK variant below
        // differs only in the Constants.PlayerType it passes.
        return new RealPlayerSdk(new UnitedPlayer(GlobalContext.getContext(), Constants.PlayerType.MEDIA_PLAYER));
    }

    private static BasePlayer createIjkPlayer() {
        return new RealPlayerSdk(new UnitedPlayer(GlobalContext.getContext(), Constants.PlayerType.IJK_PLAYER));
    }

    /**
     * Kernels that need no set-up before use keep this empty.
     */
    @Override
    public void init() {
    }

    /**
     * Kernels shared between wrappers are only stopped, not freed.
     */
    @Override
    public void release() {
        // stop() is left to the concrete subclass, so a subclass that must free native resources
        // has to override release() itself.
        stop();
    }

    public void notifyVideoSize(int currentPosition, int buffer) {
        PlayerUtils.onVideoSizeChanged(this, currentPosition, buffer);
    }

    public void notifyEvent(BaseCallback callback) {
        PlayerUtils.onEventA(this, callback);
    }

    public void notifyBufferEvent(InfoListener listener) {
        PlayerUtils.onBufferEvent(this, listener);
    }

    public void notifyStateChanged(PrepareListener listener) {
        PlayerUtils.onStateChanged(this, listener);
    }

    public void notifyProgress(EmptyListener listener) {
        PlayerUtils.onProgress(this, listener);
    }

    public void notifyError(SeekListener listener) {
        PlayerUtils.onError(this, listener);
    }

    public void bindBean(PlayerBean bean) {
        PlayerUtils.onBeanChanged(this, bean);
    }

    public int getState() {
        return PlayerUtils.getState(this);
    }

    public boolean isError() {
        return PlayerUtils.isError(this);
    }

    public void onRelease() {
        PlayerUtils.onRelease(this);
    }

    public String getKernelName(){
        return PlayerUtils.getKernelName(this);
    }

    public String getPlayerInfo(){
        return PlayerUtils.getPlayerInfo(this);
    }

    public String getDebugInfo(){
        return PlayerUtils.getDebugInfo(this);
    }
}
