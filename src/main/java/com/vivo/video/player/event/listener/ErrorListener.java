/*
 * Callback for a player error given as a string code plus an integer extra.
 */
package com.vivo.video.player.event.listener;

import com.vivo.video.player.core.BasePlayer;

public interface ErrorListener {
    void onError(BasePlayer player, String what, int extra);
}
