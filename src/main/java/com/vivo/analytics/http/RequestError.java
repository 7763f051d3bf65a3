/*
 * Pairs a numeric failure code with a fixed message chosen from that code. Codes 0 to 6 each have
 * their own text. Any other value, ERROR_UNKNOWN included, keeps its number but gets the generic
 * unknown message.
 */
package com.vivo.analytics.http;

public final class RequestError {
    public static final int ERROR_NETWORK = 0;
    public static final int ERROR_JSON = 1;
    public static final int ERROR_SERVER = 2;
    public static final int ERROR_ENCRYPT = 3;
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_NETWORK_TYPE_LIMITED = 4;
    public static final int ERROR_FLOW_CONTROL = 5;
    public static final int ERROR_ID_LIMIT = 6;

    public static final int STATUS_OK = 200;

    /**
     * The constructor always overwrites errorCode and message. retryCount stays -1 unless the
     * private setter is called.
     */
    private int errorCode = ERROR_UNKNOWN;
    private int retryCount = -1;
    private String message;

    public RequestError(int status) {
        errorCode = status;

        // For example, new RequestError(9) stores errorCode 9 with the unknown message, while new
        // RequestError(ERROR_JSON) stores 1 with the json message.
        switch (status) {
            case ERROR_NETWORK:
                message = "网络异常";
                break;
            case ERROR_JSON:
                message = "json异常";
                break;
            case ERROR_SERVER:
                message = "server异常";
                break;
            case ERROR_ENCRYPT:
                message = "安全sdk加密失败（长度变小）";
                break;
            case ERROR_NETWORK_TYPE_LIMITED:
                message = "网络类型被限制";
                break;
            case ERROR_FLOW_CONTROL:
                message = "被流量管控限制";
                break;
            case ERROR_ID_LIMIT:
                message = "唯一标识符获取失败限制数据上报";
                break;
            default:
                message = "unKnow异常";
                break;
        }
    }

    public final int getErrorCode() {
        return errorCode;

    }

    private void setRetryCount(int count) {
        retryCount = count;
    }

    private int getRetryCount() {
        return retryCount;
    }

    private void setMessage(String msg) {
        message = msg;
    }

    /**
     * Since setMessage is private, callers always see the text the constructor picked.
     */
    public final String getMessage() {
        return message;
    }
}
