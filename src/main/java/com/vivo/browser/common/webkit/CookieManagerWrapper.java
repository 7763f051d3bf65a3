/*
 * Wraps the vendor CookieManager as a singleton whose calls reach the cookie store only after
 * WebViewManager reports the engine initialized; before that, each call returns without effect.
 * setCookie only logs the result from its callback. flushCookies moves the flush to a background
 * thread when it is called on the main thread.
 */
package com.vivo.browser.common.webkit;

import android.os.Looper;
import android.webkit.ValueCallback;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.v5.webkit.CookieManager;

public class CookieManagerWrapper {

    private static CookieManagerWrapper instance = new CookieManagerWrapper();

    public static CookieManagerWrapper getInstance() {
        return instance;
    }

    private CookieManagerWrapper() {
    }

    public void setAcceptCookie(boolean accept) {
        if (!WebViewManager.getInstance().isInitialized()) {
            return;
        }
        CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        if (!WebViewManager.getInstance().isInitialized()) {
            return;
        }
        CookieManager.getInstance().setCookie(url, value, new ValueCallback() {
            @Override
            public void onReceiveValue(Object o) {
                // The callback delivers a Boolean success value, which is cast here and only
                // logged.
                onCookieSet((Boolean) o);
            }

            public void onCookieSet(Boolean value) {
                LogUtils2.debug("WebkitCookieManager", "setCookie value: " + value);
            }
        });
    }

    public void flushCookies() {
        if (!WebViewManager.getInstance().isInitialized()) {
            return;
        }
        // keep the flush off the main thread
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ThreadManager.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                    CookieManager.getInstance().flush();
                }
            });
        } else {
            CookieManager.getInstance().flush();
        }
    }

    private boolean settingsChanged;

    public void setSettingsChanged(boolean settingsChanged) {
        this.settingsChanged = settingsChanged;
    }

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void clearCookies() {
        if (!WebViewManager.getInstance().isInitialized()) {
            return;
        }
        // A null callback means the result of the removal is not reported.
        CookieManager.getInstance().removeAllCookies(null);
    }
}
