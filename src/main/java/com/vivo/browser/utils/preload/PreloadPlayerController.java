/*
 * Pairs one video with a BrowserVideoPlayer of its own. The constructor creates that player
 * through PlayerFactory, which is annotated for the main thread. startPreload starts loading and
 * records the video in PreloadVideoCache as preloaded, and release frees the player.
 */
package com.vivo.browser.utils.preload;

import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.news.BrowserVideoPlayer;
import com.vivo.android.base.log.LogUtils2;

public class PreloadPlayerController {
    private BrowserVideoPlayer player;
    private VideoNetData video;

    public PreloadPlayerController(VideoNetData video) {
        this.video = video;
        initPlayer();
    }

    public void startPreload() {
        LogUtils2.info("PreloadPlayerController", "startPreload: title: " + video.getTitle());
        player.preload(video);
        PreloadVideoCache.markPreloaded(video);
    }

    public void release() {
        player.onReleased();
    }

    private void initPlayer() {
        player = PlayerFactory.createPlayer(video);
        LogUtils2.debug("PreloadPlayerController", "new preload browserPlayer:" + player);
    }

    public VideoNetData getVideo() {
        return video;
    }
}
