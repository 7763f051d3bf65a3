/* Stand-in for the com.vivo.android.base.log SDK class LogUtils: only the members its callers use. */
package com.vivo.android.base.log;

public class LogUtils {
    public static float d(java.lang.String a0, java.lang.String a1) { return 0; }
    public static float d(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) { return 0; }
    public static void debug(java.lang.String a0, java.lang.String a1) {  }
    public static void def(java.lang.String a0, java.lang.String a1) {  }
    public static boolean e(java.lang.String a0, java.lang.String a1) { return false; }
    public static boolean e(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) { return false; }
    public static void error(java.lang.String a0, java.lang.String a1) {  }
    public static void error(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) {  }
    public static java.util.Map<java.lang.String,java.util.List<java.lang.String>> i(java.lang.String a0, java.lang.String a1) { return null; }
    public static int info(java.lang.String a0, java.lang.String a1) { return 0; }
    public static void logUrl(java.lang.String a0, java.lang.String a1, java.lang.String a2) {  }
    public static void verbose(java.lang.String a0, java.lang.String a1) {  }
    public static void w(java.lang.String a0, java.lang.String a1) {  }
    public static void w(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) {  }
    public static void warn(java.lang.String a0, java.lang.String a1) {  }
    public static void warn(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) {  }
}
