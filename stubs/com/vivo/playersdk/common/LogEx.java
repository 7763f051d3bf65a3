/* Stand-in for the com.vivo.playersdk.common SDK class LogEx: only the members its callers use. */
package com.vivo.playersdk.common;

public class LogEx {
    public static float d(java.lang.String a0, java.lang.String a1) { return 0; }
    public static boolean e(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) { return false; }
    public static java.util.Map<java.lang.String,java.util.List<java.lang.String>> i(java.lang.String a0, java.lang.String a1) { return null; }
    public static void w(java.lang.String a0, java.lang.String a1) {  }
}
