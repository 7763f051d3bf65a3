// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.utils SDK class NetworkUtils2: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class NetworkUtils2 {
    public static int getNetworkType(android.content.Context a0) { return 0; }
    public static boolean isConnected(android.content.Context a0) { return false; }
    public static boolean isNetworkConnected(android.content.Context a0) { return false; }
}
