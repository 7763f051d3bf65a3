/* Stand-in for the com.vivo.quickapp.sdk SDK class QuickAppSdk: only the members its callers use. */
package com.vivo.quickapp.sdk;

public class QuickAppSdk {
    public static com.vivo.quickapp.sdk.QuickAppInfo getQuickAppInfo(android.content.Context a0) { return null; }
    public static boolean isQuickAppUrl(android.content.Context a0, java.lang.String a1) { return false; }
}
