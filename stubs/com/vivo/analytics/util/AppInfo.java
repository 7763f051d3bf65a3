/* Stand-in for the com.vivo.analytics.util SDK class AppInfo: only the members its callers use. */
package com.vivo.analytics.util;

public class AppInfo {
    public static android.os.Bundle getMetaData(android.content.Context a0) { return null; }
    public static java.lang.String getVersionCode(android.content.Context a0) { return null; }
    public static java.lang.String getVersionName(android.content.Context a0) { return null; }
    public static boolean isLogEnabled(android.content.Context a0) { return false; }
    public static boolean isReportEnabled(android.content.Context a0) { return false; }
    public static android.os.Bundle readMetaData(android.content.Context a0) { return null; }
}
