/* Stand-in for the com.vivo.analytics.util SDK class NetworkUtil: network state read from the ConnectivityManager. */
package com.vivo.analytics.util;

public class NetworkUtil {
    public static int getConnectionType(android.content.Context context) { return 0; }
    public static int getNetworkType(android.content.Context context) { android.net.NetworkInfo info = activeNetwork(context); return info == null ? -1 : info.getType(); }
    public static boolean isNetworkAvailable(android.content.Context context) { return activeNetwork(context) != null; }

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
