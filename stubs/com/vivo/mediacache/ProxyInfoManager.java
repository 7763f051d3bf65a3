/* Stand-in for the com.vivo.mediacache SDK class ProxyInfoManager: only the members its callers use. */
package com.vivo.mediacache;

public class ProxyInfoManager {
    private static com.vivo.mediacache.ProxyInfoManager sInstance1;
    public static com.vivo.mediacache.ProxyInfoManager getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.mediacache.ProxyInfoManager(); return sInstance1; }
    public java.net.Proxy getProxy() { return null; }
    public java.lang.String getProxyAuthInfo(java.lang.String url) { return null; }
    public boolean shouldUseProxy(java.lang.String url) { return false; }
}
