package com.vivo.video.player.realplayer;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kernel types of PlayerFactory.createPlayer: 0 a player of its own, 1 the shared one.
 */
public class RealPlayerFactory {

    @IntDef({0, 1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PLAYER_SDK_TYPE {
    }
}
