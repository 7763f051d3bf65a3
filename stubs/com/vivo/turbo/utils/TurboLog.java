/* Stand-in for the com.vivo.turbo.utils SDK class TurboLog: only the members its callers use. */
package com.vivo.turbo.utils;

public class TurboLog {
    public static float d(java.lang.String a0, java.lang.String a1) { return 0; }
    public static boolean e(java.lang.String a0, java.lang.Exception a1) { return false; }
}
