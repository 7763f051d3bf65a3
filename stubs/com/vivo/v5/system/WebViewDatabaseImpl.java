/* Stand-in for the com.vivo.v5.system SDK class WebViewDatabaseImpl: only the members its callers use. */
package com.vivo.v5.system;

public class WebViewDatabaseImpl {
    private static com.vivo.v5.system.WebViewDatabaseImpl sInstance1;
    public static com.vivo.v5.system.WebViewDatabaseImpl getInstance(android.content.Context context) { if (sInstance1 == null) sInstance1 = new com.vivo.v5.system.WebViewDatabaseImpl(); return sInstance1; }
}
