/* Stand-in for the com.vivo.analytics.util SDK class AppContext: only the members its callers use. */
package com.vivo.analytics.util;

public class AppContext {
    public static java.util.List<java.lang.String> getAllAppIds() { return null; }
    public static java.lang.String getAppId() { return null; }
    public static java.lang.String getAppVersionName(java.lang.String a0) { return null; }
    public static android.content.Context getContext() { return null; }
    public static java.lang.String getCurrentAppId() { return null; }
    public static java.lang.String getDefaultAppId() { return null; }
    public static void init(android.content.Context a0) {  }
    public static boolean isAppInitialized(java.lang.String a0) { return false; }
    public static void registerApp(java.lang.String a0, java.lang.String a1) {  }
    public static void removeAppId(java.lang.String a0) {  }
}
