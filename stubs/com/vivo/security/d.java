// p12-generated
/* Stand-in for the com.vivo.security SDK class d: only the members its callers use. */
package com.vivo.security;

public class d {
    public d(android.content.Context a0) {  }
    public d() {  }
    public java.lang.Object a(byte[] a0) { return null; }
}
