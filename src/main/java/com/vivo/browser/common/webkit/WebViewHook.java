/*
 * Callbacks through which the app acts on each new web view and supplies its immersive panel;
 * BrowserWebView uses the default panel when this returns null.
 */
package com.vivo.browser.common.webkit;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.v5.extension.immersive.ImmersivePanel;
import com.vivo.v5.webkit.WebView;

public interface WebViewHook {

    void onWebViewCreated(WebView webView);

    ImmersivePanel createImmersivePanel(Context context, AttributeSet attributeSet, int style,
            BrowserWebView webView);
}
