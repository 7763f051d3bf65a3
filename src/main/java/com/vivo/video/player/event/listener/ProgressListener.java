/*
 * Callback receiving the player and a progress value as a long.
 */
package com.vivo.video.player.event.listener;

import com.vivo.video.player.core.BasePlayer;

public interface ProgressListener {
    void onProgress(BasePlayer player, long progress);
}
