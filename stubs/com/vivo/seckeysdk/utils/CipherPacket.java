/* Stand-in for the com.vivo.seckeysdk.utils SDK class CipherPacket: only the members its callers use. */
package com.vivo.seckeysdk.utils;

public class CipherPacket {
    public CipherPacket(java.lang.String a0, int a1, int a2, byte[] a3) {  }
    public CipherPacket(java.lang.String a0, int a1, int a2, java.lang.Object a3) {  }
    public CipherPacket() {  }
    public byte[] getData() { return null; }
    public int getKeyVersion() { return 0; }
    public static com.vivo.seckeysdk.utils.CipherPacket parse(byte[] a0) { return null; }
    public byte[] toBytes() { return null; }
    public byte[] toKeyBytes() { return null; }
}
