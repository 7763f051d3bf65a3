package com.vivo.video.netlibrary;

/**
 * The answer to one request: its url, the raw body, the decoded {@code data} and the code read
 * from the envelope. A failed answer carries {@link #mNetException} instead.
 */
public class NetResponse<T> {

    private final String url;
    private final String rawString;
    private T data;
    private final String key;
    private final Object tag;
    private final int code;

    public NetException mNetException;

    public NetResponse(String url, String rawString, T data, String key, Object tag, int code) {
        this.url = url;
        this.rawString = rawString;
        this.data = data;
        this.key = key;
        this.tag = tag;
        this.code = code;
    }

    public static NetResponse createExceptionResponse(NetException exception) {
        NetResponse response = new NetResponse<>(null, null, null, null, null,
                exception == null ? Constants.ERR_CODE_UNKNOWN : exception.getErrorCode());
        response.mNetException = exception;
        return response;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getRawString() {
        return rawString;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public Object getTag() {
        return tag;
    }
}
