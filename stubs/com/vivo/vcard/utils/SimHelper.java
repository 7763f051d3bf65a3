/* Stand-in for the com.vivo.vcard.utils SDK class SimHelper: only the members its callers use. */
package com.vivo.vcard.utils;

public class SimHelper {
    public static void clearMemoryProxyData() {  }
    public static com.vivo.vcard.ProxyData getCacheProxyData() { return null; }
    public static java.lang.String getCurrentSimOpenID() { return null; }
    public static long getLastRequest() { return 0; }
    public static long getReqCount() { return 0; }
    public static java.lang.String getSimID() { return null; }
    public static int getVcardState() { return 0; }
    public static void recordRequested(long lastRequestTime) {  }
}
