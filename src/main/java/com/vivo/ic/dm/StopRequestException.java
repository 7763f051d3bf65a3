/*
 * Carries a numeric status code with its message, so a download step can abort and report which
 * status applies. Static helpers turn HTTP responses and network checks into such codes.
 */
package com.vivo.ic.dm;

/**
 * Raised to indicate that the current request should be stopped immediately.
 */
public class StopRequestException extends Exception {
    private final int statusCode;

    public StopRequestException(int code, String message) {
        super(message);
        statusCode = code;
    }

    public StopRequestException(int code, Throwable throwable) {
        // The message is copied from the cause, which is then attached with initCause.
        this(code, throwable.getMessage());
        initCause(throwable);
    }

    public StopRequestException(int code, String message, Throwable throwable) {
        this(code, message);
        initCause(throwable);
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Never returns normally. 404 is thrown as 404, 302 becomes 493, and any code outside 300–599,
     * such as 200, becomes 494.
     */
    static public StopRequestException throwUnhandledHttpResponse(int code, String message)
            throws StopRequestException {
        String errorMsg = "Unhandled HTTP response: " + code + " " + message;
        if (code >= 400 && code < 600)
            throw new StopRequestException(code, errorMsg);
        if (code >= 300 && code < 400)
            throw new StopRequestException(493, errorMsg);
        throw new StopRequestException(494, errorMsg);
    }

    /**
     * Codes that Downloads.Impl.isStatusError accepts pass through unchanged. Any other 3xx maps
     * to 493, and everything else maps to 494.
     */
    static public int normalizeStatus(int code) {
        if (Downloads.Impl.isStatusError(code)) {
            return code;
        } else if (code >= 300 && code < 400) {
            return 493;
        } else {
            return 494;
        }
    }

    /**
     * The network check comes before the failure count. A MOBILE state gives 196 and any other
     * non-OK state gives 195. With a usable network, 29 failures give 194 and 30 give 495.
     */
    public static int checkNetworkErrorCode(DownloadInfo info) {
        DownloadInfo.NetworkState state = info.checkCanUseNetwork();
        if (state != DownloadInfo.NetworkState.OK) {
            if (state == DownloadInfo.NetworkState.MOBILE) {
                return 196;
            }
            return 195;
        }
        if (info.getNumFailed() < 30) {
            return 194;
        }
        return 495;
    }

    private static final long serialVersionUID = -538399264924068849L;
}
