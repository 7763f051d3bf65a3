/*
 * Callback interface pairing onShow and onHide, both without arguments.
 */
package com.vivo.video.online.shortvideo.feeds.listener;

public interface FeedsVisibilityListener {

    void onShow();

    void onHide();
}
