/*
 * Starts a game through one of two engines, preferring the offscreen one and falling back to the
 * game-card one. It can also report whether either engine is available.
 */
package com.vivo.game.embed;

import android.content.Context;

public class GameLauncher {

    public static void launchGame(Context context, String appId, String source, String channelInfo, boolean keepLive, boolean isOpenMenu){
        if(com.vivo.game.os.utils.HybridUtil.isSupportOffscreen(context)) {
            com.vivo.game.os.ui.GameActivity.launcher(context, appId, source, channelInfo, keepLive, isOpenMenu);
        } else if(com.vivo.hybrid.game.cardsdk.HybridUtil.isSupportGameCard(context, 1)) {
            com.vivo.hybrid.game.ui.GameActivity.launcher(context, appId, source, 1);
        }
    }

    /**
     * Applies the same two checks, in the same order, as launchGame.
     */
    public static boolean isGameSupported(Context ctx) {
        if(com.vivo.game.os.utils.HybridUtil.isSupportOffscreen(ctx)){
            return true;
        } else if(com.vivo.hybrid.game.cardsdk.HybridUtil.isSupportGameCard(ctx, 1)){
            return true;
        } else {
            return false;
        }
    }

}
