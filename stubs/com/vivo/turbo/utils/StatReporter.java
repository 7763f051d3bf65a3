/* Stand-in for the com.vivo.turbo.utils SDK class StatReporter: only the members its callers use. */
package com.vivo.turbo.utils;

public class StatReporter {
    public static void report(java.lang.String a0) {  }
    public static void report(java.lang.String a0, java.lang.String a1) {  }
}
