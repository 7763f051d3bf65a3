/*
 * Lets JavaScript in a WebView read the host browser's version code, version name and package
 * name, each looked up on every call from the context held by CoreContextHolder.
 */
package com.vivo.support.browser.webkit.bridge;

import android.webkit.JavascriptInterface;

import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.PackageUtils;

/**
 * Obtain information about the browser
 */
public class BrowserInfoBridge {

    @JavascriptInterface
    public int getBrowserVersionCode() {
        return PackageUtils.getVersionCode(CoreContextHolder.getContext());
    }

    @JavascriptInterface
    public String getBrowserVersionName() {
        return PackageUtils.getVersionName(CoreContextHolder.getContext());
    }

    @JavascriptInterface
    public String getBrowserPackageName() {
        return CoreContextHolder.getContext().getPackageName();
    }

    @JavascriptInterface
    public int getUIVersionCode() {
        // A fixed 1 that is not read from the installed package.
        return 1;
    }

}
