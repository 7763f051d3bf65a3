// p12-generated
/* Stand-in for the com.vivo.security SDK class SecurityCipher: only the members its callers use. */
package com.vivo.security;

public class SecurityCipher {
    public SecurityCipher(android.content.Context a0) {  }
    public SecurityCipher() {  }
    public java.lang.String decodeString(java.lang.String a0) { return null; }
    public static java.lang.String decrypt(android.content.Context a0, java.lang.String a1) { return null; }
    public java.lang.String encodeUrl(java.lang.String a0) { return null; }
}
