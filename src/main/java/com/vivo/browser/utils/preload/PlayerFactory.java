/*
 * Creates the BrowserVideoPlayer for each preload controller; the method is annotated to run on
 * the main thread.
 */
package com.vivo.browser.utils.preload;

import android.support.annotation.MainThread;

import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.news.BrowserVideoPlayer;

public class PlayerFactory {
    @MainThread
    public static BrowserVideoPlayer createPlayer(VideoNetData video) {
        return new BrowserVideoPlayer(video);
    }
}
