/* Stand-in for the com.vivo.v5.webkit SDK class CookieManager: only the members its callers use. */
package com.vivo.v5.webkit;

public class CookieManager {
    public void flush() {  }
    private static com.vivo.v5.webkit.CookieManager sInstance2;
    public static com.vivo.v5.webkit.CookieManager getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.v5.webkit.CookieManager(); return sInstance2; }
    public void setAcceptCookie(boolean accept) {  }
    public void setCookie(java.lang.String url, java.lang.String value, android.webkit.ValueCallback callback) {  }
}
