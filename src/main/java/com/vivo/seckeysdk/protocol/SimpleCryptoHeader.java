/*
 * Read-only header view that forwards each call to the wrapped CryptoEntry, so its values follow
 * the entry's current state. toString adds the protocol version to the three header fields.
 */
package com.vivo.seckeysdk.protocol;

public class SimpleCryptoHeader implements CryptoHeader {
    private CryptoEntry entry;

    public SimpleCryptoHeader(CryptoEntry entry) {
        // Fails at construction instead of on the first getter call.
        if (entry == null) {
            throw new NullPointerException("CryptoEntry must not be null");
        }
        this.entry = entry;
    }

    /**
     * Not part of CryptoHeader, so it is reachable only through this class type.
     */
    public int getProtocolVersion() {
        return entry.getProtocolVersion();
    }

    @Override
    public String getKeyToken() {
        return entry.getKeyToken();
    }

    @Override
    public int getKeyVersion() {
        return entry.getKeyVersion();
    }

    @Override
    public int getEncryptType() {
        return entry.getEncryptType();
    }

    @Override
    public String toString() {
        return "SimpleCryptoHeader{"
                + "SupportedProtocolVersion =" + getProtocolVersion()
                + ", KeyToken="
                + getKeyToken()
                + ", KeyVersion="
                + getKeyVersion()
                + ", EncryptType="
                + getEncryptType()
                + "}";
    }
}
