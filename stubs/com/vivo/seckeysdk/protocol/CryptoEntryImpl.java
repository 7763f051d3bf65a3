/* Stand-in for the key SDK's encrypted record: keeps the header fields, the payload and the
 * ciphertext it is given (the SDK's own packet layout is not rebuilt). */
package com.vivo.seckeysdk.protocol;

public class CryptoEntryImpl implements CryptoEntry {

    private int protocolVersion;
    private String keyToken;
    private int keyVersion;
    private int encryptType;
    private byte[] payload;
    private byte[] ciphertext;

    public CryptoEntryImpl(byte[] ciphertext, boolean doLog) {
        this.ciphertext = ciphertext;
    }

    public CryptoEntryImpl(boolean doLog) {
    }

    public CryptoEntryImpl() {
    }

    public byte[] getCiphertext() { return ciphertext; }
    public int getEncryptType() { return encryptType; }
    public byte[] getHash() { return null; }
    public CryptoHeader getHeader() { return new SimpleCryptoHeader(this); }
    public byte[] getIv() { return null; }
    public String getKeyToken() { return keyToken; }
    public int getKeyVersion() { return keyVersion; }
    public byte[] getPayload() { return payload; }
    public int getProtocolVersion() { return protocolVersion; }
    public void setEncryptType(int encryptType) { this.encryptType = encryptType; }
    public void setKeyToken(String keyToken) { this.keyToken = keyToken; }
    public void setPayload(byte[] payload) { this.payload = payload; }
    public void setProtocolVersion(int protocolVersion) { this.protocolVersion = protocolVersion; }
}
