package com.vivo.seckeysdk.protocol;

/**
 * use to access header info from CryptoEntry
 */
public interface CryptoHeader {
    /**
     * Getters only; setting these fields goes through CryptoEntry.
     */
    public String getKeyToken();

    public int getKeyVersion();

    public int getEncryptType();
}
