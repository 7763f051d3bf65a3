/* Stand-in for the com.vivo.upgradelibrary.utils SDK class NetworkException: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class NetworkException extends java.lang.Exception {
    public NetworkException(java.lang.String message) { super(message); }
    public NetworkException() {  }
}
