/*
 * Unchecked exception the factory throws for any protocol version other than 1.
 */
package com.vivo.seckeysdk.protocol;

public class UnsupportedProtocolVersion extends RuntimeException {
    public UnsupportedProtocolVersion() {
    }

    public UnsupportedProtocolVersion(String msg) {
        super(msg);
    }
}
