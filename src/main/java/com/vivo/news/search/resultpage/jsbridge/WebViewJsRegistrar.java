package com.vivo.news.search.resultpage.jsbridge;

import android.webkit.WebView;

import androidx.annotation.NonNull;

/**
 * {@link android.webkit.WebView} JavascriptInterface 注册接口.
 */
public interface WebViewJsRegistrar {
    /**
     * 向WebView中注册相关JavaScript接口
     *
     * @param webView 目标{@link android.webkit.WebView}
     */
    void registerJsInterface(@NonNull WebView webView);

    /**
     * 将JavaScript接口注册信息从指定的WebView中取消
     *
     * @param webView 目标{@link android.webkit.WebView}
     */
    void unregisterJsInterface(@NonNull WebView webView);
}
