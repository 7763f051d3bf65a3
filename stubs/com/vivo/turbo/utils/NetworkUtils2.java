// p12-generated
/* Stand-in for the com.vivo.turbo.utils SDK class NetworkUtils2: only the members its callers use. */
package com.vivo.turbo.utils;

public class NetworkUtils2 {
    public static boolean isNetworkConnected(android.app.Application a0) { return false; }
}
