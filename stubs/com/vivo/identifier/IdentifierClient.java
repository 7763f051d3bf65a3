/* Stand-in for the com.vivo.identifier SDK class IdentifierClient: only the members its callers use. */
package com.vivo.identifier;

public class IdentifierClient {
    public java.lang.String getAaid() { return null; }
    public static com.vivo.identifier.IdentifierClient getClient(android.content.Context a0) { return null; }
    public java.lang.String getOaid() { return null; }
    public java.lang.String getUdid() { return null; }
    public java.lang.String getVaid() { return null; }
    public static boolean isSupported() { return false; }
    public void notifyChanged(int a0, java.lang.String a1) {  }
}
