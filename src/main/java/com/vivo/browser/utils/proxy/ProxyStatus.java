package com.vivo.browser.utils.proxy;

import com.vivo.browser.common.webkit.WebkitConfig;

public class ProxyStatus {

    public static void reportProxyEnabled() {
        // Both reports write the same "proxy_status" key, so whichever runs last wins. This one
        // writes 1 or 0.
        int type = isProxyActive() ? 1 : 0;
        WebkitConfig.getInstance().putInt("proxy_status", type);
    }

    public static void reportProxyDisabled() {
        WebkitConfig.getInstance().putInt("proxy_status", 4);
    }

    private static boolean isProxyActive() {
        return false;
    }

    public void enable() {
    }

    public void disable() {
    }
}
