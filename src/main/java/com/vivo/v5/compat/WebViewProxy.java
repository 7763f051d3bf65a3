/*
 * Adapts a core engine object, webViewCore, to the public WebView API. Each public call is
 * null-checked and forwarded to the core or to the core's own View; once the core is gone, it
 * returns a fixed fallback such as false, null, 0 or -1. Callbacks travel the other way:
 * setWebViewClient, setWebChromeClient and the listener setters wrap the app's objects in
 * core-facing adapters. These adapters replace the core view argument with the outer webView and
 * wrap core argument types in public ones. View events go to one current Interceptor, which is
 * either the core interceptor or an app adapter chained to it. The constructor builds proxies for
 * the extension and the SDK properties and registers the extension; destroy() must run on the main
 * thread, undoes that registration and clears the shared fields.
 */
package com.vivo.v5.compat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.common.proxy.ExtensionRegistry;
import com.vivo.v5.common.reflect.ReflectMethod;
import com.vivo.v5.compat.extension.IExtensionUser;
import com.vivo.v5.compat.property.IWebViewSdkProperties;
import com.vivo.v5.compat.property.WebViewSdkPropertiesImpl;
import com.vivo.v5.extension.ExtensionClient;
import com.vivo.v5.extension.immersive.ImmersivePanel;
import com.vivo.v5.interfaces.IClientCertRequest;
import com.vivo.v5.interfaces.IConsoleMessage;
import com.vivo.v5.interfaces.IDownloadListener;
import com.vivo.v5.interfaces.IGeolocationPermissions;
import com.vivo.v5.interfaces.IHttpAuthHandler;
import com.vivo.v5.interfaces.IJsPromptResult;
import com.vivo.v5.interfaces.IJsResult;
import com.vivo.v5.interfaces.IPermissionRequest;
import com.vivo.v5.interfaces.ISslErrorHandler;
import com.vivo.v5.interfaces.IWebBackForwardList;
import com.vivo.v5.interfaces.IWebChromeClient;
import com.vivo.v5.interfaces.IWebResourceRequest;
import com.vivo.v5.interfaces.IWebResourceResponse;
import com.vivo.v5.interfaces.IWebStorage;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.IWebViewClient;
import com.vivo.v5.system.WebResourceResponseImpl;
import com.vivo.v5.webkit.ClientCertRequest;
import com.vivo.v5.webkit.ConsoleMessage;
import com.vivo.v5.webkit.DownloadListener;
import com.vivo.v5.webkit.GeolocationPermissions;
import com.vivo.v5.webkit.HttpAuthHandler;
import com.vivo.v5.webkit.JsPromptResult;
import com.vivo.v5.webkit.JsResult;
import com.vivo.v5.webkit.PermissionRequest;
import com.vivo.v5.webkit.SslErrorHandler;
import com.vivo.v5.webkit.V5Loader;
import com.vivo.v5.webkit.V5ProviderHolder;
import com.vivo.v5.webkit.ValueCallback;
import com.vivo.v5.webkit.WebBackForwardList;
import com.vivo.v5.webkit.WebChromeClient;
import com.vivo.v5.webkit.WebResourceRequest;
import com.vivo.v5.webkit.WebResourceResponse;
import com.vivo.v5.webkit.WebSettings;
import com.vivo.v5.webkit.WebStorage;
import com.vivo.v5.webkit.WebView;
import com.vivo.v5.webkit.WebViewClient;
import vivo.log.SystemLog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds two views side by side. The outer WebView is what app callbacks receive and what layout
 * and invalidation also reach. The core IWebView does the actual work.
 */
public class WebViewProxy implements IWebViewProxy {
    /**
     * Read at callback time by every client adapter below, so callbacks that arrive after
     * destroy() receive a null view.
     */
    private WebView webView;
    /**
     * Null only after destroy(). Almost every method tests it first, which turns calls made after
     * teardown into no-ops or fallback values.
     */
    private IWebView webViewCore;
    /**
     * Dynamic proxy over the core's extension object, built in the constructor. getExtension()
     * hides it once either this field or webViewCore is null.
     */
    private IExtensionUser extension;
    /**
     * Built lazily by getSettings() and then reused. destroy() clears it, so a later getSettings()
     * builds a fresh wrapper.
     */
    private WebSettings settings;
    /**
     * Base interceptor supplied through setInterceptorCore. An app adapter set through
     * setInterceptor is chained to it rather than replacing it.
     */
    private WebView.CompatInterceptor interceptorCore;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;
    /**
     * Target of every view-event forwarder below. It equals interceptorCore when no app adapter is
     * active, and it stays null until setInterceptorCore receives a non-null core.
     */
    private Interceptor interceptor;
    private Message pendingMessage;
    /**
     * Main-looper handler that relays new-window messages (what 100) built by onCreateWindow.
     * destroy() sets it to null, and after that onCreateWindow returns false.
     */
    private Handler handler;
    /**
     * Proxy over a WebViewSdkPropertiesImpl created per instance. destroy() does not clear it, so
     * the brands-panel and free-scroll accessors keep working after teardown.
     */
    private IWebViewSdkProperties sdkProperties;

