/* Stand-in for the game-card SDK's game activity. It is only reached when the game-card platform
 * is supported, which on this host it never is. */
package com.vivo.hybrid.game.ui;

import android.content.Context;

public class GameActivity {
    public static void launcher(Context context, String appId, String sourceType, int version) {
    }
}
