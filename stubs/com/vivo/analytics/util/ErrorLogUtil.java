/* Stand-in for the com.vivo.analytics.util SDK class ErrorLogUtil: only the members its callers use. */
package com.vivo.analytics.util;

public class ErrorLogUtil {
    public static void logError(java.lang.String a0) {  }
}
