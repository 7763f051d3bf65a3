/*
 * Unchecked exception for entry parsing failures, with or without a message.
 */
package com.vivo.seckeysdk.protocol;

public class CryptoEntryParseException extends RuntimeException {
    public CryptoEntryParseException() {
    }

    public CryptoEntryParseException(String msg) {
        super(msg);
    }
}
