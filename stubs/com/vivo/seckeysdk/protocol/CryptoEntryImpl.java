// p12-generated
/* Stand-in for the com.vivo.seckeysdk.protocol SDK class CryptoEntryImpl: only the members its callers use. */
package com.vivo.seckeysdk.protocol;

public class CryptoEntryImpl {
    public CryptoEntryImpl(byte[] a0, boolean a1) {  }
    public CryptoEntryImpl(boolean a0) {  }
    public CryptoEntryImpl() {  }
}
