/* Stand-in for the com.vivo.seckeysdk.protocol SDK class CryptoEntryImpl: only the members its callers use. */
package com.vivo.seckeysdk.protocol;

public class CryptoEntryImpl implements com.vivo.seckeysdk.protocol.CryptoEntry {
    public CryptoEntryImpl(byte[] a0, boolean a1) {  }
    public CryptoEntryImpl(boolean a0) {  }
    public CryptoEntryImpl() {  }
    public byte[] getCiphertext() { return null; }
    public int getEncryptType() { return 0; }
    public byte[] getHash() { return null; }
    public com.vivo.seckeysdk.protocol.CryptoHeader getHeader() { return null; }
    public byte[] getIv() { return null; }
    public java.lang.String getKeyToken() { return null; }
    public int getKeyVersion() { return 0; }
    public byte[] getPayload() { return null; }
    public int getProtocolVersion() { return 0; }
    public void setEncryptType(int a0) {  }
    public void setKeyToken(java.lang.String a0) {  }
    public void setPayload(byte[] a0) {  }
    public void setProtocolVersion(int a0) {  }
}
