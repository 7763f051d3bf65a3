/* Stand-in for the com.vivo.pointsdk.util SDK class Logger: only the members its callers use. */
package com.vivo.pointsdk.util;

public class Logger {
    public static void debug(java.lang.String a0, java.lang.String a1) {  }
    public static void debug(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) {  }
    public static void debug(java.lang.String a0, java.lang.String a1, java.lang.ReflectiveOperationException a2) {  }
    public static void debug(java.lang.String a0, java.lang.String a1, java.lang.Throwable a2) {  }
    public static void error(java.lang.String a0, java.lang.String a1) {  }
    public static void error(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) {  }
    public static void error(java.lang.String a0, java.lang.String a1, java.lang.Throwable a2) {  }
    public static int info(java.lang.String a0, java.lang.String a1) { return 0; }
    public static void logError(java.lang.String a0, java.lang.String a1) {  }
    public static void logError(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) {  }
    public static void logError(java.lang.String a0, java.lang.String a1, java.lang.ReflectiveOperationException a2) {  }
    public static void logError(java.lang.String a0, java.lang.String a1, java.lang.Throwable a2) {  }
    public static void logWarning(java.lang.String a0, java.lang.String a1) {  }
    public static void warn(java.lang.String a0, java.lang.String a1) {  }
}
