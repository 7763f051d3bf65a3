// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector.util SDK class LogUtils2: only the members its callers use. */
package com.vivo.ic.crashcollector.util;

public class LogUtils2 {
    public static void debug(java.lang.String a0, java.lang.String a1) {  }
    public static void error(java.lang.String a0, java.lang.String a1) {  }
}
