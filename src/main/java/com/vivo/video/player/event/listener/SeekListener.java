/*
 * Callback for a seek, receiving the player and start and end ints.
 */
package com.vivo.video.player.event.listener;

import com.vivo.video.player.core.BasePlayer;

public interface SeekListener {
    void onSeek(BasePlayer player, int start, int end);
}
