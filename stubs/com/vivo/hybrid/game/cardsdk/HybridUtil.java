/* Stand-in for the com.vivo.hybrid.game.cardsdk SDK class HybridUtil: only the members its callers use. */
package com.vivo.hybrid.game.cardsdk;

public class HybridUtil {
    public static boolean isSupportGameCard(android.content.Context a0, int a1) { return false; }
}
