/* Stand-in for the web engine's cookie manager. The engine stand-in is the platform WebView, so the
 * cookies go to the platform's cookie manager. */
package com.vivo.v5.webkit;

import android.webkit.ValueCallback;

public class CookieManager {
    private static CookieManager instance;

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    public void flush() {
        android.webkit.CookieManager.getInstance().flush();
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    @SuppressWarnings("unchecked")
    public void setCookie(String url, String value, ValueCallback callback) {
        android.webkit.CookieManager.getInstance().setCookie(url, value, callback);
    }

    @SuppressWarnings("unchecked")
    public void removeAllCookies(ValueCallback callback) {
        android.webkit.CookieManager.getInstance().removeAllCookies(callback);
    }
}
