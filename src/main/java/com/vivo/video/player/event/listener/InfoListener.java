/*
 * Callback for player info events, carrying an integer code and an extra value.
 */
package com.vivo.video.player.event.listener;

import com.vivo.video.player.core.VideoPlayer;

public interface InfoListener {
    void onInfo(VideoPlayer player, int what, int extra);
}
