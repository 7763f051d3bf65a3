package com.vivo.browser.common;

public class UrlScheme {
    // 协议头，默认HTTPS
    public static String scheme = "https://";

    //如果该字段为true，说明需要使用HTTP协议
    public static void setUseHttp(boolean isHttpSchemes) {
        // Only switches to http. Passing false never restores https.
        if (isHttpSchemes) {
            scheme = "http://";
        }
    }
}
