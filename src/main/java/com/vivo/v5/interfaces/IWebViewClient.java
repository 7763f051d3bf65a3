/*
 * Declares the page-event callbacks a host supplies for an IWebView, covering loading, request
 * interception, input, redirects, errors, SSL and authentication challenges, scaling and history.
 * Each callback gets the IWebView concerned as its first argument, so one implementation can serve
 * several views. Platform types such as Bitmap, Message, KeyEvent and SslError are passed
 * directly, while requests, responses and handlers use this package's interface wrappers.
 */
package com.vivo.v5.interfaces;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.support.annotation.Keep;
import android.view.InputEvent;
import android.view.KeyEvent;

@Keep
public interface IWebViewClient {

    void onPageStarted(IWebView webView, String url, Bitmap favicon);

    void onPageFinished(IWebView webView, String url);

    void onLoadResource(IWebView webView, String url);

    /**
     * Works with the IWebResourceRequest and IWebResourceResponse wrappers, the same pair
     * onReceivedHttpError receives.
     */
    IWebResourceResponse shouldInterceptRequest(IWebView webView, IWebResourceRequest request);

    boolean shouldOverrideKeyEvent(IWebView webView, KeyEvent event);

    void onUnhandledInputEvent(IWebView webView, InputEvent event);

    void onUnhandledKeyEvent(IWebView webView, KeyEvent event);

    void onFormResubmission(IWebView webView, Message dontResend, Message resend);

    void onTooManyRedirects(IWebView webView, Message cancelMsg, Message continueMsg);

    void onReceivedError(IWebView webView, int errorCode, String description, String failingUrl);

    void onReceivedHttpError(IWebView webView, IWebResourceRequest request, IWebResourceResponse errorResponse);

    void onReceivedSslError(IWebView webView, ISslErrorHandler handler, SslError error);

    void onReceivedClientCertRequest(IWebView webView, IClientCertRequest request);

    void onReceivedHttpAuthRequest(IWebView webView, IHttpAuthHandler handler, String host, String realm);

    boolean shouldOverrideUrlLoading(IWebView webView, String url);

    void onReceivedLoginRequest(IWebView webView, String realm, String account, String args);

    void onScaleChanged(IWebView webView, float oldScale, float newScale);

    void doUpdateVisitedHistory(IWebView webView, String url, boolean isReload);
}
