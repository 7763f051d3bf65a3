/*
 * Abstract BasePlayer subclass that re-exposes PlayerFactory.createDefault() as a public static
 * call.
 */
package com.vivo.video.player.core;

import android.support.annotation.MainThread;

public abstract class DefaultPlayer extends BasePlayer {
    @MainThread
    public static BasePlayer getDefaultPlayerInstance() {
        return PlayerFactory.createDefault();
    }
}
