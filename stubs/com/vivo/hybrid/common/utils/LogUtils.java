// p12-generated
/* Stand-in for the com.vivo.hybrid.common.utils SDK class LogUtils: only the members its callers use. */
package com.vivo.hybrid.common.utils;

public class LogUtils {
    public static void e(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) {  }
    public static void i(java.lang.String a0, java.lang.String a1) {  }
}
