/* Stand-in for the com.vivo.seckeysdk.utils SDK class SecurityKeyException: only the members its callers use. */
package com.vivo.seckeysdk.utils;

public class SecurityKeyException extends java.lang.Exception {
    public SecurityKeyException(java.lang.Exception a0) {  }
    public SecurityKeyException(int a0) {  }
    public SecurityKeyException(java.lang.String a0, int a1) {  }
    public SecurityKeyException() {  }
}
