/* Stand-in for the com.vivo.v5.system SDK class WebViewImpl, the system WebView the web engine falls back to
 * while V5 is off: an IWebView over an android.webkit.WebView (the CommonWebView stand-in, which loads pages
 * from the local content server). Members forward to the system WebView's own; settings, clients and
 * listeners are handed on in the system's types. */
package com.vivo.v5.system;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.v5.interfaces.IDownloadListener;
import com.vivo.v5.interfaces.IWebBackForwardList;
import com.vivo.v5.interfaces.IWebChromeClient;
import com.vivo.v5.interfaces.IWebHistoryItem;
import com.vivo.v5.interfaces.IWebSettings;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.IWebViewClient;

public class WebViewImpl implements IWebView {
    private final Core view;
    private final Settings settings;
    /**
     * The proxy given to setWebViewProxy is only stored in this stub; no member here reads it, so
     * nothing is routed through it.
     */
    private com.vivo.v5.compat.IWebViewProxy proxy;

    public WebViewImpl(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        view = new Core(context, attrs, defStyleAttr);
        settings = new Settings(view.getSettings());
    }
    public static void clearClientCertPreferences(java.lang.Runnable paramRunnable) { android.webkit.WebView.clearClientCertPreferences(paramRunnable); }
    public static void enableSlowWholeDocumentDraw() { android.webkit.WebView.enableSlowWholeDocumentDraw(); }
    public static java.lang.String findAddress(java.lang.String paramString) { return android.webkit.WebView.findAddress(paramString); }
    public static void setWebContentsDebuggingEnabled(boolean paramBoolean) { android.webkit.WebView.setWebContentsDebuggingEnabled(paramBoolean); }

