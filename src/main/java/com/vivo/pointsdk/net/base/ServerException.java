/*
 * Checked exception carrying the server's numeric result code, which NetDataLoader reports as the
 * request's code.
 */
package com.vivo.pointsdk.net.base;

public class ServerException extends Exception {

    private int code;

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
