/*
 * Preloads one bean on a player taken from DefaultPlayer.getDefaultPlayerInstance(). The
 * constructor initializes the player and installs listeners; startPreload binds the bean and
 * reports the start; stopPreload stops and then releases the player. The lifecycle callbacks copy
 * the player's state into the state field, with reset, release and errors all mapping to IDLE. The
 * prepared callback reports the bean as preloaded. Info and errors are logged, and progress is
 * ignored.
 */
package com.vivo.video.player.preload;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayerController;
import com.vivo.video.player.core.BasePlayer;
import com.vivo.video.player.core.DefaultPlayer;
import com.vivo.video.player.core.VideoPlayer;
import com.vivo.video.player.event.listener.ErrorListener;
import com.vivo.video.player.event.listener.InfoListener;
import com.vivo.video.player.event.listener.ListenerUtils;
import com.vivo.video.player.event.listener.PlayerLifeCycleListener;
import com.vivo.video.player.event.listener.ProgressListener;

public class PreloadPlayerController {
    /**
     * Starts as IDLE and changes only through the listener callbacks installed in setupPlayer.
     */
    private PlayerController.State state = PlayerController.State.IDLE;
    private BasePlayer player;
    private PlayerBean bean;


    public PreloadPlayerController(PlayerBean bean) {
        this.bean = bean;
        // Setup runs in the constructor, so the listeners are attached before startPreload binds
        // the bean.
        setupPlayer();
    }

    public void startPreload() {
        // A null bean fails here, at the title log, before anything is bound.
        Logger.info("PreloadPlayerController", "startPreload: title: " + bean.title);
        player.bindBean(bean);
        PreloadedVideos.reportStartPreload(bean);
    }

    public void stopPreload() {
        Logger.info("PreloadPlayerController", "stop: title." + bean.title);
        // Stops before releasing. The STOPPED and IDLE states follow only from the player's
        // callbacks.
        player.stop();
        player.release();
    }

    private void setupPlayer() {
        player = DefaultPlayer.getDefaultPlayerInstance();
        player.init();
        player.addStateListener(new PlayerLifeCycleListener() {
            @Override
            public void onIdle() {
                state = PlayerController.State.IDLE;
            }

            @Override
            public void onPreparing() {
                state = PlayerController.State.PREPARING;
            }

            @Override
            public void onPrepared() {
                state = PlayerController.State.PREPARED;
                // The bean counts as preloaded for reporting once the player reaches prepared.
                PreloadedVideos.reportPreloaded(bean);
            }

            @Override
            public void onStarted() {
                state = PlayerController.State.STARTED;
            }

            @Override
            public void onPaused() {
                state = PlayerController.State.PAUSED;
            }

            @Override
            public void onStopped() {
                state = PlayerController.State.STOPPED;
            }

            public void onReset() {
                state = PlayerController.State.IDLE;
            }

            @Override
            public void onReleased() {
                state = PlayerController.State.IDLE;
            }

            @Override
            public void onFirstStarted(boolean b) {
                ListenerUtils.setListenerEnabled(this, b);
            }
        });
        player.addProgressListener(new ProgressListener() {
            @Override
            public void onProgress(BasePlayer player, long progress) {

            }
        });
        player.addErrorListener(new ErrorListener() {
            @Override
            public void onError(BasePlayer player, String what, int extra) {
                Logger.error("PreloadPlayerController", "onError: main: " + what + ", sub: " + extra);
                // Any error returns the tracked state to IDLE; nothing is retried.
                state = PlayerController.State.IDLE;
            }
        });
        player.addInfoListener(new InfoListener() {
            @Override
            public void onInfo(VideoPlayer player, int what, int extra) {
                Logger.info("PreloadPlayerController", "onInfo: main: " + what + ", sub: " + extra);
            }
        });
    }

    public PlayerBean getBean() {
        return bean;
    }
}
