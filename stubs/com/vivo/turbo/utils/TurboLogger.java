/* Stand-in for the com.vivo.turbo.utils SDK class TurboLogger: only the members its callers use. */
package com.vivo.turbo.utils;

public class TurboLogger {
    public static void debug(java.lang.String a0, java.lang.Exception a1) {  }
    public static void debug(java.lang.String a0, java.lang.InterruptedException a1) {  }
    public static void debug(java.lang.String a0, java.lang.String a1) {  }
    public static int info(java.lang.String a0, java.lang.Exception a1) { return 0; }
    public static int info(java.lang.String a0, java.lang.String a1) { return 0; }
    public static void log(java.lang.String a0, java.lang.Exception a1) {  }
    public static void log(java.lang.String a0, java.lang.String a1) {  }
    public static void warn(java.lang.String a0, java.lang.String a1) {  }
}
