/*
 * Two request methods, each carrying the verb string that doRequest passes to setRequestMethod.
 */
package com.vivo.adsdk.request;

public enum HttpMethod {
    GET("GET"), POST("POST");

    private String methodName = "GET";

    HttpMethod(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
