/*
 * Hands out freshly built player control views for the small video detail page and tears down
 * player state on release. Both obtain methods construct a new view on every call. The singleton
 * is created eagerly at class load, so its Handler binds to the looper of the thread that first
 * loads the class. release is meant for the UI thread, as its annotation states.
 */
package com.vivo.video.online.smallvideo.detail.detailpage;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.UiThread;

import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.online.smallvideo.detail.widget.SmallImmersivePlayControlView;
import com.vivo.video.online.smallvideo.detail.widget.SmallPlayControlView;
import com.vivo.video.player.PlayerController;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * SmallVideoDetailPageControl中使用到的播放器相关View缓存
 */
public class SmallPlayerViewCache {
    private static SmallPlayerViewCache instance = new SmallPlayerViewCache();

    private Handler handler = new Handler();

    //播放器view cache
    private List<SmallPlayControlView> playControlViews = new LinkedList<>();
    private List<SmallImmersivePlayControlView> immersiveControlViews = new LinkedList<>();


    /**
     * get instance.
     */
    public static SmallPlayerViewCache getInstance() {
        return instance;
    }


    @UiThread
    public SmallPlayControlView obtainPlayControlView(Context context) {
        return newPlayControlView(context);
    }

    /**
     * release cache
     */
    @UiThread
    public void release() {
        DebugLog.reset();
        // Passing null removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        releasePlayers();
        immersiveControlViews.clear();
    }

    private void releasePlayers() {
        // Loops over a snapshot so that anything a controller's release does to the list cannot
        // break the iteration.
        List<SmallPlayControlView> playControlViewCopy = new ArrayList<>(playControlViews);
        for (SmallPlayControlView playControlView : playControlViewCopy) {
            PlayerController playerController = playControlView.getPlayerController();
            if (playerController != null) {
                playerController.release();
            }
        }
        // Cleared only after every listed controller has been released.
        playControlViews.clear();
    }

    private SmallPlayControlView newPlayControlView(Context context) {
        return new SmallPlayControlView(context);
    }

    /**
     * 创建沉浸式播放器view
     *
     * @return 播放器view
     */
    @UiThread
    public SmallImmersivePlayControlView obtainImmersivePlayControlView(Context context) {
        return newImmersivePlayControlView(context);
    }


    private SmallImmersivePlayControlView newImmersivePlayControlView(Context context) {
        return new SmallImmersivePlayControlView(context);
    }
}
