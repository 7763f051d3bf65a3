/*
 * Checks the guards CryptoEntryFactory applies before it reads an entry: an array that is too
 * short fails with error code 150, and protocol version 2 is refused both when parsing and when
 * creating.
 */
package com.vivo.seckeysdk.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import org.junit.Test;

public class CryptoEntryFactoryTest {

    @Test
    public void shortCiphertextIsAHeaderProblem() {
        try {
            // Eleven bytes is one fewer than the twelve the second test passes.
            CryptoEntryFactory.parse(new byte[11]);
            fail();
        } catch (SecurityKeyException e) {
            assertEquals(150, e.getErrorCode());
        }
    }

    @Test
    public void onlyProtocolVersionOneIsRead() throws Exception {
        byte[] entry = new byte[12];
        // Bytes 10 and 11, set to 0 and 2, give the version 2 that the catch below expects.
        entry[10] = 0;
        entry[11] = 2;
        try {
            CryptoEntryFactory.parse(entry);
            fail();
        } catch (UnsupportedProtocolVersion expected) {
            // version 2 is refused before the entry is read
        }
        try {
            CryptoEntryFactory.create(2, false);
            fail();
        } catch (UnsupportedProtocolVersion expected) {
            // creating one is refused the same way
        }
    }
}
