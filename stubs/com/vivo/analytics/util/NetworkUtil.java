// p12-generated
/* Stand-in for the com.vivo.analytics.util SDK class NetworkUtil: only the members its callers use. */
package com.vivo.analytics.util;

public class NetworkUtil {
    public static int getConnectionType(android.content.Context a0) { return 0; }
    public static int getNetworkType(android.content.Context a0) { return 0; }
    public static boolean isNetworkAvailable(android.content.Context a0) { return false; }
}
