package com.vivo.browser.common;

public class UrlScheme {
    // 协议头，默认HTTPS; the "content.server" setting puts the local content server in front of every host
    public static String scheme = System.getProperty("content.server") == null ? "https://" : System.getProperty("content.server") + "/";
    public static final String HTTPS = scheme;
    public static final String SCHEME = scheme;

    //如果该字段为true，说明需要使用HTTP协议
    public static void setUseHttp(boolean isHttpSchemes) {
        // Only switches to http. Passing false never restores https.
        if (isHttpSchemes) {
            scheme = "http://";
        }
    }
}
