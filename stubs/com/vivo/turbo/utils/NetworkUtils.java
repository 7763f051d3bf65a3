/* Stand-in for the com.vivo.turbo.utils SDK class NetworkUtils: only the members its callers use. */
package com.vivo.turbo.utils;

public class NetworkUtils {
    public static java.lang.String getNetworkType(java.lang.String a0) { return null; }
}
