/* Stand-in for the com.vivo.ic SDK class NetUtils: network state read from the ConnectivityManager. */
package com.vivo.ic;

public class NetUtils {
    public static int getConnectionType(android.content.Context context) { android.net.NetworkInfo info = activeNetwork(context); return info == null ? -1 : info.getType(); }
    public static boolean isConnectMobile(android.content.Context context) { android.net.NetworkInfo info = activeNetwork(context); return info != null && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE; }
    public static boolean isConnectNull(android.content.Context context) { return activeNetwork(context) == null; }
    public static boolean isConnectWifi(android.content.Context context) { android.net.NetworkInfo info = activeNetwork(context); return info != null && info.getType() == android.net.ConnectivityManager.TYPE_WIFI; }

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
