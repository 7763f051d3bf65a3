/* Stand-in for the com.vivo.vcard.ic SDK class NetUtils: network state read from the ConnectivityManager. */
package com.vivo.vcard.ic;

public class NetUtils {
    public static int getConnectionType(android.content.Context a0) { return 0; }
    public static java.lang.String isConnectMobile(android.content.Context a0) { return null; }
    public static boolean isConnectNull(android.content.Context a0) { return activeNetwork(a0) == null; }
    public static java.lang.String isConnectWifi(android.content.Context a0) { return null; }

    /** The connected active network, or null. */
    private static android.net.NetworkInfo activeNetwork(android.content.Context context) {
        if (context == null) {
            return null;
        }
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }
}
