/*
 * Chooses the NetworkUi that the video players use for the current network. getCurrentUi picks one
 * on first use from the live Wi-Fi and mobile state and caches it, and setCurrentUi replaces it by
 * network type code. UiRegistry holds one instance of each of the three UIs, so state kept on a
 * UI, such as its toast mark, is shared by every caller. The methods are marked for the main
 * thread, and currentUi has no locking.
 */
package com.vivo.content.common.vcard.ui.module.networkui;

import android.support.annotation.MainThread;

import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.ic.NetUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class NetworkUiFactory {

    /**
     * Source-only marker for the int network type codes; it has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkType {
    }

    /**
     * Null until the first getCurrentUi or setCurrentUi call.
     */
    private static NetworkUi currentUi;

    @MainThread
    public static NetworkUi getCurrentUi() {
        // Chosen on the first call, Wi-Fi before mobile. Later network changes come through
        // setCurrentUi, which NetworkStateManager calls on each connectivity broadcast.
        if (null == currentUi) {
            // Wi-Fi is tested first, so the Wi-Fi UI wins when both networks are connected; with
            // neither connected the offline UI is chosen.
            if (NetUtils.isConnectWifi(NetworkStateManager.getInstance().appContext)) {
                currentUi = UiRegistry.getUiForType(4097);
            } else if (NetUtils.isConnectMobile(NetworkStateManager.getInstance().appContext)) {
                currentUi = UiRegistry.getUiForType(4096);
            } else {
                currentUi = UiRegistry.getUiForType(4099);
            }
        }
        return currentUi;
    }

    /** The UI of the current network, as the video players ask for it. */
    @MainThread
    public static NetworkUi getInstance() {
        return getCurrentUi();
    }

    @MainThread
    public static void setCurrentUi(@NetworkType int networkType) {
        // An unknown code gives the Wi-Fi UI, through the default branch of getUiForType.
        currentUi = UiRegistry.getUiForType(networkType);
    }

    private static class UiRegistry {
        static final WifiNetworkUi wifiUi = new WifiNetworkUi();
        static final MobileNetworkUi mobileUi = new MobileNetworkUi();
        static final OfflineNetworkUi offlineUi = new OfflineNetworkUi();

        static final List<NetworkUi> allUis = new ArrayList<>();

        static {
            allUis.add(wifiUi);
            allUis.add(mobileUi);
            allUis.add(offlineUi);
        }

        /**
         * 4097, 4096 and 4099 map to the Wi-Fi, mobile and offline UIs, the same codes
         * getCurrentUi uses. Any other value, for example 4098, gives the Wi-Fi UI.
         */
        public static NetworkUi getUiForType(int networkType) {
            switch (networkType) {
                case 4097:
                    return wifiUi;
                case 4096:
                    return mobileUi;
                case 4099:
                    return offlineUi;
                default:
                    return wifiUi;
            }
        }
    }
}
