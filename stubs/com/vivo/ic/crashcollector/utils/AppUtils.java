// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector.utils SDK class AppUtils: only the members its callers use. */
package com.vivo.ic.crashcollector.utils;

public class AppUtils {
    public static java.lang.String getPackageName(android.app.Application a0) { return null; }
    public static java.lang.String getRootPath() { return null; }
    public static int getVersionCode(android.app.Application a0) { return 0; }
    public static java.lang.String getVersionName(android.app.Application a0) { return null; }
    public static boolean isClassExist(java.lang.String a0) { return false; }
}
