/* Stand-in for the com.vivo.turbo.utils SDK class AppUtils: only the members its callers use. */
package com.vivo.turbo.utils;

public class AppUtils {
    public static java.lang.String getPackageName(java.lang.String a0) { return null; }
    public static int getVersionCode(java.lang.String a0) { return 0; }
}
