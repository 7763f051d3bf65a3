/* Stand-in for the com.vivo.upgradelibrary.domain SDK class DomainHelper: only the members its callers use. */
package com.vivo.upgradelibrary.domain;

public class DomainHelper {
    public java.lang.String getDomain(java.lang.String a0, java.lang.String a1, java.lang.String a2) { return null; }
    private static com.vivo.upgradelibrary.domain.DomainHelper sInstance2;
    public static com.vivo.upgradelibrary.domain.DomainHelper getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.upgradelibrary.domain.DomainHelper(); return sInstance2; }
    public void init(android.content.Context a0) {  }
}
