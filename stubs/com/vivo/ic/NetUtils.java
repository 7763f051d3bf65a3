// p12-generated
/* Stand-in for the com.vivo.ic SDK class NetUtils: only the members its callers use. */
package com.vivo.ic;

public class NetUtils {
    public static int getConnectionType(android.content.Context a0) { return 0; }
    public static boolean isConnectMobile(android.content.Context a0) { return false; }
    public static boolean isConnectNull(android.content.Context a0) { return false; }
    public static boolean isConnectWifi(android.content.Context a0) { return false; }
}
