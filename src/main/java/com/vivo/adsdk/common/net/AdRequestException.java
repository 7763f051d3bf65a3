/*
 * A checked exception for failed ad requests that carries an ErrorInfo alongside the message.
 */
package com.vivo.adsdk.common.net;

public class AdRequestException extends Exception {
    private ErrorInfo errorInfo;

    public AdRequestException(ErrorInfo errorInfo, String msg) {
        super(msg);
        this.errorInfo = errorInfo;
    }
}
