/* Stand-in for the com.vivo.seckeysdk.protocol SDK class CryptoEntryImpl: only the members its callers use. */
package com.vivo.seckeysdk.protocol;

public class CryptoEntryImpl implements com.vivo.seckeysdk.protocol.CryptoEntry {
    public CryptoEntryImpl(byte[] ciphertext, boolean doLog) {  }
    public CryptoEntryImpl(boolean doLog) {  }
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
    public void setEncryptType(int value) {  }
    public void setKeyToken(java.lang.String text) {  }
    public void setPayload(byte[] data) {  }
    public void setProtocolVersion(int value) {  }
}
