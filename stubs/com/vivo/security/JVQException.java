/* Stand-in for the security SDK's exception: carries an error code. */
package com.vivo.security;

public class JVQException extends Exception {

    private final String errorCode;

    public JVQException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String a() {
        return errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
