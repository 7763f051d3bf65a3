/*
 * Answers connectivity questions about the device's active network through the system
 * ConnectivityManager, mostly reached via the application context from GlobalContext.
 * getConnectType reduces the active network to a small integer code. isMobileOrEthernet, and
 * through it isMobileConnected, build on that code, while the other checks read the active
 * NetworkInfo directly. Nothing is cached, so each call reflects the state at that moment. A
 * missing manager or no active network reads as not connected, or as code 0.
 */
package com.vivo.video.baselibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.video.baselibrary.GlobalContext;

public class NetworkUtils {

    public static boolean isNoNetwork() {
        return !isNetworkConnected();
    }

    /**
     * 是否拥有连接
     */
    public static boolean isNetworkConnected() {
        Context context = GlobalContext.getContext();
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo nwInfo = cm.getActiveNetworkInfo();
        // isConnected() is true only when the network can carry data, not while it is still
        // connecting.
        return nwInfo != null && nwInfo.isConnected();
    }

    /** The same as {@link #isNetworkConnected()}. */
    public static boolean isConnected() {
        return isNetworkConnected();
    }

    /**
     * Whether the active connection is mobile data (including DUN); Wi-Fi and ethernet are not.
     */
    public static boolean isMobileConnected() {
        return isMobileOrEthernet();
    }

    /**
     * 是否Wi-Fi连接上
     */
    public static boolean isWifiConnected() {
        Context context = GlobalContext.getContext();
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        final NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Requires both the CONNECTED state and the Wi-Fi type, so a Wi-Fi network that is still
        // connecting gives false.
        return activeNetInfo != null
                && activeNetInfo.getState() == NetworkInfo.State.CONNECTED
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 是否移动数据网络（含 DUN 类型）
     */
    public static boolean isMobileOrEthernet() {
        Context context = GlobalContext.getContext();
        int connectInfo = getConnectType(context);
        // Only codes 1 (mobile) and 5 (mobile DUN) count; Wi-Fi (2), Bluetooth (3), ethernet (4)
        // and unknown (0) all return false.
        return (connectInfo == 1
                || connectInfo == 5);
    }

    /**
     * Marker placed on getConnectType's return value; it declares no allowed values and no
     * retention of its own.
     */
    public @interface ConnectType {
    }

    /**
     * 返回值：0 未知，1 移动网络，2 Wi-Fi，3 蓝牙，4 以太网，5 移动 DUN
     */
    @ConnectType
    public static int getConnectType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) {
            return 0;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (null == networkInfo) {
            return 0;
        }
        // A network that exists but is connecting, suspended or disconnected reports 0, the same
        // as having no network.
        if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return 0;
        }

        // Types outside the five listed, such as TYPE_VPN, stay at 0.
        int connectType = 0;
        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            connectType = 2;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            connectType = 1;
        } else if (type == ConnectivityManager.TYPE_BLUETOOTH) {
            connectType = 3;
        } else if (type == ConnectivityManager.TYPE_ETHERNET) {
            connectType = 4;
        } else if (type == ConnectivityManager.TYPE_MOBILE_DUN) {
            connectType = 5;
        }
        return connectType;
    }
}
