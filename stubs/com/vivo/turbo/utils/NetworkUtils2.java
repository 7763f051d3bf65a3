/* Stand-in for the com.vivo.turbo.utils SDK class NetworkUtils2: network state read from the ConnectivityManager. */
package com.vivo.turbo.utils;

public class NetworkUtils2 {
    public static boolean isNetworkConnected(android.app.Application application) { return activeNetwork(application) != null; }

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
