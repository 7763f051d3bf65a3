// p12-generated
/* Stand-in for the com.vivo.playersdk.common SDK class LogEx: only the members its callers use. */
package com.vivo.playersdk.common;

public class LogEx {
    public static void d(java.lang.String a0, java.lang.String a1) {  }
    public static void e(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) {  }
    public static void i(java.lang.String a0, java.lang.String a1) {  }
    public static void w(java.lang.String a0, java.lang.String a1) {  }
}
