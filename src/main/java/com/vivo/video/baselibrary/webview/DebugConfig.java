/*
 * Global switch that WebViewActivity reads to turn on WebView contents debugging.
 */
package com.vivo.video.baselibrary.webview;

public class DebugConfig {
    public static boolean debugEnabled = false;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
