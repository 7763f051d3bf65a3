/*
 * Carries an error code and an optional message; EasyNet posts it to INetCallback.onFailure.
 */
package com.vivo.video.netlibrary;

/**
 * A failed request: the server's own error code, or one of {@link Constants}.
 */
public class NetException extends Exception {

    private final int errorCode;
    private final String errorMsg;

    public NetException(int errorCode) {
        this(errorCode, null);
    }

    public NetException(int errorCode, String errorMsg) {
        // Without a message the exception text becomes "error code N", e.g. "error code 7", while
        // getErrorMsg still returns null.
        super(errorMsg == null ? "error code " + errorCode : errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "NetException{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
