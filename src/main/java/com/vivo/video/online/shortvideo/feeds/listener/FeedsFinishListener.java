/*
 * Single-method callback interface whose onFinish takes no arguments.
 */
package com.vivo.video.online.shortvideo.feeds.listener;

public interface FeedsFinishListener {

    void onFinish();
}
