/*
 * Event carrying a player lifecycle state as an int tagged with the PlayerState annotation.
 */
package com.vivo.video.baselibrary.lifecycle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放器生命周期状态变更事件
 */
public class PlayerStateChangeEvent {
    public int state;

    public PlayerStateChangeEvent(@PlayerState int state) {
        this.state = state;
    }

    /**
     * CLASS retention records the annotation in class files, but it is not readable through
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface PlayerState {
    }
}
