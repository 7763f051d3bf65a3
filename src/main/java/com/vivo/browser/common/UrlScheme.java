package com.vivo.browser.common;

public class UrlScheme {
    // 协议头，默认HTTPS. When the local content server runs (system property "content.server",
    // e.g. http://127.0.0.1:PORT), it takes the place of the scheme, so that each host becomes the
    // first path segment of a URL on that server.
    public static String scheme = localServerOr("https://");

    private static String localServerOr(String defaultScheme) {
        String server = System.getProperty("content.server");
        return server == null || server.isEmpty() ? defaultScheme : server + "/";
    }

    //如果该字段为true，说明需要使用HTTP协议
    public static void setUseHttp(boolean isHttpSchemes) {
        // Only switches to http. Passing false never restores https. A local server prefix stays.
        if (isHttpSchemes && scheme.startsWith("https://")) {
            scheme = "http://";
            SCHEME = scheme;
        }
    }

    /** The scheme (or local-server prefix) as the URL constants read it, at their class load. */
    public static String SCHEME = scheme;

    /** Same as SCHEME: "https://" unless the local content server takes its place. */
    public static final String HTTPS = scheme;
}
