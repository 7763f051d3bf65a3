package com.vivo.content.common.vcard;

public class NetworkStateManager {

    private static final NetworkStateManager INSTANCE = new NetworkStateManager();

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    private boolean proxyEnabled;

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }
    public void addListener(com.vivo.content.common.vcard.ConnectionStateListener arg0) {
    }

    public void removeListener(com.vivo.content.common.vcard.ConnectionStateListener arg0) {
    }

    private String proxy;

    public String getProxy() {
        return proxy;
    }

    private boolean freeFlowEnabled;

    public boolean isFreeFlowEnabled() {
        return freeFlowEnabled;
    }

    private android.content.Context context;

    public void setContext(android.content.Context arg0) {
        this.context = arg0;
    }
}
