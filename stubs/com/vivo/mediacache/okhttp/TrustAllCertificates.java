/* Stand-in for the com.vivo.mediacache.okhttp SDK class TrustAllCertificates: only the members its callers use. */
package com.vivo.mediacache.okhttp;

public class TrustAllCertificates implements javax.net.ssl.X509TrustManager {
    public void checkClientTrusted(java.security.cert.X509Certificate[] a0, java.lang.String a1) {  }
    public void checkServerTrusted(java.security.cert.X509Certificate[] a0, java.lang.String a1) {  }
    public java.security.cert.X509Certificate[] getAcceptedIssuers() { return null; }
}
