/*
 * Event pairing a playback state code with the id of the video it applies to; @Keep guards it from
 * removal by code shrinking.
 */
package com.vivo.video.player.event;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;

@Keep
public class PlayStateChangeEvent {

    /**
     * Lint restricts values annotated with it to START, PAUSE or STOP.
     */
    @IntDef({START, PAUSE, STOP}) public @interface PlayState {
    }

    public static final int START = 100;

    public static final int PAUSE = 101;

    public static final int STOP = 102;

    // 播放状态
    public int state;

    // 需要变化的videoId
    public String videoId;

    public PlayStateChangeEvent(@PlayState int state, String videoId) {
        this.state = state;
        this.videoId = videoId;
    }
}
