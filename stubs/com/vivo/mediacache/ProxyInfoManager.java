// p12-generated
/* Stand-in for the com.vivo.mediacache SDK class ProxyInfoManager: only the members its callers use. */
package com.vivo.mediacache;

public class ProxyInfoManager {
    public static com.vivo.mediacache.ProxyInfoManager getInstance() { return null; }
    public java.net.Proxy getProxy() { return null; }
    public java.lang.String getProxyAuthInfo(java.lang.String a0) { return null; }
    public boolean shouldUseProxy(java.lang.String a0) { return false; }
}
