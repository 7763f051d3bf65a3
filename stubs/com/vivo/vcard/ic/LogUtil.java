// p12-generated
/* Stand-in for the com.vivo.vcard.ic SDK class LogUtil: only the members its callers use. */
package com.vivo.vcard.ic;

public class LogUtil {
    public static void d(java.lang.String a0, java.lang.String a1) {  }
    public static void e(java.lang.String a0, java.lang.String a1) {  }
    public static void e(java.lang.String a0, java.lang.String a1, java.lang.InterruptedException a2) {  }
    public static void e(java.lang.String a0, java.lang.String a1, java.lang.Throwable a2) {  }
    public static void i(java.lang.String a0, java.lang.String a1) {  }
    public static void w(java.lang.String a0, java.lang.String a1) {  }
}
