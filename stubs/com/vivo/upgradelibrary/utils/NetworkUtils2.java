/* Stand-in for the com.vivo.upgradelibrary.utils SDK class NetworkUtils2: network state read from the ConnectivityManager. */
package com.vivo.upgradelibrary.utils;

public class NetworkUtils2 {
    public static int getNetworkType(android.content.Context appContext) { android.net.NetworkInfo info = activeNetwork(appContext); return info == null ? -1 : info.getType(); }
    public static boolean isConnected(android.content.Context appContext) { return activeNetwork(appContext) != null; }
    public static boolean isNetworkConnected(android.content.Context context) { return activeNetwork(context) != null; }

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
