/* Stand-in for the com.vivo.game.os.utils SDK class HybridUtil: only the members its callers use. */
package com.vivo.game.os.utils;

public class HybridUtil {
    public static void checkOffscreenLauncherType(android.content.Context a0, java.lang.String a1, java.lang.String a2, int a3, com.vivo.a.b.a.b a4) {  }
    public static int dipToPx(android.content.Context a0, float a1) { return 0; }
    public static boolean isSupportGameCardV7(android.app.Activity a0) { return false; }
    public static boolean isSupportGameCardV7(android.content.Context a0) { return false; }
    public static boolean isSupportOffscreen(android.content.Context a0) { return false; }
    public static android.graphics.drawable.Drawable loadScaledDrawable(android.content.Context a0, int a1, int a2, int a3) { return null; }
    public static void showQuitShortcutCard(android.app.Activity a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, int a4, boolean a5, java.lang.String a6, boolean a7, com.vivo.a.b.a.b a8) {  }
    public static void startOffscreenGame(android.content.Context a0, java.lang.String a1, boolean a2, com.vivo.sdk.launch.callback.LaunchCallback a3) {  }
}
