package com.vivo.turbo.core;

import android.content.Context;
import android.webkit.WebView;

/**
 * Lets callers supply the WebView instance created for a given context.
 */
public interface WebViewCreator {
    /**
     * 用于创建webview
     * @param context 这个是webview对应的上下文
     * @return 创建后的webview实例
     */
    WebView createWebView(Context context);
}
