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

    public Object appContext;

    public boolean shouldShowTip() {
        return false;
    }

    public String createProxyAuthorization(java.lang.String arg0) {
        return null;
    }

    public ProxyData getProxyData() {
        return null;
    }

    public void closeProxy() {
    }

    public void updateNetworkState() {
    }

    public void notifyListeners(java.lang.String arg0) {
    }

    public Object getFreeDataUrl(java.lang.String arg0) {
        return null;
    }

    public boolean isFreeDataEnabled() {
        return false;
    }

    public boolean isFreeDataActive() {
        return false;
    }
}
