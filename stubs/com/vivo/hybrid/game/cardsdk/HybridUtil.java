/* Stand-in for the game-card SDK's check: no game-card platform is installed on this host, so no
 * version of it is supported. */
package com.vivo.hybrid.game.cardsdk;

import android.content.Context;

public class HybridUtil {
    public static boolean isSupportGameCard(Context context, int version) {
        return false;
    }
}
