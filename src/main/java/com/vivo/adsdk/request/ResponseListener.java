/*
 * Callbacks for a request: the parsed result, or an error code with elapsed milliseconds.
 */
package com.vivo.adsdk.request;

/**
 * 请求的响应
 *
 */
public interface ResponseListener<T> {

    void onSuccess(T result);

    void onFailure(int errorCode, long spendTime);
}
