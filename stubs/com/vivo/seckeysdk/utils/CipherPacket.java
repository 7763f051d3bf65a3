/* Stand-in for the com.vivo.seckeysdk.utils SDK class CipherPacket: only the members its callers use. */
package com.vivo.seckeysdk.utils;

public class CipherPacket {
    public CipherPacket(java.lang.String keyAlias, int keyVersion, int algorithmId, byte[] output) {  }
    public CipherPacket(java.lang.String keyAlias, int keyVersion, int algorithmId, java.lang.Object output) {  }
    public CipherPacket() {  }
    public byte[] getData() { return null; }
    public int getKeyVersion() { return 0; }
    public static com.vivo.seckeysdk.utils.CipherPacket parse(byte[] pSignedData) { return null; }
    public byte[] toBytes() { return null; }
    public byte[] toKeyBytes() { return null; }
}
