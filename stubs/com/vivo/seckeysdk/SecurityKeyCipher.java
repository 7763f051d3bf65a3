/* Stand-in for the com.vivo.seckeysdk SDK class SecurityKeyCipher: only the members its callers use. */
package com.vivo.seckeysdk;

public class SecurityKeyCipher {
    public byte[] aesEncrypt(byte[] a0) { return null; }
    public java.lang.String decryptResponse(java.lang.String a0) { return null; }
    private static com.vivo.seckeysdk.SecurityKeyCipher sInstance3;
    public static com.vivo.seckeysdk.SecurityKeyCipher getInstance(android.content.Context a0) { if (sInstance3 == null) sInstance3 = new com.vivo.seckeysdk.SecurityKeyCipher(); return sInstance3; }
    private static com.vivo.seckeysdk.SecurityKeyCipher sInstance5;
    public static com.vivo.seckeysdk.SecurityKeyCipher getInstance(android.content.Context a0, java.lang.String a1) { if (sInstance5 == null) sInstance5 = new com.vivo.seckeysdk.SecurityKeyCipher(); return sInstance5; }
    public void setCipherMode(int a0) {  }
    public java.util.Map<java.lang.String, java.lang.String> toSecurityJson(java.lang.String a0, int a1) { return null; }
    public java.util.Map<java.lang.String, java.lang.String> toSecurityMapV2(java.util.Map a0, int a1) { return null; }
    public java.lang.String toSecurityUrlV2(java.lang.String a0, int a1) { return null; }
}
