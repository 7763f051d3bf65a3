// p12-generated
/* Stand-in for the com.vivo.analytics.util SDK class LogUtil: only the members its callers use. */
package com.vivo.analytics.util;

public class LogUtil {
    public static void d(java.lang.String a0, java.lang.String a1) {  }
    public static void e(java.lang.String a0, java.lang.Exception a1) {  }
    public static void e(java.lang.String a0, java.lang.String a1) {  }
    public static java.lang.Object e(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) { return null; }
    public static void e(java.lang.String a0, java.lang.String a1, java.lang.Throwable a2) {  }
    public static void e(java.lang.String a0, java.lang.String a1, org.json.JSONException a2) {  }
    public static void i(java.lang.String a0, java.lang.String a1) {  }
    public static java.lang.String s(java.lang.String a0, java.lang.String a1) { return null; }
}
