/* Stand-in for the com.vivo.analytics.util SDK class LogUtil: only the members its callers use. */
package com.vivo.analytics.util;

public class LogUtil {
    public static float d(java.lang.String a0, java.lang.String a1) { return 0; }
    public static boolean e(java.lang.String a0, java.lang.Exception a1) { return false; }
    public static boolean e(java.lang.String a0, java.lang.String a1) { return false; }
    public static boolean e(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) { return false; }
    public static boolean e(java.lang.String a0, java.lang.String a1, java.lang.Throwable a2) { return false; }
    public static boolean e(java.lang.String a0, java.lang.String a1, org.json.JSONException a2) { return false; }
    public static java.util.Map<java.lang.String,java.util.List<java.lang.String>> i(java.lang.String a0, java.lang.String a1) { return null; }
    public static java.lang.String s(java.lang.String a0, java.lang.String a1) { return null; }
}
