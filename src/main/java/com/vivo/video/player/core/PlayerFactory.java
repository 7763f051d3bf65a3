/*
 * Creates the default playback object, choosing the kernel strategy from the preload mode.
 * createDefault() passes 0 in default mode and 1 otherwise. Type 0 wraps a new UnitedPlayer in
 * RealPlayerSdk on each call. Type 1 wraps one lazily built SdkAwarePlayer, kept in a static
 * field, in a new SinglePlayerSdk on each call. Any other type yields null.
 */
package com.vivo.video.player.core;

import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.player.realplayer.RealPlayerFactory;

public class PlayerFactory {


    /**
     * Every type-1 wrapper shares this one instance.
     */
    private static UnitedPlayer sharedRealPlayer;

    public static BasePlayer createDefault() {
        return createPlayer(PreloadPlayerManager.isDefaultMode() ? 0 : 1);
    }

    public static BasePlayer createPlayer(@RealPlayerFactory.PLAYER_SDK_TYPE int type) {
        if (type == 0) {
            UnitedPlayer realPlayer = null;
            try {
                realPlayer = new UnitedPlayer(GlobalContext.getContext());
            } catch (Exception e) {
                Logger.logException(e);
            }
            // If the constructor threw, the exception is only logged and the wrapper receives
            // null.
            return new RealPlayerSdk(realPlayer);
        } else if (type == 1) {
            // A failed build leaves this null, so the next type-1 call tries again; the build time
            // is logged on each try.
            if (sharedRealPlayer == null) {
                SdkAwarePlayer result = null;
                long start = System.currentTimeMillis();
                try {
                    result = new SdkAwarePlayer(GlobalContext.getContext());
                } catch (Exception e) {
                    Logger.logException(e);
                }
                long end = System.currentTimeMillis();
                sharedRealPlayer = result;
                Logger.debug("RealPlayerFactory", "build player cost time: " + (end - start) + " ms");
            }

            return new SinglePlayerSdk(sharedRealPlayer);

        }

        return null;
    }
}
