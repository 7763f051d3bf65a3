/* Stand-in for the com.vivo.adsdk.common.report SDK class ErrorReporter: only the members its callers use. */
package com.vivo.adsdk.common.report;

public class ErrorReporter {
    public static int getVersionCode(android.content.Context context) { return 0; }
    public static void report() {  }
}
