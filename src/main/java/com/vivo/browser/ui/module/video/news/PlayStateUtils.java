/*
 * Groups the integer play statuses kept on video items (getIndex) into stopped, started,
 * buffering, idle-or-end and playing checks. One status can fall in several groups; for example, 3
 * is started, buffering and playing.
 */
package com.vivo.browser.ui.module.video.news;

public class PlayStateUtils {

    public static boolean isStoppedState(int state) {
        return state == 0 || state == 5 || state == 101
                || state == 102;
    }

    public static boolean isStartedState(int state) {
        return state == 1 || state == 2
                || state == 3;
    }

    public static boolean isBufferingState(int state) {
        return state == 3;
    }

    /**
     * Idle (0) or played to the end (5): the video starts again from the beginning.
     */
    public static boolean isIdleOrEnd(int state) {
        return state == 0 || state == 5;
    }

    public static boolean isPlaying(int state) {
        return state == 3;
    }
}
