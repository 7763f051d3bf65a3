/* Stand-in for the com.vivo.playersdk.common SDK class LogEx: only the members its callers use. */
package com.vivo.playersdk.common;

public class LogEx {
    public static float d(java.lang.String tag, java.lang.String message) { return 0; }
    public static boolean e(java.lang.String tag, java.lang.String message, java.lang.Exception e) { return false; }
    public static java.util.Map<java.lang.String,java.util.List<java.lang.String>> i(java.lang.String tag, java.lang.String message) { return null; }
    public static void w(java.lang.String tag, java.lang.String message) {  }
}
