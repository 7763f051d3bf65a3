/*
 * Callbacks for the stages of one HTTP call: request start, DNS, connecting, acquiring and
 * releasing a connection, the request and response header and body phases, and end or failure.
 * HttpRequestControl passes its listener to the HttpEventListener it installs on the client.
 */
package com.vivo.mediacache.okhttp;

public interface IHttpListener {
    /**
     * The only callback that takes a base URL in place of a connection id.
     */
    void onRequestStart(String url, String baseUrl);
    void onConnectStart(String url, long connectionId);
    void onConnectEnd(String url, long connectionId);

    void onDnsStart(String url, long connectionId);
    void onDnsEnd(String url, long connectionId);
    /**
     * Connect failures and general failures are separate callbacks, and both carry the exception.
     */
    void onConnectFailed(String url, long connectionId, Exception e);
    void onConnectAcquired(String url, long connectionId);
    void onConnectRelease(String url, long connectionId);
    void onRequestHeaderStart(String url, long connectionId);
    void onRequestHeaderEnd(String url, long connectionId);
    void onRequestBodyStart(String url, long connectionId);
    void onRequestBodyEnd(String url, long connectionId);
    void onResponseHeaderStart(String url, long connectionId);
    void onResponseHeaderEnd(String url, long connectionId);
    void onResponseBodyStart(String url, long connectionId);
    void onResponseBodyEnd(String url, long connectionId);
    void onResponseEnd(String url, long connectionId);
    void onFailed(String url, long connectionId, Exception e);
}
