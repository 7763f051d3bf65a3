/*
 * Forwards the account module's needs for a context, web cookies, host resolution, a package
 * version lookup and a fixed app id to shared browser helpers, through one lazily created
 * instance.
 */
package com.vivo.content.common.account;

import android.content.Context;

import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.common.webkit.CookieManagerWrapper;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.support.browser.ui.CallbackHolder;

/**
 * Wraps the external dependencies used by the account module.
 */
public final class AccountEnvironment {

    private AccountEnvironment() {
    }

    public Context getContext() {
        return CoreContextHolder.getContext();
    }

    public void setCookieEnabled(boolean enable) {
        CookieManagerWrapper.getInstance().setEnabled(enable);
    }

    public void flushWebCookies() {
        CookieManagerWrapper.getInstance().flushCookies();
    }

    /**
     * AccountUrls calls this while its constants initialize to build the API endpoints.
     */
    public String resolveUrl(String url) {
        return BrowserConstant.resolveHost(url);
    }


    public void setCookie(String url, String value) {
        CookieManagerWrapper.getInstance().setCookie(url, value);
    }

    /**
     * The value comes from the shared callback's findIndexOf. AccountManager compares it with 24
     * to choose which account listener to register.
     */
    public int getPackageVersionCode(String pkgName) {
        return CallbackHolder.getCallback().findIndexOf(pkgName);
    }

    /**
     * The holder class builds INSTANCE on the first call, and class initialization makes that
     * creation thread-safe.
     */
    public static AccountEnvironment getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Fixed constant; AccountManager.checkIdentification reports it as the result code when no
     * token is present.
     */
    public long getAccountAppId() {
        return 2147483652L;
    }

    private static class SingletonHolder {
        private static final AccountEnvironment INSTANCE = new AccountEnvironment();
    }
}
