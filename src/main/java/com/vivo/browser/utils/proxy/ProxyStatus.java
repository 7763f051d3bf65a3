/*
 * Holds the proxy on/off flag and records it under "proxy_status" in WebkitConfig: 1 after enable,
 * 4 after disable.
 */
package com.vivo.browser.utils.proxy;

import com.vivo.browser.common.webkit.WebkitConfig;

public class ProxyStatus {

    /**
     * Writes 0 rather than 1 when called while the flag is off.
     */
    public static void reportProxyEnabled() {
        int type = isProxyActive() ? 1 : 0;
        WebkitConfig.getInstance().putInt("proxy_status", type);
    }

    public static void reportProxyDisabled() {
        WebkitConfig.getInstance().putInt("proxy_status", 4);
    }

    private static volatile boolean proxyActive;

    private static boolean isProxyActive() {
        return proxyActive;
    }

    /** The data-saving proxy was switched on; the state is recorded and reported. */
    public static void enable() {
        // Set before reporting, so the report reads true.
        proxyActive = true;
        reportProxyEnabled();
    }

    public static void disable() {
        proxyActive = false;
        reportProxyDisabled();
    }
}
