/*
 * Contract for an encrypted entry: header fields (protocol version, key token, key version,
 * encrypt type), IV, ciphertext, hash and payload, plus a header view; UTF8_CHARSET is shared.
 */
package com.vivo.seckeysdk.protocol;

import java.nio.charset.Charset;

public interface CryptoEntry {
    Charset UTF8_CHARSET = Charset.forName("utf-8");

    void setProtocolVersion(int protocolVersion);

    void setKeyToken(String keyToken);

    void setPayload(byte[] payload);

    byte[] getPayload();

    void setEncryptType(int encryptType);

    byte[] getIv();

    CryptoHeader getHeader();

    int getEncryptType();

    int getKeyVersion();

    String getKeyToken();

    byte[] getCiphertext();

    int getProtocolVersion();

    byte[] getHash();
}
