// p12-generated
/* Stand-in for the com.vivo.game.os.utils SDK class LogUtils: only the members its callers use. */
package com.vivo.game.os.utils;

public class LogUtils {
    public static void d(java.lang.String a0, java.lang.String a1) {  }
    public static void e(java.lang.String a0, java.lang.String a1) {  }
    public static void i(java.lang.String a0, java.lang.String a1) {  }
    public static void w(java.lang.String a0, java.lang.String a1) {  }
}
