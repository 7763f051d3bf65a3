/*
 * Callback with no arguments, fired when a countdown finishes.
 */
package com.vivo.video.online.shortvideo.immersive.scroll;

public interface CountDownEndListener {
    void onCountDownEnd();
}
