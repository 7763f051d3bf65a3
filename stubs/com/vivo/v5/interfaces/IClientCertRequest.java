/* Stand-in for the com.vivo.v5.interfaces SDK class IClientCertRequest: only the members its callers use. */
package com.vivo.v5.interfaces;

public class IClientCertRequest {
    public void cancel() {  }
    public java.lang.String getHost() { return null; }
    public java.lang.String[] getKeyTypes() { return null; }
    public int getPort() { return 0; }
    public java.security.Principal[] getPrincipals() { return null; }
    public void ignore() {  }
    public void proceed(java.security.PrivateKey privateKey, java.security.cert.X509Certificate[] chain) {  }
}
