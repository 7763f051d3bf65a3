/* Stand-in for the key SDK's exception: a message and an error code (from the platform key service
 * when it wraps that service's exception). */
package com.vivo.seckeysdk.utils;

public class SecurityKeyException extends Exception {

    private final int errorCode;

    public SecurityKeyException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SecurityKeyException(int errorCode) {
        this("security key error " + errorCode, errorCode);
    }

    public SecurityKeyException(Exception cause) {
        super(cause);
        this.errorCode = cause instanceof android.security.keymaster.SecurityKeyException
                ? ((android.security.keymaster.SecurityKeyException) cause).getErrorCode() : -1;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
