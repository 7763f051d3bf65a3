/* Stand-in for the com.vivo.mediacache.okhttp SDK class TrustAllCertificates: only the members its callers use. */
package com.vivo.mediacache.okhttp;

public class TrustAllCertificates implements javax.net.ssl.X509TrustManager {
    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, java.lang.String authType) {  }
    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, java.lang.String authType) {  }
    public java.security.cert.X509Certificate[] getAcceptedIssuers() { return null; }
}
