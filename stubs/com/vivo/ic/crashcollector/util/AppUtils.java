// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector.util SDK class AppUtils: only the members its callers use. */
package com.vivo.ic.crashcollector.util;

public class AppUtils {
    public static java.lang.String getAppDirName(android.content.Context a0) { return null; }
    public static java.lang.String getRootDir() { return null; }
}
