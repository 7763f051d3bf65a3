/*
 * Callback invoked with the player when it reports preparation.
 */
package com.vivo.video.player.event.listener;

import com.vivo.video.player.core.BasePlayer;

public interface PrepareListener {
    void onPrepare(BasePlayer player);
}
