/*
 * Defines the capability contract that PlayerFeatureRegistry consults, so playback code can ask
 * about a player's surface, controls, controller and frame capture without knowing which player
 * implementation is behind it.
 */
package com.vivo.video.player.feature;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.video.player.core.BasePlayer;

public interface PlayerFeatures {

    /**
     * 当前播放器是否可以使用
     */
    boolean isAvailable();

    /**
     * 是否需要在每次进入播放页重新创建SurfaceView
     */
    boolean needsSurfaceRecreate();

    /**
     * 返回当前播放器的控制器
     */
    BasePlayer getController();

    /**
     * 播放view中是否需要显示控制View
     */
    boolean shouldShowControls();

    /**
     * @param view
     * @return 捕获当前播放的视频帧
     */
    Bitmap captureFrame(View view);
}
