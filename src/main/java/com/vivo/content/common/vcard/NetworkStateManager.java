package com.vivo.content.common.vcard;

public class NetworkStateManager {
    private String instance;

    public String getInstance() {
        return instance;
    }

    private boolean proxyEnabled;

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }
}
