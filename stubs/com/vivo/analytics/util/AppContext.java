// p12-generated
/* Stand-in for the com.vivo.analytics.util SDK class AppContext: only the members its callers use. */
package com.vivo.analytics.util;

public class AppContext {
    public static java.lang.Object getAllAppIds() { return null; }
    public static java.lang.String getAppId() { return null; }
    public static java.lang.Object getAppVersionName(java.lang.String a0) { return null; }
    public static com.evmerel.account.sdk.d_2 getContext() { return null; }
    public static java.lang.Object getCurrentAppId() { return null; }
    public static java.lang.Object getDefaultAppId() { return null; }
    public static java.lang.Object init(android.content.Context a0) { return null; }
    public static boolean isAppInitialized(java.lang.String a0) { return false; }
    public static java.lang.Object registerApp(java.lang.String a0, java.lang.String a1) { return null; }
    public static void removeAppId(java.lang.String a0) {  }
}
