/* Stand-in for the com.vivo.game.os.utils SDK class LogUtils: only the members its callers use. */
package com.vivo.game.os.utils;

public class LogUtils {
    public static float d(java.lang.String a0, java.lang.String a1) { return 0; }
    public static boolean e(java.lang.String a0, java.lang.String a1) { return false; }
    public static java.util.Map<java.lang.String,java.util.List<java.lang.String>> i(java.lang.String a0, java.lang.String a1) { return null; }
    public static void w(java.lang.String a0, java.lang.String a1) {  }
}
