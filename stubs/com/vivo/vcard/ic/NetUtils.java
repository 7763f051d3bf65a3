/* Stand-in for the free-data-card SDK's network state: 0 none, 1 mobile, 2 wifi. */
package com.vivo.vcard.ic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Only a connected active network counts: wifi gives 2, any other type 1, none or a null context
 * 0.
 */
public class NetUtils {

    public static int getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    public static boolean isConnectNull(Context context) {
        return activeNetwork(context) == null;
    }

    public static boolean isConnectWifi(Context context) {
        return getConnectionType(context) == 2;
    }

    public static boolean isConnectMobile(Context context) {
        return getConnectionType(context) == 1;
    }

    /** The connected active network, or null. */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }
}