    @Override public void addJavascriptInterface(Object object, String name) { view.addJavascriptInterface(object, name); }
    @Override public boolean canGoBack() { return view.canGoBack(); }
    @Override public boolean canGoBackOrForward(int steps) { return view.canGoBackOrForward(steps); }
    @Override public boolean canGoForward() { return view.canGoForward(); }
    @Override public boolean canZoomIn() { return view.canZoomIn(); }
    @Override public boolean canZoomOut() { return view.canZoomOut(); }
    @Override public android.graphics.Picture capturePicture() { return view.capturePicture(); }
    @Override public void clearCache(boolean includeDiskFiles) { view.clearCache(includeDiskFiles); }
    @Override public void clearFormData() { view.clearFormData(); }
    @Override public void clearHistory() { view.clearHistory(); }
    @Override public void clearMatches() { view.clearMatches(); }
    @Override public void clearSslPreferences() { view.clearSslPreferences(); }
    @Override public void clearView() { view.clearView(); }
    @Override public int computeHorizontalScrollOffset_inner() { return view.computeHorizontalScrollOffset(); }
    @Override public int computeHorizontalScrollRange_inner() { return view.computeHorizontalScrollRange(); }
    @Override public void computeScroll_inner() { view.computeScroll(); }
    @Override public int computeVerticalScrollExtent_inner() { return view.computeVerticalScrollExtent(); }
    @Override public int computeVerticalScrollOffset_inner() { return view.computeVerticalScrollOffset(); }
    @Override public int computeVerticalScrollRange_inner() { return view.computeVerticalScrollRange(); }
    @Override public IWebBackForwardList copyBackForwardList() { return history(view.copyBackForwardList()); }
    @Override public void debugDump() { view.debugDump(); }
    @Override public void destroy() { view.destroy(); }
    @Override public void dispatchDraw_inner(android.graphics.Canvas canvas) { view.dispatchDraw(canvas); }
    @Override public boolean dispatchKeyEvent_inner(android.view.KeyEvent event) { return view.dispatchKeyEvent(event); }
    @Override public void documentHasImages(android.os.Message response) { view.documentHasImages(response); }
    @Override public void emulateShiftHeld() { view.emulateShiftHeld(); }
    @Override public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) { view.evaluateJavascript(script, callback); }
    @Override public int findAll(String find) { return view.findAll(find); }
    @Override public void findAllAsync(String find) { view.findAllAsync(find); }
    @Override public void findNext(boolean forward) { view.findNext(forward); }
    @Override public void flingScroll(int vx, int vy) { view.flingScroll(vx, vy); }
    @Override public void freeMemory() { view.freeMemory(); }
    @Override public android.view.accessibility.AccessibilityNodeProvider getAccessibilityNodeProvider_inner() { return view.getAccessibilityNodeProvider(); }
    @Override public android.net.http.SslCertificate getCertificate() { return view.getCertificate(); }
    @Override public int getContentHeight() { return view.getContentHeight(); }
    @Override public int getContentWidth() { return view.getContentWidth(); }
    /** The system WebView has no engine extensions; WebViewProxy answers their calls with stubs. */
    @Override public com.vivo.v5.interfaces.extension.IExtension getExtension() { return null; }
    @Override public android.graphics.Bitmap getFavicon() { return view.getFavicon(); }
    @Override public IWebView.HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult hit = view.getHitTestResult();
        IWebView.HitTestResult result = new IWebView.HitTestResult();
        result.setType(hit.getType());
        result.setExtra(hit.getExtra());
        return result;
    }
    @Override public String[] getHttpAuthUsernamePassword(String host, String realm) { return view.getHttpAuthUsernamePassword(host, realm); }
    @Override public String getOriginalUrl() { return view.getOriginalUrl(); }
    @Override public int getProgress() { return view.getProgress(); }
    @Override public float getScale() { return view.getScale(); }
    @Override public IWebSettings getSettings() { return settings; }
    @Override public String getTitle() { return view.getTitle(); }
    @Override public String getTouchIconUrl() { return view.getTouchIconUrl(); }
    @Override public String getUrl() { return view.getUrl(); }
    @Override public com.vivo.v5.compat.IView getViewSuperCaller() { return view; }
    @Override public int getVisibleTitleHeight() { return view.getVisibleTitleHeight(); }
    @Override public android.view.View getWebView() { return view; }
    @Override public android.view.View getZoomControls() { return view.getZoomControls(); }
    @Override public void goBack() { view.goBack(); }
    @Override public void goBackOrForward(int steps) { view.goBackOrForward(steps); }
    @Override public void goForward() { view.goForward(); }
    @Override public void invokeZoomPicker() { view.invokeZoomPicker(); }
    @Override public boolean isPaused() { return view.isPaused(); }
    @Override public boolean isPrivateBrowsingEnabled() { return view.isPrivateBrowsingEnabled(); }
    @Override public void loadData(String data, String mimeType, String encoding) { view.loadData(data, mimeType, encoding); }
    @Override public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) { view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl); }
    @Override public void loadUrl(String url) { view.loadUrl(url); }
    @Override public void loadUrl(String url, java.util.Map<String,String> additionalHttpHeaders) { view.loadUrl(url, additionalHttpHeaders); }
    @Override public void onAttachedToWindow_inner() { view.onAttachedToWindow(); }
    @Override public void onConfigurationChanged_inner(android.content.res.Configuration newConfig) { view.onConfigurationChanged(newConfig); }
    @Override public android.view.inputmethod.InputConnection onCreateInputConnection_inner(android.view.inputmethod.EditorInfo outAttrs) { return view.onCreateInputConnection(outAttrs); }
    @Override public void onDetachedFromWindow_inner() { view.onDetachedFromWindow(); }
    @Override public void onDraw_inner(android.graphics.Canvas canvas) { view.onDraw(canvas); }
    @Override public void onFinishTemporaryDetach_inner() { view.onFinishTemporaryDetach(); }
    @Override public void onFocusChanged_inner(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) { view.onFocusChanged(focused, direction, previouslyFocusedRect); }
    @Override public boolean onGenericMotionEvent_inner(android.view.MotionEvent event) { return view.onGenericMotionEvent(event); }
    @Override public boolean onHoverEvent_inner(android.view.MotionEvent event) { return view.onHoverEvent(event); }
    @Override public void onInitializeAccessibilityEvent_inner(android.view.accessibility.AccessibilityEvent event) { view.onInitializeAccessibilityEvent(event); }
    @Override public void onInitializeAccessibilityNodeInfo_inner(android.view.accessibility.AccessibilityNodeInfo info) { view.onInitializeAccessibilityNodeInfo(info); }
    @Override public boolean onKeyDown_inner(int keyCode, android.view.KeyEvent event) { return view.onKeyDown(keyCode, event); }
    @Override public boolean onKeyMultiple_inner(int keyCode, int repeatCount, android.view.KeyEvent event) { return view.onKeyMultiple(keyCode, repeatCount, event); }
    @Override public boolean onKeyUp_inner(int keyCode, android.view.KeyEvent event) { return view.onKeyUp(keyCode, event); }
    @Override public void onMeasure_inner(int widthMeasureSpec, int heightMeasureSpec) { view.onMeasure(widthMeasureSpec, heightMeasureSpec); }
    @Override public void onOverScrolled_inner(int scrollX, int scrollY, boolean clampedX, boolean clampedY) { view.onOverScrolled(scrollX, scrollY, clampedX, clampedY); }
    @Override public void onPause() { view.onPause(); }
    @Override public void onResume() { view.onResume(); }
    @Override public void onScrollChanged_inner(int l, int t, int oldl, int oldt) { view.onScrollChanged(l, t, oldl, oldt); }
    @Override public void onSizeChanged_inner(int w, int h, int ow, int oh) { view.onSizeChanged(w, h, ow, oh); }
    @Override public void onStartTemporaryDetach_inner() { view.onStartTemporaryDetach(); }
    @Override public boolean onTouchEvent_inner(android.view.MotionEvent event) { return view.onTouchEvent(event); }
    @Override public boolean onTrackballEvent_inner(android.view.MotionEvent event) { return view.onTrackballEvent(event); }
    @Override public void onVisibilityChanged_inner(android.view.View changedView, int visibility) { view.onVisibilityChanged(changedView, visibility); }
    @Override public void onWindowFocusChanged_inner(boolean hasWindowFocus) { view.onWindowFocusChanged(hasWindowFocus); }
    @Override public void onWindowVisibilityChanged_inner(int visibility) { view.onWindowVisibilityChanged(visibility); }
    @Override public boolean overlayHorizontalScrollbar() { return view.overlayHorizontalScrollbar(); }
    @Override public boolean overlayVerticalScrollbar() { return view.overlayVerticalScrollbar(); }
    @Override public boolean pageDown(boolean bottom) { return view.pageDown(bottom); }
    @Override public boolean pageUp(boolean top) { return view.pageUp(top); }
    @Override public void pauseTimers() { view.pauseTimers(); }
    @Override public boolean performAccessibilityAction_inner(int action, android.os.Bundle arguments) { return view.performAccessibilityAction(action, arguments); }
    @Override public boolean performLongClick_inner() { return view.performLongClick(); }
    @Override public void postUrl(String url, byte[] postData) { view.postUrl(url, postData); }
    @Override public void reload() { view.reload(); }
    @Override public void removeJavascriptInterface(String name) { view.removeJavascriptInterface(name); }
    @Override public boolean requestChildRectangleOnScreen_inner(android.view.View child, android.graphics.Rect rectangle, boolean immediate) { return view.requestChildRectangleOnScreen(child, rectangle, immediate); }
    @Override public void requestFocusNodeHref(android.os.Message hrefMsg) { view.requestFocusNodeHref(hrefMsg); }
    @Override public boolean requestFocus_inner(int direction, android.graphics.Rect previouslyFocusedRect) { return view.requestFocus(direction, previouslyFocusedRect); }
    @Override public void requestImageRef(android.os.Message msg) { view.requestImageRef(msg); }
    @Override public boolean restorePicture(android.os.Bundle b, java.io.File src) { return view.restorePicture(b, src); }
    @Override public IWebBackForwardList restoreState(android.os.Bundle inState) { return history(view.restoreState(inState)); }
    @Override public void resumeTimers() { view.resumeTimers(); }
    @Override public void savePassword(String host, String username, String password) { view.savePassword(host, username, password); }
    @Override public boolean savePicture(android.os.Bundle b, java.io.File dest) { return view.savePicture(b, dest); }
    @Override public IWebBackForwardList saveState(android.os.Bundle outState) { return history(view.saveState(outState)); }
    @Override public void saveWebArchive(String filename) { view.saveWebArchive(filename); }
    @Override public void saveWebArchive(String basename, boolean autoname, android.webkit.ValueCallback<String> callback) { view.saveWebArchive(basename, autoname, callback); }
    @Override public void setBackgroundColor_inner(int color) { view.setBackgroundColor(color); }
    @Override public void setCertificate(android.net.http.SslCertificate certificate) { view.setCertificate(certificate); }
    /**
     * The system DownloadListener supplies five values, so the four further arguments of
     * IDownloadListener.onDownloadStart are always null here.
     */
    @Override public void setDownloadListener(IDownloadListener downloadListener) {
        view.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> downloadListener.onDownloadStart(
                url, userAgent, contentDisposition, mimeType, contentLength, null, null, null, null));
    }
    @Override public void setFindListener(IWebView.FindListener listener) { view.setFindListener(listener::onFindResultReceived); }
    @Override public void setHorizontalScrollbarOverlay(boolean overlay) { view.setHorizontalScrollbarOverlay(overlay); }
    @Override public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) { view.setHttpAuthUsernamePassword(host, realm, username, password); }
    @Override public void setInitialScale(int scaleInPercent) { view.setInitialScale(scaleInPercent); }
    @Override public void setLayerType_inner(int layerType, android.graphics.Paint paint) { view.setLayerType(layerType, paint); }
    @Override public void setLayoutParams_inner(android.view.ViewGroup.LayoutParams params) { view.setLayoutParams(params); }
    @Override public void setMapTrackballToArrowKeys(boolean setMap) { view.setMapTrackballToArrowKeys(setMap); }
    @Override public void setNetworkAvailable(boolean networkUp) { view.setNetworkAvailable(networkUp); }
    @Override public void setOverScrollMode_inner(int mode) { view.setOverScrollMode(mode); }
    @Override public void setPictureListener(IWebView.PictureListener listener) { view.setPictureListener((webView, picture) -> listener.onNewPicture(this, picture)); }
    @Override public void setScrollBarStyle_inner(int style) { view.setScrollBarStyle(style); }
    @Override public void setVerticalScrollbarOverlay(boolean overlay) { view.setVerticalScrollbarOverlay(overlay); }
    /**
     * Only the progress, title, icon, focus-request and close-window events reach the engine
     * client. Every other WebChromeClient callback, such as JavaScript dialogs, file choosers or
     * console messages, keeps the android.webkit.WebChromeClient default.
     */
    @Override public void setWebChromeClient(IWebChromeClient client) {
        view.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override public void onProgressChanged(android.webkit.WebView webView, int newProgress) { client.onProgressChanged(WebViewImpl.this, newProgress); }
            @Override public void onReceivedTitle(android.webkit.WebView webView, String title) { client.onReceivedTitle(WebViewImpl.this, title); }
            @Override public void onReceivedIcon(android.webkit.WebView webView, android.graphics.Bitmap icon) { client.onReceivedIcon(WebViewImpl.this, icon); }
            @Override public void onRequestFocus(android.webkit.WebView webView) { client.onRequestFocus(WebViewImpl.this); }
            @Override public void onCloseWindow(android.webkit.WebView webView) { client.onCloseWindow(WebViewImpl.this); }
        });
    }
    /**
     * Only these seven events reach the engine client. Other WebViewClient callbacks, such as
     * shouldInterceptRequest or onReceivedSslError, keep the android.webkit.WebViewClient default,
     * and for an SSL error that default cancels the load.
     */
    @Override public void setWebViewClient(IWebViewClient client) {
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String url) { return client.shouldOverrideUrlLoading(WebViewImpl.this, url); }
            @Override public void onPageStarted(android.webkit.WebView webView, String url, android.graphics.Bitmap favicon) { client.onPageStarted(WebViewImpl.this, url, favicon); }
            @Override public void onPageFinished(android.webkit.WebView webView, String url) { client.onPageFinished(WebViewImpl.this, url); }
            @Override public void onLoadResource(android.webkit.WebView webView, String url) { client.onLoadResource(WebViewImpl.this, url); }
            @Override public void onReceivedError(android.webkit.WebView webView, int errorCode, String description, String failingUrl) { client.onReceivedError(WebViewImpl.this, errorCode, description, failingUrl); }
            @Override public void onScaleChanged(android.webkit.WebView webView, float oldScale, float newScale) { client.onScaleChanged(WebViewImpl.this, oldScale, newScale); }
            @Override public void doUpdateVisitedHistory(android.webkit.WebView webView, String url, boolean isReload) { client.doUpdateVisitedHistory(WebViewImpl.this, url, isReload); }
        });
    }
    @Override public void setWebViewProxy(com.vivo.v5.compat.IWebViewProxy proxy) { this.proxy = proxy; }
    @Override public boolean shouldDelayChildPressedState_inner() { return view.shouldDelayChildPressedState(); }
    @Override public boolean showFindDialog(String text, boolean showIme) { return view.showFindDialog(text, showIme); }
    @Override public void stopLoading() { view.stopLoading(); }
    @Override public void zoomBy(float zoomFactor) { view.zoomBy(zoomFactor); }
    @Override public boolean zoomIn() { return view.zoomIn(); }
    @Override public boolean zoomOut() { return view.zoomOut(); }

    /**
     * Each history item here is a new, empty IWebHistoryItem that carries nothing from the system
     * item. Only whether an item is null, the list size and the current index come through from
     * the android.webkit.WebBackForwardList.
     */
    private static IWebBackForwardList history(android.webkit.WebBackForwardList list) {
        return list == null ? null : new IWebBackForwardList() {
            @Override public IWebHistoryItem getCurrentItem() { return list.getCurrentItem() == null ? null : new IWebHistoryItem(); }
            @Override public int getCurrentIndex() { return list.getCurrentIndex(); }
            @Override public IWebHistoryItem getItemAtIndex(int index) { return list.getItemAtIndex(index) == null ? null : new IWebHistoryItem(); }
            @Override public int getSize() { return list.getSize(); }
        };
    }

    /** The system WebView, with the View callbacks the engine calls opened to it and its own super calls for the proxy. */
    private static class Core extends CommonWebView implements com.vivo.v5.compat.IView {
        Core(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // The system WebView's own clients until the engine's are handed on, not CommonWebView's HTML ones.
            setWebViewClient(new android.webkit.WebViewClient());
            setWebChromeClient(new android.webkit.WebChromeClient());
        }
        @Override public int computeHorizontalScrollOffset() { return super.computeHorizontalScrollOffset(); }
        @Override public int computeHorizontalScrollRange() { return super.computeHorizontalScrollRange(); }
        @Override public int computeVerticalScrollExtent() { return super.computeVerticalScrollExtent(); }
        @Override public int computeVerticalScrollOffset() { return super.computeVerticalScrollOffset(); }
        @Override public int computeVerticalScrollRange() { return super.computeVerticalScrollRange(); }
        @Override public void dispatchDraw(android.graphics.Canvas canvas) { super.dispatchDraw(canvas); }
        @Override public void onAttachedToWindow() { super.onAttachedToWindow(); }
        @Override public void onConfigurationChanged(android.content.res.Configuration newConfig) { super.onConfigurationChanged(newConfig); }
        @Override public void onDetachedFromWindow() { super.onDetachedFromWindow(); }
        @Override public void onDraw(android.graphics.Canvas canvas) { super.onDraw(canvas); }
        @Override public void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) { super.onFocusChanged(focused, direction, previouslyFocusedRect); }
        @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { super.onMeasure(widthMeasureSpec, heightMeasureSpec); }
        @Override public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) { super.onOverScrolled(scrollX, scrollY, clampedX, clampedY); }
        @Override public void onScrollChanged(int l, int t, int oldl, int oldt) { super.onScrollChanged(l, t, oldl, oldt); }
        @Override public void onSizeChanged(int w, int h, int ow, int oh) { super.onSizeChanged(w, h, ow, oh); }
        @Override public void onVisibilityChanged(android.view.View changedView, int visibility) { super.onVisibilityChanged(changedView, visibility); }
        @Override public void onWindowVisibilityChanged(int visibility) { super.onWindowVisibilityChanged(visibility); }
        @Override public void super_dispatchDraw(android.graphics.Canvas canvas) { super.dispatchDraw(canvas); }
        @Override public boolean super_dispatchKeyEvent(android.view.KeyEvent event) { return super.dispatchKeyEvent(event); }
        @Override public android.view.inputmethod.InputConnection super_onCreateInputConnection(android.view.inputmethod.EditorInfo outAttrs) { return super.onCreateInputConnection(outAttrs); }
        @Override public void super_onDraw(android.graphics.Canvas canvas) { super.onDraw(canvas); }
        @Override public boolean super_onGenericMotionEvent(android.view.MotionEvent event) { return super.onGenericMotionEvent(event); }
        @Override public boolean super_onHoverEvent(android.view.MotionEvent event) { return super.onHoverEvent(event); }
        @Override public boolean super_onKeyDown(int keyCode, android.view.KeyEvent event) { return super.onKeyDown(keyCode, event); }
        @Override public boolean super_onKeyMultiple(int keyCode, int repeatCount, android.view.KeyEvent event) { return super.onKeyMultiple(keyCode, repeatCount, event); }
        @Override public boolean super_onKeyUp(int keyCode, android.view.KeyEvent event) { return super.onKeyUp(keyCode, event); }
        @Override public void super_onScrollChanged(int l, int t, int oldl, int oldt) { super.onScrollChanged(l, t, oldl, oldt); }
        @Override public boolean super_onTouchEvent(android.view.MotionEvent event) { return super.onTouchEvent(event); }
        @Override public boolean super_onTrackballEvent(android.view.MotionEvent event) { return super.onTrackballEvent(event); }
    }

    /** IWebSettings over the system WebView's WebSettings. */
    private static class Settings implements IWebSettings {
        private final android.webkit.WebSettings settings;
        private int doubleTapZoom;

        Settings(android.webkit.WebSettings settings) {
            this.settings = settings;
        }
        @Override public boolean enableSmoothTransition() { return settings.enableSmoothTransition(); }
        @Override public boolean getAcceptThirdPartyCookies() { return settings.getAcceptThirdPartyCookies(); }
        @Override public boolean getAllowContentAccess() { return settings.getAllowContentAccess(); }
        @Override public boolean getAllowFileAccess() { return settings.getAllowFileAccess(); }
        @Override public boolean getAllowFileAccessFromFileURLs() { return settings.getAllowFileAccessFromFileURLs(); }
        @Override public boolean getAllowUniversalAccessFromFileURLs() { return settings.getAllowUniversalAccessFromFileURLs(); }
        @Override public boolean getBlockNetworkImage() { return settings.getBlockNetworkImage(); }
        @Override public boolean getBlockNetworkLoads() { return settings.getBlockNetworkLoads(); }
        @Override public boolean getBuiltInZoomControls() { return settings.getBuiltInZoomControls(); }
        @Override public int getCacheMode() { return settings.getCacheMode(); }
        @Override public String getCursiveFontFamily() { return settings.getCursiveFontFamily(); }
        @Override public boolean getDatabaseEnabled() { return settings.getDatabaseEnabled(); }
        @Override public String getDatabasePath() { return settings.getDatabasePath(); }
        @Override public int getDefaultFixedFontSize() { return settings.getDefaultFixedFontSize(); }
        @Override public int getDefaultFontSize() { return settings.getDefaultFontSize(); }
        @Override public String getDefaultTextEncodingName() { return settings.getDefaultTextEncodingName(); }
        @Override public IWebSettings.ZoomDensity getDefaultZoom() { return IWebSettings.ZoomDensity.valueOf(settings.getDefaultZoom().name()); }
        @Override public boolean getDisplayZoomControls() { return settings.getDisplayZoomControls(); }
        @Override public boolean getDomStorageEnabled() { return settings.getDomStorageEnabled(); }
        /** The system settings have no engine extensions. */
        @Override public com.vivo.v5.interfaces.extension.IWebSettingsExtension getExtension() { return null; }
        @Override public String getFantasyFontFamily() { return settings.getFantasyFontFamily(); }
        @Override public String getFixedFontFamily() { return settings.getFixedFontFamily(); }
        @Override public boolean getJavaScriptCanOpenWindowsAutomatically() { return settings.getJavaScriptCanOpenWindowsAutomatically(); }
        @Override public boolean getJavaScriptEnabled() { return settings.getJavaScriptEnabled(); }
        @Override public IWebSettings.LayoutAlgorithm getLayoutAlgorithm() { return IWebSettings.LayoutAlgorithm.valueOf(settings.getLayoutAlgorithm().name()); }
        @Override public boolean getLightTouchEnabled() { return settings.getLightTouchEnabled(); }
        @Override public boolean getLoadWithOverviewMode() { return settings.getLoadWithOverviewMode(); }
        @Override public boolean getLoadsImagesAutomatically() { return settings.getLoadsImagesAutomatically(); }
        @Override public boolean getMediaPlaybackRequiresUserGesture() { return settings.getMediaPlaybackRequiresUserGesture(); }
        @Override public int getMinimumFontSize() { return settings.getMinimumFontSize(); }
        @Override public int getMinimumLogicalFontSize() { return settings.getMinimumLogicalFontSize(); }
        @Override public int getMixedContentMode() { return settings.getMixedContentMode(); }
        @Override public boolean getNavDump() { return settings.getNavDump(); }
        @Override public IWebSettings.PluginState getPluginState() { return IWebSettings.PluginState.valueOf(settings.getPluginState().name()); }
        @Override public boolean getPluginsEnabled() { return settings.getPluginsEnabled(); }
        @Override public String getPluginsPath() { return settings.getPluginsPath(); }
        @Override public String getSansSerifFontFamily() { return settings.getSansSerifFontFamily(); }
        @Override public boolean getSaveFormData() { return settings.getSaveFormData(); }
        @Override public boolean getSavePassword() { return settings.getSavePassword(); }
        @Override public String getSerifFontFamily() { return settings.getSerifFontFamily(); }
        @Override public String getStandardFontFamily() { return settings.getStandardFontFamily(); }
        @Override public IWebSettings.TextSize getTextSize() { return IWebSettings.TextSize.valueOf(settings.getTextSize().name()); }
        @Override public int getTextZoom() { return settings.getTextZoom(); }
        @Override public boolean getUseDoubleTree() { return settings.getUseDoubleTree(); }
        @Override public boolean getUseWideViewPort() { return settings.getUseWideViewPort(); }
        @Override public String getUserAgent() { return settings.getUserAgentString(); }
        @Override public String getUserAgentString() { return settings.getUserAgentString(); }
        @Override public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() { return settings.getVideoOverlayForEmbeddedEncryptedVideoEnabled(); }
        @Override public void setAcceptThirdPartyCookies(boolean accept) { settings.setAcceptThirdPartyCookies(accept); }
        @Override public void setAllowContentAccess(boolean b) { settings.setAllowContentAccess(b); }
        @Override public void setAllowFileAccess(boolean b) { settings.setAllowFileAccess(b); }
        @Override public void setAllowFileAccessFromFileURLs(boolean flag) { settings.setAllowFileAccessFromFileURLs(flag); }
        @Override public void setAllowUniversalAccessFromFileURLs(boolean flag) { settings.setAllowUniversalAccessFromFileURLs(flag); }
        @Override public void setAppCacheEnabled(boolean value) { settings.setAppCacheEnabled(value); }
        @Override public void setAppCacheMaxSize(long value) { settings.setAppCacheMaxSize(value); }
        @Override public void setAppCachePath(String value) { settings.setAppCachePath(value); }
        @Override public void setBlockNetworkImage(boolean flag) { settings.setBlockNetworkImage(flag); }
        @Override public void setBlockNetworkLoads(boolean flag) { settings.setBlockNetworkLoads(flag); }
        @Override public void setBuiltInZoomControls(boolean b) { settings.setBuiltInZoomControls(b); }
        @Override public void setCacheMode(int mode) { settings.setCacheMode(mode); }
        @Override public void setCursiveFontFamily(String font) { settings.setCursiveFontFamily(font); }
        @Override public void setDatabaseEnabled(boolean value) { settings.setDatabaseEnabled(value); }
        @Override public void setDatabasePath(String value) { settings.setDatabasePath(value); }
        @Override public void setDefaultFixedFontSize(int size) { settings.setDefaultFixedFontSize(size); }
        @Override public void setDefaultFontSize(int size) { settings.setDefaultFontSize(size); }
        @Override public void setDefaultTextEncodingName(String value) { settings.setDefaultTextEncodingName(value); }
        @Override public void setDefaultZoom(IWebSettings.ZoomDensity zoomDensity) { settings.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.valueOf(zoomDensity.name())); }
        @Override public void setDisplayZoomControls(boolean b) { settings.setDisplayZoomControls(b); }
        @Override public void setDomStorageEnabled(boolean value) { settings.setDomStorageEnabled(value); }
        /**
         * The double-tap zoom value is only kept in this field. It is never passed to the system
         * WebSettings, and no getter reads it back.
         */
        @Override public void setDoubleTapZoom(int doubleTapZoom) { this.doubleTapZoom = doubleTapZoom; }
        @Override public void setEnableSmoothTransition(boolean b) { settings.setEnableSmoothTransition(b); }
        @Override public void setFantasyFontFamily(String font) { settings.setFantasyFontFamily(font); }
        @Override public void setFixedFontFamily(String font) { settings.setFixedFontFamily(font); }
        @Override public void setGeolocationDatabasePath(String value) { settings.setGeolocationDatabasePath(value); }
        @Override public void setGeolocationEnabled(boolean flag) { settings.setGeolocationEnabled(flag); }
        @Override public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { settings.setJavaScriptCanOpenWindowsAutomatically(flag); }
        @Override public void setJavaScriptEnabled(boolean flag) { settings.setJavaScriptEnabled(flag); }
        @Override public void setLayoutAlgorithm(IWebSettings.LayoutAlgorithm algorithm) { settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name())); }
        @Override public void setLightTouchEnabled(boolean lightTouch) { settings.setLightTouchEnabled(lightTouch); }
        @Override public void setLoadWithOverviewMode(boolean b) { settings.setLoadWithOverviewMode(b); }
        @Override public void setLoadsImagesAutomatically(boolean flag) { settings.setLoadsImagesAutomatically(flag); }
        @Override public void setMediaPlaybackRequiresUserGesture(boolean b) { settings.setMediaPlaybackRequiresUserGesture(b); }
        @Override public void setMinimumFontSize(int size) { settings.setMinimumFontSize(size); }
        @Override public void setMinimumLogicalFontSize(int size) { settings.setMinimumLogicalFontSize(size); }
        @Override public void setMixedContentMode(int mode) { settings.setMixedContentMode(mode); }
        @Override public void setNavDump(boolean b) { settings.setNavDump(b); }
        @Override public void setNeedInitialFocus(boolean flag) { settings.setNeedInitialFocus(flag); }
        @Override public void setPluginState(IWebSettings.PluginState state) { settings.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name())); }
        @Override public void setPluginsEnabled(boolean flag) { settings.setPluginsEnabled(flag); }
        @Override public void setPluginsPath(String pluginsPath) { settings.setPluginsPath(pluginsPath); }
        @Override public void setRenderPriority(IWebSettings.RenderPriority priority) { settings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name())); }
        @Override public void setSansSerifFontFamily(String font) { settings.setSansSerifFontFamily(font); }
        @Override public void setSaveFormData(boolean b) { settings.setSaveFormData(b); }
        @Override public void setSavePassword(boolean b) { settings.setSavePassword(b); }
        @Override public void setSerifFontFamily(String font) { settings.setSerifFontFamily(font); }
        @Override public void setStandardFontFamily(String font) { settings.setStandardFontFamily(font); }
        @Override public void setSupportMultipleWindows(boolean support) { settings.setSupportMultipleWindows(support); }
        @Override public void setSupportZoom(boolean b) { settings.setSupportZoom(b); }
        @Override public void setTextSize(IWebSettings.TextSize textSize) { settings.setTextSize(android.webkit.WebSettings.TextSize.valueOf(textSize.name())); }
        @Override public void setTextZoom(int textZoom) { settings.setTextZoom(textZoom); }
        @Override public void setUseDoubleTree(boolean use) { settings.setUseDoubleTree(use); }
        @Override public void setUseWideViewPort(boolean use) { settings.setUseWideViewPort(use); }
        @Override public void setUserAgent(int ua) { settings.setUserAgent(ua); }
        @Override public void setUserAgentString(String value) { settings.setUserAgentString(value); }
        @Override public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean enabled) { settings.setVideoOverlayForEmbeddedEncryptedVideoEnabled(enabled); }
        @Override public boolean supportMultipleWindows() { return settings.supportMultipleWindows(); }
        @Override public boolean supportZoom() { return settings.supportZoom(); }
    }
}
