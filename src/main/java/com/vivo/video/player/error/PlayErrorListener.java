/*
 * Callback for a player error code, given the controller and the event listener that receive the
 * outcome.
 */
package com.vivo.video.player.error;

import android.support.annotation.NonNull;

import com.vivo.video.player.PlayerController;
import com.vivo.video.player.PlayerEventListener;

public interface PlayErrorListener {
    void onPlayError(String errorCode, @NonNull PlayerController controller, @NonNull PlayerEventListener eventListener);
}
