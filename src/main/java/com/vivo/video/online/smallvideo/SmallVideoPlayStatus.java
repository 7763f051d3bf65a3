package com.vivo.video.online.smallvideo;

import android.app.Activity;

/**
 * 小视频播放相关状态提供。
 */
public interface SmallVideoPlayStatus {

    /**
     * 任意小视频界面是否在播放
     */
    public boolean isPlaying();

    /**
     * 指定界面是否在播放
     */
    public boolean isPlayingIn(Activity activity);

    /**
     * 任意小视频界面的播放是否暂停
     */
    public boolean isPaused();
}
