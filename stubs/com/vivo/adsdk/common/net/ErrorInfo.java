/* Stand-in for the ad SDK's request error: a code and the server's message. */
package com.vivo.adsdk.common.net;

public class ErrorInfo extends Exception {

    private int errorCode;
    private String errorMsg;

    public ErrorInfo(int errorCode) {
        super("ad request error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String getMessage() {
        return errorMsg != null ? errorMsg : super.getMessage();
    }
}
