// p12-generated
/* Stand-in for the com.vivo.vcard.ic SDK class NetUtils: only the members its callers use. */
package com.vivo.vcard.ic;

public class NetUtils {
    public static int getConnectionType(android.content.Context a0) { return 0; }
    public static java.lang.String isConnectMobile(android.content.Context a0) { return null; }
    public static boolean isConnectNull(android.content.Context a0) { return false; }
    public static java.lang.String isConnectWifi(android.content.Context a0) { return null; }
}
