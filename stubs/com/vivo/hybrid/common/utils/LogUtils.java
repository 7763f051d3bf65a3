/* Stand-in for the com.vivo.hybrid.common.utils SDK class LogUtils: only the members its callers use. */
package com.vivo.hybrid.common.utils;

public class LogUtils {
    public static boolean e(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) { return false; }
    public static java.util.Map<java.lang.String,java.util.List<java.lang.String>> i(java.lang.String a0, java.lang.String a1) { return null; }
}
