/*
 * Declares cookie control: accept flags, setting and reading cookies per URL, presence checks,
 * removal of expired, session or all cookies, and flushing. Overloads add either a
 * ValueCallback<Boolean> for asynchronous completion or a privatelyBrowsable flag.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;
import android.webkit.ValueCallback;

@Keep
public interface ICookieManager {
    void setAcceptCookie(boolean accept);

    boolean acceptCookie();

    void setAcceptFileSchemeCookies(boolean accept);

    void setCookie(String url, String value);

    void setCookie(String url, String value, ValueCallback<Boolean> callback);

    String getCookie(String url);

    String getCookie(String url, boolean privatelyBrowsable);

    boolean hasCookies();

    boolean hasCookies(boolean privatelyBrowsable);

    void removeExpiredCookie();

    void removeAllCookie();

    void removeSessionCookie();

    void removeAllCookies(final ValueCallback<Boolean> callback);

    void removeSessionCookies(final ValueCallback<Boolean> callback);

    void flush();

    void flushCookieStore();
}
