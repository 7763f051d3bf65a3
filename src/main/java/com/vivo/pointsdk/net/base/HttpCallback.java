/*
 * Receives the result code and response text of one HttpConnect request.
 */
package com.vivo.pointsdk.net.base;

public interface HttpCallback {
    void onResponse(HttpConnect connect, Object tag, int code, String response);
}
