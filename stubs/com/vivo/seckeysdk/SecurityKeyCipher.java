// p12-generated
/* Stand-in for the com.vivo.seckeysdk SDK class SecurityKeyCipher: only the members its callers use. */
package com.vivo.seckeysdk;

public class SecurityKeyCipher {
    public byte[] aesEncrypt(byte[] a0) { return null; }
    public java.lang.String decryptResponse(java.lang.String a0) { return null; }
    public static com.vivo.seckeysdk.SecurityKeyCipher getInstance(android.content.Context a0) { return null; }
    public static com.vivo.seckeysdk.SecurityKeyCipher getInstance(android.content.Context a0, java.lang.String a1) { return null; }
    public void setCipherMode(int a0) {  }
    public java.util.Map<java.lang.String, java.lang.String> toSecurityJson(java.lang.String a0, int a1) { return null; }
    public java.util.Map<java.lang.String, java.lang.String> toSecurityMapV2(java.util.Map a0, int a1) { return null; }
    public java.lang.String toSecurityUrlV2(java.lang.String a0, int a1) { return null; }
}
