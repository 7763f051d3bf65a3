/* Stand-in for the com.vivo.v5.webkit SDK class URLUtil: only the members its callers use. */
package com.vivo.v5.webkit;

public class URLUtil {
    public static boolean isHttpUrl(java.lang.String url) { return android.webkit.URLUtil.isHttpUrl(url); }
    public static boolean isHttpsUrl(java.lang.String url) { return android.webkit.URLUtil.isHttpsUrl(url); }
}
