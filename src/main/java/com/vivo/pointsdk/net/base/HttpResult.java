/*
 * Holds the outcome of a request: a status code and data of type T, plus an optional exception,
 * message and URL set by callers. Only code and data have getters.
 */
package com.vivo.pointsdk.net.base;

public class HttpResult<T> {
    private int code;
    private Exception exception;
    private T data;
    private String message;
    private String url;

    public HttpResult() {
        // Integer.MIN_VALUE marks that no code has been set yet.
        this.code = Integer.MIN_VALUE;
        this.data = null;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return this.data;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