    /**
     * Stores both views, then builds the extension proxy, the relay handler and the SDK properties
     * proxy, and finally registers the extension. Registration goes through getExtension(), which
     * returns null unless webViewCore and extension are both set, so it has to come last.
     */
    public WebViewProxy(WebView webView, IWebView webViewCore) {
        this.webView = webView;
        this.webViewCore = webViewCore;
        // This handler subclass memoizes wrapped results for the extension proxy, so repeated
        // calls on the proxy hand back the same wrapped object instead of a new wrapper each time.
        CoreInvocationHandler handler = new CoreInvocationHandler() {
            // caches one result per return type
            ConcurrentHashMap<Class, Object> cache = new ConcurrentHashMap<Class, Object>();
            @Override
            protected final Object wrapResult(Method invoking, ReflectMethod target, Object[] args) throws Throwable {
                // With no invoking method there is no key, so the call always goes through
                // super.wrapResult and nothing is cached.
                Class cls = invoking != null ? invoking.getReturnType() : null;
                Object ret = null;
                if(cls != null) ret = cache.get(cls);
                if(ret == null) {
                    ret = super.wrapResult(invoking, target, args);
                    // Null results are not stored, so a call that first yields null is retried
                    // through super.wrapResult on the next call.
                    if(ret != null && cls != null) {
                        cache.put(cls, ret);
                    }
                }
                return ret;
            }
        };
        // The proxy below forwards IExtensionUser calls through this handler to the core's
        // extension object.
        handler.coreObject = this.webViewCore.getExtension(); //IExtensionUser
        // The proxy implements only IExtensionUser and is defined in this class's loader, so
        // callers see a plain IExtensionUser regardless of the core object's own class.
        extension = (IExtensionUser)Proxy.newProxyInstance(WebViewProxy.class.getClassLoader(), new Class[] { IExtensionUser.class }, handler);
        pendingMessage = null;
        // Bound to the main looper, so the relayed window message is delivered on the UI thread no
        // matter which thread the app sends it from.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100: {
                        // msg.obj is the public WebViewTransport built in onCreateWindow. Sending
                        // its stored core message to that message's own target hands the app's
                        // answer back to the core and finishes the new-window handshake.
                        WebView.WebViewTransport tp = (WebView.WebViewTransport)msg.obj;
                        if (tp.getWebViewV5Message() != null) {
                            try {
                                tp.getWebViewV5Message().sendToTarget();
                            } catch (Exception e) {
                                SystemLog.e(("WebViewProxy"), ("sendToTarget ERROR " + e));
                            }
                        }
                        return;
                    }
                }
                // Assertion error, should not come here!
                throw new IllegalStateException();
            }
        };
        // SDK property calls go through a plain CoreInvocationHandler onto a fresh
        // WebViewSdkPropertiesImpl; unlike the extension proxy, its results are not cached.
        WebViewSdkPropertiesImpl sdkPropImpl = new WebViewSdkPropertiesImpl();
        CoreInvocationHandler tmpHandler = new CoreInvocationHandler();
        tmpHandler.coreObject = sdkPropImpl;
        this.sdkProperties = (IWebViewSdkProperties) Proxy.newProxyInstance(WebViewProxy.class.getClassLoader(), new Class[] { IWebViewSdkProperties.class }, tmpHandler);
        // Paired with ExtensionRegistry.unregister in destroy(). setWebChromeClient later asks
        // ExtensionRegistry.getClient about this same WebViewEx object.
        ExtensionRegistry.register(this.getExtension().getWebViewEx());
    }

    /**
     * Each view-event hook from here to computeScroll forwards to the current interceptor. With no
     * interceptor, the boolean hooks return false (not handled) and the void hooks do nothing.
     */
    public boolean onHoverEvent(MotionEvent me) {
        if(null != interceptor){
            return interceptor.onHoverEvent(me);
        }
        return false;
    }

    /**
     * Key dispatch reports false when no interceptor is installed, including after destroy() has
     * cleared it.
     */
    public boolean dispatchKeyEvent(KeyEvent kev) {
        if(null != interceptor){
            return interceptor.dispatchKeyEvent(kev);
        }
       return false;
    }

    public boolean onGenericMotionEvent(MotionEvent ev) {
        if(null != interceptor){
            return interceptor.onGenericMotionEvent(ev);
        }
        return false;
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(null != interceptor){
            interceptor.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void onAttachedToWindow() {
        if(null != interceptor){
            interceptor.onAttachedToWindow();
        }
    }

    public void onDetachedFromWindow() {
        if(null != interceptor){
            interceptor.onDetachedFromWindow();
        }
    }

    /**
     * Touch handling follows the same rule: the interceptor's answer when one is set, otherwise
     * false.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if(null != interceptor){
            return interceptor.onTouchEvent(ev);
        }
        return false;
    }

    public boolean onTrackballEvent(MotionEvent ev) {
        if(null != interceptor){
            return interceptor.onTrackballEvent(ev);
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(null != interceptor){
            return interceptor.onKeyDown(keyCode, event);
        }
       return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(null != interceptor){
            return interceptor.onKeyUp(keyCode, event);
        }
       return false;
    }

    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if(null != interceptor){
            return interceptor.onKeyMultiple(keyCode, repeatCount, event);
        }
        return false;
    }

    public void onWindowVisibilityChanged(int visibility) {
        if(null != interceptor){
            interceptor.onWindowVisibilityChanged(visibility);
        }
    }

    /**
     * Drawing is delegated entirely; with no interceptor, nothing is drawn through this path.
     */
    public void onDraw(Canvas canvas) {
        if(null != interceptor){
            interceptor.onDraw(canvas);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if(null != interceptor){
            interceptor.onConfigurationChanged(newConfig);
        }
    }

    public void onSizeChanged(int w, int h, int ow, int oh) {
        if(null != interceptor){
            interceptor.onSizeChanged(w, h, ow, oh);
        }
    }

    /**
     * Returns null when no interceptor is set, so no input connection is offered for the view in
     * that state.
     */
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if(null != interceptor){
            return interceptor.onCreateInputConnection(outAttrs);
        }
        return null;
    }

    public void onVisibilityChanged(View v, int visibility){
        if(null != interceptor){
            interceptor.onVisibilityChanged(v, visibility);
        }
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if(null != interceptor){
            interceptor.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * Focus changes are passed through unchanged, including a possibly null previouslyFocusedRect.
     */
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if(null != interceptor){
            interceptor.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    public void dispatchDraw(Canvas canvas) {
        if(null != interceptor){
            interceptor.dispatchDraw(canvas);
        }
    }

    public void onStartTemporaryDetach() {
        if(null != interceptor){
            interceptor.onStartTemporaryDetach();
        }
    }

    public void onFinishTemporaryDetach() {
        if(null != interceptor){
            interceptor.onFinishTemporaryDetach();
        }
    }

    /**
     * Scroll animation steps go to the interceptor only; the proxy keeps no scroll state of its
     * own.
     */
    public void computeScroll() {
        if(null != interceptor){
            interceptor.computeScroll();
        }
    }

    /**
     * Reads the scroll offset from the core's inner View. It returns -1 when the core or its View
     * is missing, which is distinct from a real offset of 0 at the top.
     */
    public int getScrollX() {
        if(null != webViewCore && null != webViewCore.getWebView()){
            return webViewCore.getWebView().getScrollX();
        }
        return -1;
    }

    public int getScrollY() {
        if(null != webViewCore && null != webViewCore.getWebView()){
            return webViewCore.getWebView().getScrollY();
        }
        return -1;
    }

    /**
     * Edge positions fall back to 0, not -1, when the core or its View is absent, so a missing
     * view looks like one placed at the origin.
     */
    public int getLeft() {
        if(null != webViewCore && null != webViewCore.getWebView()){
            return webViewCore.getWebView().getLeft();
        }
        return 0;
    }

    public int getTop() {
        if(null != webViewCore && null != webViewCore.getWebView()){
            return webViewCore.getWebView().getTop();
        }
        return 0;
    }

    public int getRight() {
        if(null != webViewCore && null != webViewCore.getWebView()){
            return webViewCore.getWebView().getRight();
        }
        return 0;
    }

    public int getBottom() {
        if(null != webViewCore && null != webViewCore.getWebView()){
            return webViewCore.getWebView().getBottom();
        }
        return 0;
    }

    /**
     * Scrolling moves only the core's inner View, never the outer webView.
     */
    public void scrollTo(int x, int y) {
        if(null != webViewCore && null != webViewCore.getWebView()){
            webViewCore.getWebView().scrollTo(x, y);
        }
    }

    public void scrollBy(int x, int y) {
        if(null != webViewCore && null != webViewCore.getWebView()){
            webViewCore.getWebView().scrollBy(x, y);
        }
    }

    /**
     * Falls back to -1 when no core View is available.
     */
    public int getScrollBarStyle() {
        if(null != webViewCore && null != webViewCore.getWebView()){
            return webViewCore.getWebView().getScrollBarStyle();
        }
        return -1;
    }

    /**
     * The no-argument form goes through the core's View, while the two-argument form below uses
     * the core's requestFocus_inner and needs only webViewCore.
     */
    public boolean requestFocus() {
        if(null != webViewCore && null != webViewCore.getWebView()){
            return webViewCore.getWebView().requestFocus();
        }
        return false;
    }

    /**
     * Delegates to the core's _inner variant, which needs only webViewCore and not its View.
     */
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if(null != webViewCore){
            return webViewCore.requestFocus_inner(direction, previouslyFocusedRect);
        }
        return false;
    }

    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        if(null != webViewCore){
            return webViewCore.requestChildRectangleOnScreen_inner(child, rectangle, immediate);
        }
        return false;
    }

    /**
     * The same LayoutParams object is applied to both the outer view and the core's View so that
     * both measure alike; either one may be missing and is then skipped.
     */
    public void setLayoutParams(ViewGroup.LayoutParams lp) {
        if(null != webView){
        	webView.setLayoutParams(lp);
        }
        if(null != webViewCore && null != webViewCore.getWebView()){
            webViewCore.getWebView().setLayoutParams(lp);
        }
    }

    /**
     * This and the following style setters call the core's _inner methods rather than setting the
     * values on the core View directly.
     */
    public void setScrollBarStyle(int style){
        if(null != webViewCore){
            webViewCore.setScrollBarStyle_inner(style);
        }
    }

    public void setOverScrollMode(int overscrollMode) {
        if(null != webViewCore){
            webViewCore.setOverScrollMode_inner(overscrollMode);
        }
    }

    public void setBackgroundColor(int color) {
        if(null != webViewCore){
            webViewCore.setBackgroundColor_inner(color);
        }
    }

    public void setLayerType(int layerType, Paint paint) {
        if(null != webViewCore){
            webViewCore.setLayerType_inner(layerType, paint);
        }
    }

    /**
     * Invalidates both the outer view and the core's View, so a redraw is requested on whichever
     * of them is present.
     */
    public void invalidate() {
        if(null != webView){
        	webView.invalidate();
        }
        if(null != webViewCore && null != webViewCore.getWebView()){
            webViewCore.getWebView().invalidate();
        }
    }

    /**
     * View.postInvalidate may be called from any thread, so this variant is usable off the UI
     * thread; like invalidate(), it touches both views.
     */
    public void postInvalidate() {
        if(null != webView){
        	webView.postInvalidate();
        }
        if(null != webViewCore && null != webViewCore.getWebView()){
            webViewCore.getWebView().postInvalidate();
        }
    }

    public boolean canScrollVertically(int direction) {
        if(null != webViewCore && null != webViewCore.getWebView()){
            return webViewCore.getWebView().canScrollVertically(direction);
        }
        return false;
    }

    public boolean canScrollHorizontally(int direction) {
        if(null != webViewCore && null != webViewCore.getWebView()){
            return webViewCore.getWebView().canScrollHorizontally(direction);
        }
        return false;
    }

    /**
     * Returns null after destroy() even though the proxy object may still exist, because
     * webViewCore is cleared then.
     */
    public IExtensionUser getExtension(){
        if(null == webViewCore || null == extension){
            return null;
        }
        return extension;
    }

    /**
     * Needs both views; it is a no-op once destroy() has cleared them. The panel is stored on the
     * outer webView, not on the core.
     */
    public void setImmersivePanel(ImmersivePanel panel) {
        if(null != webView && null != webViewCore){
        	webView.setImmersivePanel(panel);
        }
    }

    /**
     * Read from the outer webView; returns null after destroy().
     */
    public ImmersivePanel getImmersivePanel() {
        if(null != webView && null != webViewCore){
            return webView.getImmersivePanel();
        }
        return null;
    }

    /**
     * A null adapter restores the core interceptor. Otherwise the adapter is first given
     * interceptorCore to chain to and then becomes the active interceptor. If setInterceptorCore
     * has not run yet, the adapter is chained to null.
     */
    public void setInterceptor(InterceptorAdapter adapter) {
        if(null == adapter){
            this.interceptor = this.interceptorCore;
        }else{
            adapter.setCoreInterceptor(this.interceptorCore);
            this.interceptor = adapter;
        }
    }

    /**
     * A null core is ignored. A non-null core also resets any app adapter. Example: after
     * setInterceptor(a), calling setInterceptorCore(c) makes c active and a is no longer called.
     */
    public void setInterceptorCore(WebView.CompatInterceptor core){
        if(core == null){
            return;
        }
        this.interceptorCore = core;
        this.interceptor = this.interceptorCore;
    }

    /**
     * Hides the core interceptor from callers, who see only an adapter they installed themselves.
     * This also returns null before any setup, when both fields are null and therefore equal.
     */
    public Interceptor getInterceptor(){
        if (this.interceptor == this.interceptorCore) {
            return null;
        }
        return this.interceptor;
    }

    public void setHorizontalScrollbarOverlay(boolean overlay) {
        if(null != webViewCore ){
            webViewCore.setHorizontalScrollbarOverlay(overlay);
        }
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        if(null != webViewCore ){
            webViewCore.setVerticalScrollbarOverlay(overlay);
        }
    }

    public boolean overlayHorizontalScrollbar() {
        if(null != webViewCore ){
            return webViewCore.overlayHorizontalScrollbar();
        }
        return false;
    }

    public boolean overlayVerticalScrollbar() {
        if(null != webViewCore ){
            return webViewCore.overlayVerticalScrollbar();
        }
        return false;
    }

    /**
     * Falls back to -1 when the core is gone.
     */
    public int getVisibleTitleHeight() {
        if(null != webViewCore ){
            return webViewCore.getVisibleTitleHeight();
        }
        return -1;
    }

    public SslCertificate getCertificate(){
        if(null != webViewCore ){
            return webViewCore.getCertificate();
        }
        return null;
    }

    public void setCertificate(SslCertificate certificate){
        if(null != webViewCore ){
            webViewCore.setCertificate(certificate);
        }
    }

    public void savePassword(String host, String username, String password){
        if(null != webViewCore ){
            webViewCore.savePassword(host, username, password);
        }
    }

    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password){
        if(null != webViewCore ){
            webViewCore.setHttpAuthUsernamePassword(host, realm, username, password);
        }
    }

    /**
     * Returns null both when the core is gone and when the core itself has no stored credentials.
     */
    public String[] getHttpAuthUsernamePassword(String host, String realm){
        if(null != webViewCore ){
            return webViewCore.getHttpAuthUsernamePassword(host, realm);
        }
        return null;
    }

    /**
     * Must be called on the main thread: any other thread only logs an error, and nothing is
     * released. A null handler means teardown already ran, so repeated calls return without doing
     * anything.
     */
    public void destroy(){
        if (Looper.myLooper() != Looper.getMainLooper()) {
            SystemLog.e("WebV5", "make sure webproxy-destroy is called from ui-thread!");
            return;
        }
        if (handler == null) {
            return;
        }
        // Has to run before webViewCore and extension are cleared, because getExtension() returns
        // null once either is null; the registration made in the constructor would then never be
        // removed.
        if (getExtension() != null && getExtension().getWebViewEx() != null) ExtensionRegistry.unregister(getExtension().getWebViewEx());
        this.settings = null;
        // Drops any queued relay messages (what 100), so no new-window message is delivered to the
        // core after teardown.
        handler.removeCallbacksAndMessages(null);
        this.handler = null;
        this.pendingMessage = null;
        this.webView = null;
        // The core is destroyed before the field is cleared, and only if it still exists, so this
        // step runs at most once.
        if(null != webViewCore){
            webViewCore.destroy();
            webViewCore = null;
        }
        this.extension = null;
        this.interceptorCore = null;
        // With the interceptors cleared, every view-event forwarder now returns false or null.
        interceptor = null;
    }

    public void setNetworkAvailable(boolean networkUp){
        if(null != webViewCore ){
            webViewCore.setNetworkAvailable(networkUp);
        }
    }

    /**
     * Wraps the core's list in the public type. It returns null both when the core is gone and
     * when the core returns no list.
     */
    public WebBackForwardList saveState(Bundle outState){
        if(null != webViewCore ){
            IWebBackForwardList list = webViewCore.saveState(outState);
            if(list != null){
                return new WebBackForwardList(list);
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    public boolean savePicture(Bundle b, File dest){
        if(null != webViewCore ){
            return webViewCore.savePicture(b, dest);
        }
        return false;
    }

    public boolean restorePicture(Bundle b, File src){
        if(null != webViewCore ){
            return webViewCore.restorePicture(b, src);
        }
        return false;
    }

    /**
     * Same rule as saveState: a public wrapper only when the core returns a list, otherwise null.
     */
    public WebBackForwardList restoreState(Bundle inState){
        if(null != webViewCore ){
            IWebBackForwardList list = webViewCore.restoreState(inState);
            if(list != null){
                return new WebBackForwardList(list);
            }
        }
        return null;
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders){
        if(null != webViewCore ){
            webViewCore.loadUrl(url, additionalHttpHeaders);
        }
    }

    public void loadUrl(String url){
        if(null != webViewCore ){
            webViewCore.loadUrl(url);
        }
    }

    public void postUrl(String url, byte[] postData){
        if(null != webViewCore ){
            webViewCore.postUrl(url, postData);
        }
    }

    public void loadData(String data, String mimeType, String encoding){
        if(null != webViewCore ){
            webViewCore.loadData(data, mimeType, encoding);
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data,
            String mimeType, String encoding, String historyUrl){
        if(null != webViewCore ){
            webViewCore.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * The core accepts only a platform ValueCallback, so the library callback is wrapped. A null
     * callback is allowed; the script still runs, and its result is simply dropped.
     */
    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        if(null != webViewCore ){
            android.webkit.ValueCallback<String> tmpCb = new android.webkit.ValueCallback<String>() {
                @Override
                public final void onReceiveValue(String value) {
                    if (callback != null) {
                        callback.onReceiveValue(value);
                    }
                }
            };
            webViewCore.evaluateJavascript(script, tmpCb);
        }
    }

    public void saveWebArchive(String filename){
        if(null != webViewCore ){
            webViewCore.saveWebArchive(filename);
        }
    }

    /**
     * Same wrapping as evaluateJavascript. The callback receives whatever string the core reports
     * for the archive, and a null callback discards it.
     */
    public void saveWebArchive(String basename, boolean autoname, final ValueCallback<String> callback){
        if(null != webViewCore ){
            android.webkit.ValueCallback<String> tmpCb = new android.webkit.ValueCallback<String>() {
                @Override
                public final void onReceiveValue(String value) {
                    if (callback != null) {
                        callback.onReceiveValue(value);
                    }
                }
            };
            webViewCore.saveWebArchive(basename, autoname, tmpCb);
        }
    }

    public void stopLoading(){
        if(null != webViewCore ){
            webViewCore.stopLoading();
        }
    }

    public void reload(){
        if(null != webViewCore ){
            webViewCore.reload();
        }
    }

    public boolean canGoBack(){
        if(null != webViewCore ){
            return webViewCore.canGoBack();
        }
        return false;
    }

    public void goBack(){
        if(null != webViewCore ){
            webViewCore.goBack();
        }
    }

    public boolean canGoForward(){
        if(null != webViewCore ){
            return webViewCore.canGoForward();
        }
        return false;
    }

    public void goForward(){
        if(null != webViewCore ){
            webViewCore.goForward();
        }
    }

    /**
     * Returns false when the core is gone, whatever the step count.
     */
    public boolean canGoBackOrForward(int steps){
        if(null != webViewCore ){
            return webViewCore.canGoBackOrForward(steps);
        }
        return false;
    }

    public void goBackOrForward(int steps){
        if(null != webViewCore ){
            webViewCore.goBackOrForward(steps);
        }
    }

    public boolean isPrivateBrowsingEnabled(){
        if(null != webViewCore ){
            return webViewCore.isPrivateBrowsingEnabled();
        }
        return false;
    }

    public boolean pageUp(boolean top){
        if(null != webViewCore ){
            return webViewCore.pageUp(top);
        }
        return false;
    }

    public boolean pageDown(boolean bottom){
        if(null != webViewCore ){
            return webViewCore.pageDown(bottom);
        }
        return false;
    }

    public void clearView(){
        if(null != webViewCore ){
            webViewCore.clearView();
        }
    }

    public Picture capturePicture(){
        if(null != webViewCore ){
            return webViewCore.capturePicture();
        }
        return null;
    }

    /**
     * Returns -1.0f without a core, which is not a valid scale, so callers can tell the two cases
     * apart.
     */
    public float getScale(){
        if(null != webViewCore ){
            return webViewCore.getScale();
        }
        return -1.0f;
    }

    public void setInitialScale(int scaleInPercent){
        if(null != webViewCore){
            webViewCore.setInitialScale(scaleInPercent);
        }
    }

    public void invokeZoomPicker(){
        if(null != webViewCore ){
            webViewCore.invokeZoomPicker();
        }
    }

    /**
     * Wraps the core's hit-test result in the public HitTestResult; the return is null only when
     * the core is gone.
     */
    public WebView.HitTestResult getHitTestResult(){
        if(null != webViewCore ){
            return new WebView.HitTestResult(webViewCore.getHitTestResult());
        }
        return null;
    }

    public void requestFocusNodeHref(Message hrefMsg){
        if(null != webViewCore ){
            webViewCore.requestFocusNodeHref(hrefMsg);
        }
    }

    public void requestImageRef(Message msg){
        if(null != webViewCore ){
            webViewCore.requestImageRef(msg);
        }
    }

    public String getUrl(){
        if(null != webViewCore ){
            return webViewCore.getUrl();
        }
        return null;
    }

    public String getOriginalUrl(){
        if(null != webViewCore ){
            return webViewCore.getOriginalUrl();
        }
        return null;
    }

    public String getTitle(){
        if(null != webViewCore ){
            return webViewCore.getTitle();
        }
        return null;
    }

    public Bitmap getFavicon(){
        if(null != webViewCore ){
            return webViewCore.getFavicon();
        }
        return null;
    }

    public String getTouchIconUrl(){
        if(null != webViewCore ){
            return webViewCore.getTouchIconUrl();
        }
        return null;
    }

    /**
     * Falls back to -1 instead of 0, so a destroyed view is not mistaken for a page that has just
     * started loading.
     */
    public int getProgress(){
        if(null != webViewCore ){
            return webViewCore.getProgress();
        }
        return -1;
    }

    /**
     * Content sizes fall back to -1 when the core is gone.
     */
    public int getContentHeight(){
        if(null != webViewCore ){
            return webViewCore.getContentHeight();
        }
        return -1;
    }

    public int getContentWidth(){
        if(null != webViewCore ){
            return webViewCore.getContentWidth();
        }
        return -1;
    }

    public void pauseTimers(){
        if(null != webViewCore ){
            webViewCore.pauseTimers();
        }
    }

    public void resumeTimers(){
        if(null != webViewCore ){
            webViewCore.resumeTimers();
        }
    }

    public void onPause(){
        if(null != webViewCore ){
            webViewCore.onPause();
        }
    }

    public void onResume(){
        if(null != webViewCore ){
            webViewCore.onResume();
        }
    }

    public boolean isPaused(){
        if(null != webViewCore ){
            return webViewCore.isPaused();
        }
        return false;
    }

    public void freeMemory(){
        if(null != webViewCore ){
            webViewCore.freeMemory();
        }
    }

    public void clearCache(boolean includeDiskFiles){
        if(null != webViewCore ){
            webViewCore.clearCache(includeDiskFiles);
        }
    }

    public void clearFormData(){
        if(null != webViewCore ){
            webViewCore.clearFormData();
        }
    }

    public void clearHistory(){
        if(null != webViewCore ){
            webViewCore.clearHistory();
        }
    }

    public void clearSslPreferences(){
        if(null != webViewCore ){
            webViewCore.clearSslPreferences();
        }
    }

    /**
     * Unlike saveState, the core's list is wrapped without a null check before the wrapper is
     * built.
     */
    public WebBackForwardList copyBackForwardList(){
        if(null != webViewCore ){
            return new WebBackForwardList(webViewCore.copyBackForwardList());
        }
        return null;
    }

    /**
     * The core calls the adapter, and the adapter calls the app listener directly with the same
     * three values.
     */
    public void setFindListener(final WebView.FindListener listener){
        if(null != webViewCore ){
            IWebView.FindListener tmpl = new IWebView.FindListener() {
                public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                    listener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
                }
            };
            webViewCore.setFindListener(tmpl);
        }
    }

    public void findNext(boolean forward){
        if(null != webViewCore ){
            webViewCore.findNext(forward);
        }
    }

    /**
     * Returns 0 matches when the core is gone.
     */
    public int findAll(String find){
        if(null != webViewCore ){
            return webViewCore.findAll(find);
        }
        return 0;
    }

    public void findAllAsync(String find){
        if(null != webViewCore ){
            webViewCore.findAllAsync(find);
        }
    }

    public boolean showFindDialog(String text, boolean showIme){
        if(null != webViewCore ){
            return webViewCore.showFindDialog(text, showIme);
        }
        return false;
    }

    public void clearMatches(){
        if(null != webViewCore ){
            webViewCore.clearMatches();
        }
    }

    public void documentHasImages(Message response){
        if(null != webViewCore ){
            webViewCore.documentHasImages(response);
        }
    }

    /**
     * Stores the client for getWebViewClient and installs an adapter on the core. After destroy()
     * this returns early and does not even store the client. Each callback replaces the core view
     * argument with the outer webView field, read at call time. A null client still installs an
     * adapter, which then returns false or null and ignores events.
     */
    public void setWebViewClient(final WebViewClient client){
        if(null == webViewCore){
            return;
        }
        this.webViewClient = client;
        IWebViewClient tmpl = new IWebViewClient() {
            // Returns false when no client is set, so the decision is left to the core.
            public final boolean shouldOverrideUrlLoading(IWebView view, String url){
                if(null != client){
                    return client.shouldOverrideUrlLoading(webView, url);
                }
                return false;
            }

            public final void onPageStarted(IWebView view, String url, Bitmap favicon){
                if(null != client){
                    client.onPageStarted(webView, url, favicon);
                }
            }

            public final void onPageFinished(IWebView view, String url){
                if(null != client){
                    client.onPageFinished(webView, url);
                }
            }

            public final void onLoadResource(IWebView view, String url){
                if(null != client){
                    client.onLoadResource(webView, url);
                }
            }

            // Wraps the core request in the public WebResourceRequest, asks the app for a
            // response, and converts it back into the core's response type. A null request from
            // the core gives null or false from every getter.
            public final IWebResourceResponse shouldInterceptRequest(IWebView view, final IWebResourceRequest request){
                if(null != client){
                    WebResourceRequest tmp = new WebResourceRequest() {
                        public Uri getUrl() {
                            if (request != null) {
                                return request.getUrl();
                            }
                            return null;
                        }

                        public boolean isForMainFrame() {
                            if (request != null) {
                                return request.isForMainFrame();
                            }
                            return false;
                        }

                        public String getMethod() {
                            if (request != null) {
                                return request.getMethod();
                            }
                            return null;
                        }

                        public Map<String, String> getRequestHeaders() {
                            if (request != null) {
                                return request.getRequestHeaders();
                            }
                            return null;
                        }

                        @Override
                        public boolean hasGesture() {
                            if (request != null) {
                                return request.hasGesture();
                            }
                            return false;
                        }
                    };
                    // A null response from the app falls through to return null, meaning the
                    // request is not intercepted.
                    WebResourceResponse wrr = client.shouldInterceptRequest(webView, tmp);
                    if(null != wrr){
                        // The three values are gathered in the order of the core adapter's
                        // constructor parameters: MIME type, encoding, then data stream.
                        Object[] args = new Object[3];
                        args[0] = wrr.getMimeType();
                        args[1] = wrr.getEncoding();
                        args[2] = wrr.getData();
                        IWebResourceResponse response = null;
                        // Chooses the response type: when V5Loader.useV5() is true, the core's
                        // WebResourceResponseAdapter is built reflectively; otherwise
                        // WebResourceResponseImpl is built directly. If the provider is null on
                        // the first path, response stays null and the request is treated as not
                        // intercepted.
                        if(V5Loader.useV5()){
                            String mimeType = (String)args[0];
                            String encoding = (String)args[1];
                            InputStream data = (InputStream)args[2];
                            if (V5ProviderHolder.getProvider() != null) {
                                // look up the core's adapter constructor once and keep it
                                if (ResponseAdapterCache.responseAdapterConstructor == null) {
                                    // The constructor field is static, so one lookup serves every
                                    // WebViewProxy; the class is loaded through the provider, not
                                    // through this class's loader.
                                    ResponseAdapterCache.responseAdapterConstructor = V5ProviderHolder.getProvider()
                                            .loadClass("WebResourceResponseAdapter")
                                            .getConstructor(String.class, String.class, InputStream.class);
                                }
                                // Reflective construction with the three copied values; any
                                // reflection failure propagates out of this callback.
                                response = (IWebResourceResponse) ResponseAdapterCache.responseAdapterConstructor
                                        .newInstance(mimeType, encoding, data);
                            }
                        }else{
                            response = new WebResourceResponseImpl((String)args[0], (String)args[1],
                                    (InputStream)args[2]);
                        }
                        return response;
                    }
                }
                return null;
            }

            public final void onTooManyRedirects(IWebView view, Message cancelMsg, Message continueMsg){
                if(null != client){
                    client.onTooManyRedirects(webView, cancelMsg, continueMsg);
                }
            }

            public final void onReceivedError(IWebView view, int errorCode, String description, String failingUrl){
                if(null != client){
                    client.onReceivedError(webView, errorCode, description, failingUrl);
                }
            }

            // Both the request and the error response are wrapped for the app. The response's MIME
            // type, encoding and data are copied into a new public WebResourceResponse.
            public final void onReceivedHttpError(IWebView view, IWebResourceRequest request, IWebResourceResponse errorResponse){
                if(null != client){
                    WebResourceRequest tmp = new WebResourceRequest() {
                        public Uri getUrl() {
                            return request.getUrl();
                        }

                        public boolean isForMainFrame() {
                            return request.isForMainFrame();
                        }

                        public String getMethod() {
                            return request.getMethod();
                        }

                        public Map<String, String> getRequestHeaders() {
                            return request.getRequestHeaders();
                        }

                        public boolean hasGesture() {
                            return request.hasGesture();
                        }
                    };
                    // The error response is read directly, with no null check, to build the public
                    // copy.
                    WebResourceResponse wrr = new WebResourceResponse(errorResponse.getMimeType(), errorResponse.getEncoding(), errorResponse.getData());
                    client.onReceivedHttpError(webView, tmp, wrr);
                }
            }

            public final void onFormResubmission(IWebView view, Message dontResend, Message resend){
                if(null != client){
                    client.onFormResubmission(webView, dontResend, resend);
                }
            }

            public final void doUpdateVisitedHistory(IWebView view, String url, boolean isReload){
                if(null != client){
                    client.doUpdateVisitedHistory(webView, url, isReload);
                }
            }

            // The app receives a public SslErrorHandler whose proceed() and cancel() forward to
            // the core handler; with a null core handler, both do nothing.
            @SuppressLint({"HandlerLeak"})
            public final void onReceivedSslError(IWebView view, final ISslErrorHandler handler, SslError error){
                if(null != client){
                    SslErrorHandler tmp = new SslErrorHandler() {
                        public void proceed() {
                            if(handler!=null){
                                handler.proceed();
                            }
                        }

                        public void cancel() {
                            if(handler!=null){
                                handler.cancel();
                            }
                        }
                    };
                    client.onReceivedSslError(webView, tmp, error);
                }
            }

            // Wraps the core certificate request. With a null request, the getters return null or
            // port 0 and proceed, ignore and cancel do nothing.
            public final void onReceivedClientCertRequest(IWebView view, final IClientCertRequest request){
                if(null != client){
                    ClientCertRequest tmp = new ClientCertRequest() {
                        public String[] getKeyTypes() {
                            if(request!=null)
                                return request.getKeyTypes();
                            return null;
                        }

                        public Principal[] getPrincipals() {
                            if(request!=null)
                                return request.getPrincipals();
                            return null;
                        }

                        public String getHost() {
                            if(request!=null)
                                return request.getHost();
                            return null;
                        }

                        public int getPort() {
                            if(request!=null)
                                return request.getPort();
                            return 0;
                        }

                        public void proceed(PrivateKey privateKey, X509Certificate[] chain) {
                            if(request!=null)
                                request.proceed(privateKey, chain);
                        }

                        public void ignore() {
                            if(request!=null)
                                request.ignore();
                        }

                        public void cancel() {
                            if(request!=null)
                                request.cancel();
                        }
                    };
                    client.onReceivedClientCertRequest(webView, tmp);
                }
            }

            // The core auth handler is wrapped in the public HttpAuthHandler before it reaches the
            // app.
            public final void onReceivedHttpAuthRequest(IWebView view, IHttpAuthHandler handler, String host, String realm){
                if(null != client){
                    client.onReceivedHttpAuthRequest(webView, new HttpAuthHandler(handler), host, realm);
                }
            }

            public final boolean shouldOverrideKeyEvent(IWebView view, KeyEvent event){
                if(null != client){
                    return client.shouldOverrideKeyEvent(webView, event);
                }
                return false;
            }

            public final void onUnhandledKeyEvent(IWebView view, KeyEvent event){
                if(null != client){
                    client.onUnhandledKeyEvent(webView, event);
                }
            }

            public final void onUnhandledInputEvent(IWebView view, InputEvent event){
                if(null != client){
                    client.onUnhandledInputEvent(webView, event);
                }
            }

            public final void onScaleChanged(IWebView view, float oldScale, float newScale){
                if(null != client){
                    client.onScaleChanged(webView, oldScale, newScale);
                }
            }

            public final void onReceivedLoginRequest(IWebView view, String realm, String account, String args){
                if(null != client){
                    client.onReceivedLoginRequest(webView, realm, account, args);
                }
            }
        };
        webViewCore.setWebViewClient(tmpl);
    }

    public WebViewClient getWebViewClient(){
        if(null == webViewCore){
            return null;
        }
        return this.webViewClient;
    }

    /**
     * The core reports extra download fields (media type, charset, referrer and a Bundle); only
     * the first five values are passed on to the app listener.
     */
    public void setDownloadListener(final DownloadListener listener){
        if(null != webViewCore){
            IDownloadListener tmpl = new IDownloadListener() {
                @Override
                public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, String mediaType, String charset, String referer, Bundle extra) {
                    if (listener != null) {
                        listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                    }
                }
            };
            webViewCore.setDownloadListener(tmpl);
        }
    }

    /**
     * Installs a chrome adapter exactly as setWebViewClient does, then may also install an
     * ExtensionClient that sends full-screen requests from the extension to the same app client.
     */
    public void setWebChromeClient(final WebChromeClient client){
        if(null == webViewCore){
            return;
        }
        this.webChromeClient = client;
        IWebChromeClient tmpl = new IWebChromeClient() {
            public final void onProgressChanged(IWebView view, int newProgress){
                if(null != client){
                    client.onProgressChanged(webView, newProgress);
                }
            }

            public final void onReceivedTitle(IWebView view, String title){
                if(null != client){
                    client.onReceivedTitle(webView, title);
                }
            }

            public final void onReceivedIcon(IWebView view, Bitmap icon){
                if(null != client){
                    client.onReceivedIcon(webView, icon);
                }
            }

            public final void onReceivedTouchIconUrl(IWebView view, String url, boolean precomposed){
                if(null != client){
                    client.onReceivedTouchIconUrl(webView, url, precomposed);
                }
            }

            // The custom view is passed through unchanged; only the callback is wrapped, and it
            // ignores a null core callback.
            public final void onShowCustomView(View view, final IWebChromeClient.CustomViewCallback callback){
                if(null != client){
                    WebChromeClient.CustomViewCallback tmpl = new WebChromeClient.CustomViewCallback() {
                        public final void onCustomViewHidden() {
                            if(callback!=null){
                                callback.onCustomViewHidden();
                            }
                        }
                    };
                    client.onShowCustomView(view, tmpl);
                }
            }

            public final void onHideCustomView(){
                if(null != client){
                    client.onHideCustomView();
                }
            }

            // New-window handshake. The core's WebViewTransport is wrapped, the original resultMsg
            // is kept inside it, and the app receives a new message, what 100, aimed at this
            // proxy's handler. Example: the app sets a WebView on the transport and sends the
            // message; handleMessage case 100 then sends the kept resultMsg on to the core. With
            // no handler, meaning after destroy(), this returns false.
            public final boolean onCreateWindow(IWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg){
                if(null != client && null != handler){
                    // resultMsg.obj must be the core's IWebView.WebViewTransport; any other object
                    // fails this cast.
                    WebView.WebViewTransport wvt = new WebView.WebViewTransport((IWebView.WebViewTransport)(resultMsg.obj));
                    wvt.setWebViewV5Message(resultMsg);
                    Message msg = handler.obtainMessage(100, (Object)wvt);
                    return client.onCreateWindow(webView, isDialog, isUserGesture, msg);
                }
                return false;
            }

            public final void onRequestFocus(IWebView view){
                if(null != client){
                    client.onRequestFocus(webView);
                }
            }

            public final void onCloseWindow(IWebView view){
                if(null != client ){
                    client.onCloseWindow(webView);
                }
            }

            // JS dialog results are wrapped in the public JsResult so the app can confirm or
            // cancel through the core object.
            public final boolean onJsAlert(IWebView view, String url, String message, IJsResult result){
                if(null != client){
                    return client.onJsAlert(webView, url, message, new JsResult(result));
                }
                return false;
            }

            public final boolean onJsConfirm(IWebView view, String url, String message, IJsResult result){
                if(null != client){
                    return client.onJsConfirm(webView, url, message, new JsResult(result));
                }
                return false;
            }

            // Prompt results use JsPromptResult, so the entered text can also be returned to the
            // core.
            public final boolean onJsPrompt(IWebView view, String url, String message, String defaultValue, IJsPromptResult result){
                if(null != client){
                    return client.onJsPrompt(webView, url, message, defaultValue, new JsPromptResult(result));
                }
                return false;
            }

            public final boolean onJsBeforeUnload(IWebView view, String url, String message, IJsResult result){
                if(null != client){
                    return client.onJsBeforeUnload(webView, url, message, new JsResult(result));
                }
                return false;
            }

            // The quota updater wrapper calls the core updater directly with the new quota.
            public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, final IWebStorage.QuotaUpdater updater){
                if(null != client){
                    WebStorage.QuotaUpdater tmpl = new WebStorage.QuotaUpdater() {
                        public final void updateQuota(long newQuota) {
                            updater.updateQuota(newQuota);
                        }
                    };
                    client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, tmpl);
                }
            }

            // Same wrapping as the database quota callback, applied to the app cache size.
            public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, final IWebStorage.QuotaUpdater quotaUpdater){
                if(null != client ){
                    WebStorage.QuotaUpdater tmpl = new WebStorage.QuotaUpdater() {
                        public final void updateQuota(long newQuota) {
                            quotaUpdater.updateQuota(newQuota);
                        }
                    };
                    client.onReachedMaxAppCacheSize(requiredStorage, quota, tmpl);
                }
            }

            // Origin, allow and retain are passed straight through to the core callback.
            public final void onGeolocationPermissionsShowPrompt(String origin, IGeolocationPermissions.Callback callback){
                if(null != client){
                    GeolocationPermissions.Callback tmpl = new GeolocationPermissions.Callback() {
                        public final void invoke(String origin, boolean allow, boolean retain) {
                            callback.invoke(origin, allow, retain);
                        }
                    };
                    client.onGeolocationPermissionsShowPrompt(origin, tmpl);
                }
            }

            public final void onGeolocationPermissionsHidePrompt(){
                if(null != client ){
                    client.onGeolocationPermissionsHidePrompt();
                }
            }

            // The app receives a public PermissionRequest backed by the core request, with
            // null-safe getters for origin and resources.
            public final void onPermissionRequest(final IPermissionRequest request){
                if(null != client){
                    PermissionRequest tmpl = new PermissionRequest() {
                        public Uri getOrigin() {
                            if(request!=null)
                                return request.getOrigin();
                            return null;
                        }

                        public String[] getResources() {
                            if(request!=null)
                                return request.getResources();
                            return null;
                        }

                        public void grant(String[] resources) {
                            if(client!=null){
                                request.grant(resources);
                            }
                        }

                        public void deny() {
                            if(client!=null){
                                request.deny();
                            }
                        }
                    };
                    client.onPermissionRequest(tmpl);
                }
            }

            // Built the same way as onPermissionRequest, so the app's canceled callback can still
            // read the origin and resources.
            public final void onPermissionRequestCanceled(final IPermissionRequest request){
                if(null != client){
                    PermissionRequest tmpl = new PermissionRequest() {
                        public Uri getOrigin() {
                            if(request!=null)
                                return request.getOrigin();
                            return null;
                        }

                        public String[] getResources() {
                            if(request!=null)
                                return request.getResources();
                            return null;
                        }

                        public void grant(String[] resources) {
                            if(client!=null){
                                request.grant(resources);
                            }
                        }

                        public void deny() {
                            if(client!=null){
                                request.deny();
                            }
                        }
                    };
                    client.onPermissionRequestCanceled(tmpl);
                }
            }

            public final boolean onJsTimeout(){
                if(null != client ){
                    return client.onJsTimeout();
                }
                return false;
            }

            public final void onConsoleMessage(String message, int lineNumber, String sourceId){
                if(null != client){
                    client.onConsoleMessage(message, lineNumber, sourceId);
                }
            }

            // The core console message is wrapped in the public ConsoleMessage; false is returned
            // when there is no client.
            public final boolean onConsoleMessage(IConsoleMessage consoleMessage){
                if(null != client){
                    return client.onConsoleMessage(new ConsoleMessage(consoleMessage));
                }
                return false;
            }

            public final Bitmap getDefaultVideoPoster(){
                if(null != client){
                    return client.getDefaultVideoPoster();
                }
                return null;
            }

            public final View getVideoLoadingProgressView(){
                if(null != client){
                    return client.getVideoLoadingProgressView();
                }
                return null;
            }

            // The core passes a platform callback. The app receives a library ValueCallback that
            // forwards to it and ignores a null core callback.
            public final void getVisitedHistory(final android.webkit.ValueCallback<String[]> callback){
                if(null != client){
                    ValueCallback<String[]> tmpl = new ValueCallback<String[]>() {
                        @Override
                        public final void onReceiveValue(String[] value) {
                            if (callback != null) {
                                callback.onReceiveValue(value);
                            }
                        }
                    };
                    client.getVisitedHistory(tmpl);
                }
            }

            // The body is empty, so this older file-chooser entry point never reaches the app
            // client.
            public final void openFileChooser(android.webkit.ValueCallback<Uri> uploadFile, String acceptType, String capture) { }

            public final void setupAutoFill(Message msg){
                if(null != client ){
                    client.setupAutoFill(msg);
                }
            }

            // Callback and parameters are wrapped with null-safe defaults; for example, mode falls
            // back to 0 and accept types to null. The parameter named webView hides the field, so
            // the outer view is passed as WebViewProxy.this.webView.
            public final boolean onShowFileChooser(IWebView webView, final android.webkit.ValueCallback<Uri[]> filePathCallback, final IWebChromeClient.FileChooserParams fileChooserParams){
                if(null != client){
                    ValueCallback<Uri[]> filePathCallbackAdapter = new ValueCallback<Uri[]>() {
                        @Override
                        public final void onReceiveValue(Uri[] t) {
                            if (filePathCallback != null) {
                                filePathCallback.onReceiveValue(t);
                            }
                        }
                    };
                    WebChromeClient.FileChooserParams fileChooserParamsAdapter = new WebChromeClient.FileChooserParams() {

                        @Override
                        public int getMode() {
                            if (fileChooserParams != null) {
                                return fileChooserParams.getMode();
                            }
                            return 0;
                        }

                        @Override
                        public String[] getAcceptTypes() {
                            if (fileChooserParams != null) {
                                return fileChooserParams.getAcceptTypes();
                            }
                            return null;
                        }

                        @Override
                        public boolean isCaptureEnabled() {
                            if (fileChooserParams != null) {
                                return fileChooserParams.isCaptureEnabled();
                            }
                            return false;
                        }

                        @Override
                        public CharSequence getTitle() {
                            if (fileChooserParams != null) {
                                return fileChooserParams.getTitle();
                            }
                            return null;
                        }

                        @Override
                        public String getFilenameHint() {
                            if (fileChooserParams != null) {
                                return fileChooserParams.getFilenameHint();
                            }
                            return null;
                        }


                        @Override
                        public Intent createIntent() {
                            if (fileChooserParams != null) {
                                return fileChooserParams.createIntent();
                            }
                            return null;
                        }
                    };
                    return client.onShowFileChooser(WebViewProxy.this.webView, filePathCallbackAdapter, fileChooserParamsAdapter);
                }
                return false;
            }


        };
        // The adapter is installed before the ExtensionClient check, so plain chrome callbacks
        // work even when that check fails.
        this.webViewCore.setWebChromeClient(tmpl);
        // An ExtensionClient is added only when V5Loader.useV5() is true, a client was given, and
        // no ExtensionClient is registered yet for this WebViewEx, so an existing one is not
        // replaced.
        if (V5Loader.useV5()
                && this.webChromeClient != null
                && ExtensionRegistry.getClient(getExtension()
                .getWebViewEx()) == null) {
            getExtension().getWebViewEx().setExtensionClient(
                    new ExtensionClient() {
                        @Override
                        public void onShowCustomView(View view, int requestedOrientation, com.vivo.v5.extension.ExtensionClient.CustomViewCallback callback) {
                            if (webChromeClient != null
                                    && view != null
                                    && view.getParent() == null) {
                                webChromeClient.onShowCustomView(view,
                                        new WebChromeClient.CustomViewCallback() {

                                            @Override
                                            public void onCustomViewHidden() {
                                                if (callback != null) {
                                                    callback.onCustomViewHidden();
                                                }
                                            }
                                        });
                            }

                        }
                    });
        }
    }

    /**
     * Returns null after destroy() even if a client had been set, because the core check comes
     * first.
     */
    public WebChromeClient getWebChromeClient(){
        if(null == webViewCore){
            return null;
        }
        return this.webChromeClient;
    }

    /**
     * The picture adapter passes the outer webView to the listener in place of the core view, and
     * ignores a null listener.
     */
    public void setPictureListener(final WebView.PictureListener listener){
        if(null != webViewCore){
            IWebView.PictureListener tmpl = new IWebView.PictureListener() {

                @Override
                public final void onNewPicture(IWebView view, Picture picture) {
                    if(listener!=null){
                        listener.onNewPicture(webView, picture);
                    }
                }
            };
            webViewCore.setPictureListener(tmpl);
        }
    }

    /**
     * The object is registered with the core directly, without any wrapping.
     */
    public void addJavascriptInterface(Object object, String name){
        if(null != webViewCore){
            webViewCore.addJavascriptInterface(object, name);
        }
    }

    public void removeJavascriptInterface(String name){
        if(null != webViewCore){
            webViewCore.removeJavascriptInterface(name);
        }
    }

    /**
     * Builds the wrapper once and reuses it. Without a core, the wrapper is built around null and
     * is still cached until destroy() clears it.
     */
    public WebSettings getSettings(){
        if(null == this.settings){
            if(null != webViewCore){
                this.settings = new WebSettings(webViewCore.getSettings());
            }else{
                this.settings = new WebSettings(null);
            }
            return settings;
        }else{
            return this.settings;
        }
    }

    public void emulateShiftHeld(){
        if(null != webViewCore){
            webViewCore.emulateShiftHeld();
        }
    }

    public void setMapTrackballToArrowKeys(boolean setMap){
        if(null != webViewCore){
            webViewCore.setMapTrackballToArrowKeys(setMap);
        }
    }

    public void flingScroll(int vx, int vy){
        if(null != webViewCore){
            webViewCore.flingScroll(vx, vy);
        }
    }

    public View getZoomControls(){
        if(null != webViewCore){
            return webViewCore.getZoomControls();
        }
        return null;
    }

    public boolean canZoomIn(){
        if(null != webViewCore){
            return webViewCore.canZoomIn();
        }
        return false;
    }

    public boolean canZoomOut(){
        if(null != webViewCore){
            return webViewCore.canZoomOut();
        }
        return false;
    }

    public void zoomBy(float zoomFactor){
        if(null != webViewCore){
            webViewCore.zoomBy(zoomFactor);
        }
    }

    public boolean zoomIn(){
        if(null != webViewCore){
            return webViewCore.zoomIn();
        }
        return false;
    }

    public boolean zoomOut(){
        if(null != webViewCore){
            return webViewCore.zoomOut();
        }
        return false;
    }

    public void debugDump(){
        if(null != webViewCore){
            webViewCore.debugDump();
        }
    }

    /**
     * This and the following accessors go to the SDK properties proxy, which destroy() leaves in
     * place, so they work before and after teardown.
     */
    public void setBrandsPanelEnable(boolean enable) {
        if(null != this.sdkProperties){
            this.sdkProperties.setBrandsPanelEnable(enable);
        }
    }

    public boolean isBrandsPanelEnabled() {
        if(null != this.sdkProperties){
            return this.sdkProperties.isBrandsPanelEnabled();
        }
        return false;
    }

    /**
     * Falls back to -1 only when sdkProperties is null, and the constructor always sets it.
     */
    public int getBrandsPanelHeight() {
        if(null != this.sdkProperties){
            return this.sdkProperties.getBrandsPanelHeight();
        }
        return -1;
    }

    public void setBrandsPanelHeight(int height) {
        if(null != this.sdkProperties){
            this.sdkProperties.setBrandsPanelHeight(height);
        }
    }

    public void setBrandsPanelAutoVisible(boolean bool) {
        if(null != this.sdkProperties){
            this.sdkProperties.setBrandsPanelAutoVisible(bool);
        }
    }

    public boolean isBrandsPanelAutoVisible() {
        if (null != this.sdkProperties) {
            return this.sdkProperties.isBrandsPanelAutoVisible();
        }
        return false;
    }

    public void setFreeScrollEnable(boolean flag){
        if(null != this.sdkProperties){
            this.sdkProperties.setFreeScrollEnable(flag);
        }
    }

    public boolean isFreeScrollEnabled(){
        if(null != this.sdkProperties){
            return this.sdkProperties.isFreeScrollEnabled();
        }
        return false;
    }

    /**
     * The drawable and padding are handed to the SDK properties object without any checks here.
     */
    public void setFreeScrollBar(Drawable drawable, Rect padding){
        if(null != this.sdkProperties){
            this.sdkProperties.setFreeScrollBar(drawable, padding);
        }
    }

    public Drawable getFreeScrollBar(){
        if(null != this.sdkProperties){
            return this.sdkProperties.getFreeScrollBar();
        }
        return null;
    }

    public void setFreeScrollBarAutoSizing(boolean autoSizing){
        if(null != this.sdkProperties){
            this.sdkProperties.setFreeScrollBarAutoSizing(autoSizing);
        }
    }

    public boolean isFreeScrollBarAutoSizing(){
        if(null != this.sdkProperties){
            return this.sdkProperties.isFreeScrollBarAutoSizing();
        }
        return false;
    }

    public void setFreeScrollThumb(Drawable drawable, Rect padding){
        if(null != this.sdkProperties){
            this.sdkProperties.setFreeScrollThumb(drawable, padding);
        }
    }

    public Drawable getFreeScrollThumb(){
        if(null != this.sdkProperties){
            return this.sdkProperties.getFreeScrollThumb();
        }
        return null;
    }

    public void setScrollSliderType(int type){
        if(null != this.sdkProperties){
            this.sdkProperties.setScrollSliderType(type);
        }
    }

    /**
     * Falls back to 0, not -1, unlike getBrandsPanelHeight.
     */
    public int getScrollSliderType(){
        if(null != this.sdkProperties){
            return this.sdkProperties.getScrollSliderType();
        }
        return 0;
    }

    // Holds the core's response adapter constructor, looked up once (see shouldInterceptRequest).
    private static final class ResponseAdapterCache {
        /**
         * Null until the first response is built on the reflective path in shouldInterceptRequest,
         * and kept for all later calls.
         */
        static com.vivo.v5.common.reflect.ReflectConstructor responseAdapterConstructor;
    }
}
