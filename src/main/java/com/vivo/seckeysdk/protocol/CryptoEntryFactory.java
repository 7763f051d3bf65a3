/*
 * Picks the CryptoEntry implementation by protocol version. parse checks the version field in an
 * existing ciphertext's header, and create builds an empty entry. Both accept only version 1 and
 * throw UnsupportedProtocolVersion for any other.
 */
package com.vivo.seckeysdk.protocol;

import com.vivo.seckeysdk.utils.SecurityKeyException;

public class CryptoEntryFactory {
    public static CryptoEntry parse(byte[] ciphertext, boolean doLog) throws SecurityKeyException {
        // Read the protocol version from bytes 10..11 of the header
        byte[] proVerBytes = new byte[2];
        // Shorter input cannot hold the version field, so this fails with a SecurityKeyException
        // rather than an arraycopy bounds error.
        if (ciphertext.length < 12) {
            throw new SecurityKeyException("crypto header problem", 150);
        }

        System.arraycopy(ciphertext, 10, proVerBytes, 0, 2);

        // For example, the bytes {0x00, 0x01} decode to 1, the only accepted version.
        int proVer = ByteUtils.bytesToInt(proVerBytes);
        if (proVer != 1) {
            throw new UnsupportedProtocolVersion("Unsupported protocol version for CryptoEntry:" + proVer);
        }

        return new CryptoEntryImpl(ciphertext, doLog);
    }

    public static CryptoEntry parse(byte[] ciphertext) throws SecurityKeyException {
        // Logging defaults to on.
        return parse(ciphertext, true);
    }

    /**
     * 创建指定proVer的加密文件对象
     *
     * @param proVer
     *            加密文件协议版本
     */
    public static CryptoEntry create(int proVer, boolean doLog) {
        if (proVer == 1) {
            return new CryptoEntryImpl(doLog);
        }
        else {
            throw new UnsupportedProtocolVersion("Unsupported protocol version for CryptoEntry:" + proVer);
        }
    }
    // Big-endian bytes to int, as the entry header stores its fields.
    public static class ByteUtils {
        public static int bytesToInt(byte[] bytes) {
            int value = 0;
            // Uses at most four bytes; null or empty input gives 0.
            for (int i = 0; bytes != null && i < bytes.length && i < 4; i++) {
                value = (value << 8) | (bytes[i] & 0xff);
            }
            return value;
        }
    }
}
