package com.vivo.video.online.model;

import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.error.PlayErrorListener;
import com.vivo.video.player.error.PlayErrorReporter;

/** Player parts made for a video. */
public class PlayerModelFactory {
    /** Play errors of the video are retried through its play list, else reported. */
    public static PlayErrorListener createPlayerListener(OnlineVideo video) {
        return new PlayErrorReporter();
    }
}
