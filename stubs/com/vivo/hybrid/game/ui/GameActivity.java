/* Stand-in for the com.vivo.hybrid.game.ui SDK class GameActivity: only the members its callers use. */
package com.vivo.hybrid.game.ui;

public class GameActivity {
    public static void launcher(android.content.Context a0, java.lang.String a1, java.lang.String a2, int a3) {  }
}
