/*
 * Single-method callback interface whose onWindowChanged takes no arguments.
 */
package com.vivo.video.online.shortvideo.feeds.listener;

public interface WindowChangeListener {

    void onWindowChanged();
}
