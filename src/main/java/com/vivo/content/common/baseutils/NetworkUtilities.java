/*
 * Answers questions about the device's connectivity and SIM: the kind of active network as a
 * numeric code or a label, whether it is connected, available or Wi-Fi, which operator group the
 * subscriber ID belongs to, and whether dual Wi-Fi is reported through reflection. Each query
 * reads ConnectivityManager or TelephonyManager again on every call. A null context, a missing
 * service or a thrown exception becomes a neutral answer: 0, false, an unknown label or the
 * caller's default. isMobileNetworkConnected builds on getConnectionType's codes, and
 * getNetworkTypeName builds on getCurrentNetTypeName.
 */
package com.vivo.content.common.baseutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class NetworkUtilities {
    /**
     * Subscriber ID prefixes for the three groups that getOperatorName tells apart. The groups are
     * checked in this order: telecomCodes, then mobileCodes, then unicomCodes.
     */
    private static final String[] telecomCodes = new String[]{"46003", "46005", "46011"};
    private static final String[] mobileCodes = new String[]{"46020", "46000", "46002", "46007"};
    private static final String[] unicomCodes = new String[]{"46001", "46006"};
    private static Network boundNetwork;

    public NetworkUtilities() {
    }

    /**
     * Maps the active network to a code: 0 for none or not connected, 1 mobile, 2 Wi-Fi, 3
     * Bluetooth, 4 Ethernet, 5 mobile DUN, and 0 for any other type.
     */
    public static int getConnectionType(Context context) {
        if (context == null) {
            return 0;
        } else {
            // The literal is the value of Context.CONNECTIVITY_SERVICE. The manager can be null,
            // which leaves networkInfo null and gives 0.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = null;

            try {
                if (connectivityManager != null) {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                }
            } catch (Exception e) {
                // A failing lookup is logged and treated as no network, so the method returns 0.
                VivoLog.logError("NetworkUtilities", "getConnectionType " + e);
            }

            if (networkInfo == null) {
                return 0;
            } else if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                return 0;
            } else {
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    return 2;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    return 1;
                } else if (type == ConnectivityManager.TYPE_BLUETOOTH) {
                    return 3;
                } else if (type == ConnectivityManager.TYPE_ETHERNET) {
                    return 4;
                } else {
                    // For example, a mobile DUN link gives 5, which isMobileNetworkConnected
                    // counts as mobile. Types such as VPN fall through to 0.
                    return type == ConnectivityManager.TYPE_MOBILE_DUN ? 5 : 0;
                }
            }
        }
    }

    /**
     * Classifies the SIM by the prefix of its subscriber ID and returns the label of the matching
     * group. It returns the fallback label when the ID is null or empty or matches no prefix. For
     * example, an ID beginning with 46001 matches unicomCodes.
     */
    @NonNull
    public static String getOperatorName() {
        String simSubscriberId = getSubscriberId(GlobalContext.get());

        if (TextUtils.isEmpty(simSubscriberId)) {
            return "未知";
        }

        for (String code : telecomCodes) {
            // A match returns at once, so an earlier group wins over a later one.
            if (simSubscriberId.startsWith(code) || code.equals(simSubscriberId)) {
                return "电信";
            }
        }

        for (String code : mobileCodes) {
            if (simSubscriberId.startsWith(code) || code.equals(simSubscriberId)) {
                return "移动";
            }
        }

        for (String code : unicomCodes) {
            if (simSubscriberId.startsWith(code) || code.equals(simSubscriberId)) {
                return "联通";
            }
        }

        return "未知";
    }

    /**
     * Returns "" when there is no telephony service, and the call's result otherwise. A thrown
     * exception, such as SecurityException without phone-state permission, is printed and leaves
     * "". The call itself may return null, which getOperatorName's isEmpty check absorbs.
     */
    @SuppressLint("MissingPermission")
    private static String getSubscriberId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager == null) {
            return "";
        } else {
            String simCode = "";
            try {
                simCode = telephonyManager.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return simCode;
        }
    }

    @NonNull
    public static String getNetworkTypeName(Context context) {
        // Same as getCurrentNetTypeName, except that a radio type the switch does not list is
        // reported as "2g".
        return getCurrentNetTypeName(context, "2g");
    }

    /**
     * Returns "wifi" for an active Wi-Fi network that is connected or connecting. Otherwise it
     * maps TelephonyManager's radio network type to a generation label. It returns "unknown" for a
     * null context, no active network or no telephony service.
     */
    public static String getCurrentNetTypeName(Context context, String defaultType) {
        if (context == null) {
            return "unknown";
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetInfo = null;

            try {
                // This runs before connectivityManager is null-checked. If the manager is null,
                // the NullPointerException is caught here, activeNetInfo stays null, and the
                // method returns "unknown".
                activeNetInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                VivoLog.logError("NetworkUtilities", "getCurrentNetTypeName " + e);
            }

            if (connectivityManager != null && activeNetInfo != null) {
                // The radio type is read for every active network that is not Wi-Fi, so an
                // Ethernet or Bluetooth link is also labelled from the cellular radio's type.
                if (activeNetInfo.isConnectedOrConnecting() && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    if (telephonyManager == null) {
                        return "unknown";
                    } else {
                        int type = telephonyManager.getNetworkType();
                        // Each case value is a TelephonyManager network-type code. Any value not
                        // listed, including 0, returns defaultType.
                        switch (type) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                return "2g";
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                return "3g";
                            case 13:
                                return "4g";
                            default:
                                return defaultType;
                        }
                    }
                }
            } else {
                return "unknown";
            }
        }
    }

    /**
     * True only when an active network exists and both isConnected and the CONNECTED state agree.
     * A lookup failure is logged and gives false.
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService("connectivity");
            try {
                if (connectMgr != null) {
                    NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()
                            && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            } catch (Exception e) {
                VivoLog.logError("NetworkUtilities", "isConnected " + e);
            }
            return false;
        }
    }

    /**
     * Looks up a no-argument supportDualWifi method declared on WifiManager and calls it on the
     * system Wi-Fi service. getAccessibleMethod throws when the method is missing; that failure, a
     * null service and a non-Boolean result all give false.
     */
    public static boolean supportDualWifi(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                Class<?> managerClass = Class.forName("android.net.wifi.WifiManager");
                Method method = ReflectUtils.getAccessibleMethod(managerClass, "supportDualWifi");
                if (method != null) {
                    Object result = method.invoke((WifiManager) context.getSystemService("wifi"));
                    if (!(result instanceof Boolean)) {
                        return false;
                    }

                    return (Boolean) result;
                }
            } catch (Exception e) {
                VivoLog.logError("NetworkUtilities", "supportDualWifi " + e);
            }
            return false;
        }
    }

    /**
     * Unlike getCurrentNetTypeName, this gives false for a Wi-Fi network that is still connecting.
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo networkInfo = null;
                if (connectMgr != null) {
                    networkInfo = connectMgr.getActiveNetworkInfo();
                }

                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED
                        && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            } catch (Exception e) {
                VivoLog.logError("NetworkUtilities", "isWifiConnected " + e);
            }
            return false;
        }
    }

    public static boolean isMobileNetworkConnected(Context context) {
        int connectionType = getConnectionType(context);
        // Counts both plain mobile (1) and mobile DUN (5) from getConnectionType as mobile.
        return connectionType == 1 || connectionType == 5;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                boolean hasAvailable = false;
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        // isAvailable reports whether connectivity is possible, so this can be
                        // true while isConnected is false.
                        hasAvailable = networkInfo.isAvailable();
                    }

                }
                return hasAvailable;
            } catch (Exception e) {
                VivoLog.logError("NetworkUtilities", "isNetworkAvailable " + e);
            }
            return false;
        }
    }

    public static void jumpToNetworkSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
        // From API 26 (O), the top-level settings screen opens instead of the network settings
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        try {
            // NEW_TASK lets a context that is not an activity, such as the application context,
            // start the screen. A missing handler or any other Throwable is only logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            VivoLog.logError("NetworkUtilities", "jumpToSystemSettings " + e);
        }
    }
}
