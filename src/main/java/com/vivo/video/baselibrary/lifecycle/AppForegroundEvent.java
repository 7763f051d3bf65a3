/*
 * Posted on foreground changes; state is 1 for foreground and 2 for background.
 */
package com.vivo.video.baselibrary.lifecycle;

/**
 * app生命周期变更事件
 */
public class AppForegroundEvent {
    public int state;

    public AppForegroundEvent(int state) {
        this.state = state;
    }
}
