/*
 * Answers questions about the active network from ConnectivityManager's NetworkInfo and, for the
 * radio generation, from TelephonyManager. getNetworkType maps the active connection to a small
 * code (0 none or other, 1 mobile, 2 Wi-Fi, 3 Bluetooth, 4 Ethernet, 5 mobile DUN).
 * isMobileNetwork, isMobileConnected and isWifiOrEthernet then test that code, while the other
 * checks read NetworkInfo directly. Every method handles a null context by returning 0, false or
 * "unknown", or by doing nothing.
 */
package com.vivo.content.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.vivo.android.base.log.LogUtils2;

import java.lang.reflect.Method;

public class NetworkUtils {

    public static int getNetworkType(Context context) {
        int netType = 0;
        if (context == null) {
            return netType;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (networkInfo == null) {
            return netType;
        }
        NetworkInfo.State nState = networkInfo.getState();
        // A network that is still CONNECTING, or in any state other than CONNECTED, reports 0
        // whatever its type.
        if (nState != NetworkInfo.State.CONNECTED) {
            return netType;
        }

        int network = networkInfo.getType();
        if (network == ConnectivityManager.TYPE_WIFI) {
            netType = 2;
        } else if (network == ConnectivityManager.TYPE_MOBILE) {
            netType = 1;
        } else if (network == ConnectivityManager.TYPE_BLUETOOTH) {
            netType = 3;
        } else if (network == ConnectivityManager.TYPE_ETHERNET) {
            netType = 4;
        } else if (network == ConnectivityManager.TYPE_MOBILE_DUN) {
            netType = 5;
        } else {
            // Any other transport type reports 0, the same as no connection.
            netType = 0;
        }
        return netType;
    }

    public static String getNetworkTypeName(Context context) {
        // Radio types outside the 2G/3G/4G table are reported as "2g".
        return getNetworkTypeNameOrDefault(context, "2g");
    }

    /**
     * Returns "wifi" for a Wi-Fi network that is connected or still connecting. Otherwise it
     * returns a generation label from TelephonyManager's current radio type, even when the active
     * network is Ethernet or Bluetooth. "unknown" comes back when the context, either system
     * service or the active network is missing. defaultNetType is returned for radio types not
     * listed, such as NETWORK_TYPE_UNKNOWN.
     */
    public static String getNetworkTypeNameOrDefault(Context context, String defaultNetType) {
        String netType = "unknown";
        if (context == null) {
            return netType;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netType;
        }

        NetworkInfo networkInfo;
        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isConnectedOrConnecting() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "wifi";
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    return netType;
                }
                switch (tm.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4g";
                        break;
                    default:
                        netType = defaultNetType;
                }
            }
        }
        return netType;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // isAvailable only means a connection could be made; isNetworkConnected is the
                // stricter check.
                isAvailable = (null != networkInfo) && networkInfo.isAvailable();
            }
        }
        return isAvailable;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        if (context == null) {
            return isConnected;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Both isConnected and the CONNECTED state are required, so a connecting network
            // counts as not connected.
            isConnected = networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
        }
        return isConnected;
    }

    public static boolean isDualWifiSupported(Context context) {
        boolean isSupported = false;
        if (context == null) {
            return isSupported;
        }

        try {
            // supportDualWifi is looked up by reflection through ScreenshotHelper.findMethod and
            // invoked on the system WifiManager. A non-Boolean result keeps false, and any
            // exception is logged and gives false.
            Class clazz = Class.forName("android.net.wifi.WifiManager");
            Method method = ScreenshotHelper.findMethod(clazz, "supportDualWifi");
            if (method != null) {
                Object obj = method.invoke((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
                if (obj instanceof Boolean) {
                    isSupported = (Boolean) obj;
                }
                LogUtils2.info("NetworkUtilities", "supportDualWifi: " + isSupported);
            }
        } catch (Exception e) {
            LogUtils2.warn("NetworkUtilities", e.getMessage());
        }
        return isSupported;
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
            // Requires the CONNECTED state, so a Wi-Fi network that is still connecting returns
            // false here, while getNetworkTypeNameOrDefault reports it as "wifi".
            return ni != null && ni.getState() == NetworkInfo.State.CONNECTED && ni.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            LogUtils2.error("NetworkUtilities", "isWifiConnected error " + e);
            return false;
        }
    }

    public static boolean isMobileNetwork(Context context) {
        int netType = getNetworkType(context);
        // True only for codes 2, 3 and 4, that is Wi-Fi, Bluetooth and Ethernet; no connection and
        // both mobile codes give false.
        boolean isMobile = netType != 0 && netType != 1 && netType != 5;
        return isMobile;
    }

    /**
     * An active mobile network (code 1 or 5 of getNetworkType) in the CONNECTED state.
     */
    public static boolean isMobileConnected(Context context) {
        int netType = getNetworkType(context);
        return netType == 1 || netType == 5;
    }

    public static boolean isWifiOrEthernet(Context context) {
        int netType = getNetworkType(context);
        // Codes 2 and 4 are only set for a CONNECTED network, so networks that are still
        // connecting give false.
        return (netType == 2 || netType == 4);
    }

    /**
     * Gives the same result as isNetworkAvailable, but any exception from the system service is
     * printed and turned into false.
     */
    public static boolean isNetworkAvailableSafely(Context context) {
        boolean isAvailable = false;
        if (context == null) {
            return isAvailable;
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                isAvailable = (null != networkInfo) && networkInfo.isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAvailable;
    }

    public static void openNetworkSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent;
        intent = new Intent("android.settings.NETWORK_SETTINGS");
        // From Android O on, the general settings screen is opened instead of the network settings
        // action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        try {
            // NEW_TASK lets a context that is not an Activity, such as the application context,
            // start the activity; a missing or failing target is caught and printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
