/* Stand-in for the com.vivo.v5.interfaces SDK class IWebView: only the members its callers use. */
package com.vivo.v5.interfaces;

public interface IWebView {
    void addJavascriptInterface(java.lang.Object object, java.lang.String name);
    boolean canGoBack();
    boolean canGoBackOrForward(int steps);
    boolean canGoForward();
    boolean canZoomIn();
    boolean canZoomOut();
    android.graphics.Picture capturePicture();
    void clearCache(boolean includeDiskFiles);
    void clearFormData();
    void clearHistory();
    void clearMatches();
    void clearSslPreferences();
    void clearView();
    int computeHorizontalScrollOffset_inner();
    int computeHorizontalScrollRange_inner();
    void computeScroll_inner();
    int computeVerticalScrollExtent_inner();
    int computeVerticalScrollOffset_inner();
    int computeVerticalScrollRange_inner();
    com.vivo.v5.interfaces.IWebBackForwardList copyBackForwardList();
    void debugDump();
    void destroy();
    void dispatchDraw_inner(android.graphics.Canvas canvas);
    boolean dispatchKeyEvent_inner(android.view.KeyEvent event);
    void documentHasImages(android.os.Message response);
    void emulateShiftHeld();
    default void evaluateJavascript(java.lang.String script, android.webkit.ValueCallback<java.lang.String> callback) {  }
    int findAll(java.lang.String find);
    void findAllAsync(java.lang.String find);
    void findNext(boolean forward);
    void flingScroll(int vx, int vy);
    void freeMemory();
    android.view.accessibility.AccessibilityNodeProvider getAccessibilityNodeProvider_inner();
    android.net.http.SslCertificate getCertificate();
    int getContentHeight();
    int getContentWidth();
    com.vivo.v5.interfaces.extension.IExtension getExtension();
    android.graphics.Bitmap getFavicon();
    com.vivo.v5.interfaces.IWebView.HitTestResult getHitTestResult();
    java.lang.String[] getHttpAuthUsernamePassword(java.lang.String host, java.lang.String realm);
    java.lang.String getOriginalUrl();
    int getProgress();
    float getScale();
    com.vivo.v5.interfaces.IWebSettings getSettings();
    java.lang.String getTitle();
    java.lang.String getTouchIconUrl();
    java.lang.String getUrl();
    com.vivo.v5.compat.IView getViewSuperCaller();
    int getVisibleTitleHeight();
    android.view.View getWebView();
    android.view.View getZoomControls();
    void goBack();
    void goBackOrForward(int steps);
    void goForward();
    void invokeZoomPicker();
    boolean isPaused();
    boolean isPrivateBrowsingEnabled();
    void loadData(java.lang.String data, java.lang.String mimeType, java.lang.String encoding);
    void loadDataWithBaseURL(java.lang.String baseUrl, java.lang.String data, java.lang.String mimeType, java.lang.String encoding, java.lang.String historyUrl);
    default void loadUrl(java.lang.String url) {  }
    default void loadUrl(java.lang.String url, java.util.Map<java.lang.String,java.lang.String> additionalHttpHeaders) {  }
    void onAttachedToWindow_inner();
    void onConfigurationChanged_inner(android.content.res.Configuration newConfig);
    android.view.inputmethod.InputConnection onCreateInputConnection_inner(android.view.inputmethod.EditorInfo outAttrs);
    void onDetachedFromWindow_inner();
    void onDraw_inner(android.graphics.Canvas canvas);
    void onFinishTemporaryDetach_inner();
    void onFocusChanged_inner(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect);
    boolean onGenericMotionEvent_inner(android.view.MotionEvent event);
    boolean onHoverEvent_inner(android.view.MotionEvent event);
    void onInitializeAccessibilityEvent_inner(android.view.accessibility.AccessibilityEvent event);
    void onInitializeAccessibilityNodeInfo_inner(android.view.accessibility.AccessibilityNodeInfo info);
    boolean onKeyDown_inner(int keyCode, android.view.KeyEvent event);
    boolean onKeyMultiple_inner(int keyCode, int repeatCount, android.view.KeyEvent event);
    boolean onKeyUp_inner(int keyCode, android.view.KeyEvent event);
    void onMeasure_inner(int widthMeasureSpec, int heightMeasureSpec);
    void onOverScrolled_inner(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    void onPause();
    void onResume();
    void onScrollChanged_inner(int l, int t, int oldl, int oldt);
    void onSizeChanged_inner(int w, int h, int ow, int oh);
    void onStartTemporaryDetach_inner();
    boolean onTouchEvent_inner(android.view.MotionEvent event);
    boolean onTrackballEvent_inner(android.view.MotionEvent event);
    void onVisibilityChanged_inner(android.view.View changedView, int visibility);
    void onWindowFocusChanged_inner(boolean hasWindowFocus);
    void onWindowVisibilityChanged_inner(int visibility);
    boolean overlayHorizontalScrollbar();
    boolean overlayVerticalScrollbar();
    boolean pageDown(boolean bottom);
    boolean pageUp(boolean top);
    void pauseTimers();
    boolean performAccessibilityAction_inner(int action, android.os.Bundle arguments);
    boolean performLongClick_inner();
    void postUrl(java.lang.String url, byte[] postData);
    void reload();
    void removeJavascriptInterface(java.lang.String name);
    boolean requestChildRectangleOnScreen_inner(android.view.View child, android.graphics.Rect rectangle, boolean immediate);
    void requestFocusNodeHref(android.os.Message hrefMsg);
    boolean requestFocus_inner(int direction, android.graphics.Rect previouslyFocusedRect);
    void requestImageRef(android.os.Message msg);
    boolean restorePicture(android.os.Bundle b, java.io.File src);
    com.vivo.v5.interfaces.IWebBackForwardList restoreState(android.os.Bundle inState);
    void resumeTimers();
    void savePassword(java.lang.String host, java.lang.String username, java.lang.String password);
    boolean savePicture(android.os.Bundle b, java.io.File dest);
    com.vivo.v5.interfaces.IWebBackForwardList saveState(android.os.Bundle outState);
    default void saveWebArchive(java.lang.String filename) {  }
    default void saveWebArchive(java.lang.String basename, boolean autoname, android.webkit.ValueCallback<java.lang.String> callback) {  }
    void setBackgroundColor_inner(int color);
    void setCertificate(android.net.http.SslCertificate certificate);
    void setDownloadListener(com.vivo.v5.interfaces.IDownloadListener downloadListener);
    default void setFindListener(com.vivo.v5.interfaces.IWebView.FindListener listener) {  }
    void setHorizontalScrollbarOverlay(boolean overlay);
    void setHttpAuthUsernamePassword(java.lang.String host, java.lang.String realm, java.lang.String username, java.lang.String password);
    void setInitialScale(int scaleInPercent);
    void setLayerType_inner(int layerType, android.graphics.Paint paint);
    void setLayoutParams_inner(android.view.ViewGroup.LayoutParams params);
    void setMapTrackballToArrowKeys(boolean setMap);
    void setNetworkAvailable(boolean networkUp);
    void setOverScrollMode_inner(int mode);
    default void setPictureListener(com.vivo.v5.interfaces.IWebView.PictureListener listener) {  }
    void setScrollBarStyle_inner(int style);
    void setVerticalScrollbarOverlay(boolean overlay);
    void setWebChromeClient(com.vivo.v5.interfaces.IWebChromeClient client);
    void setWebViewClient(com.vivo.v5.interfaces.IWebViewClient client);
    void setWebViewProxy(com.vivo.v5.compat.IWebViewProxy proxy);
    boolean shouldDelayChildPressedState_inner();
    boolean showFindDialog(java.lang.String text, boolean showIme);
    void stopLoading();
    void zoomBy(float zoomFactor);
    boolean zoomIn();
    boolean zoomOut();
    public static class FindListener {
        public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {  }
    }
    /** What the engine found under a touch; the web view fills in the link and anchor it resolves. */
    public static class HitTestResult {
        private int type;
        private java.lang.String extra;
        private java.lang.String linkUrl;
        private java.lang.String imageAnchorUrlExtra;
        public java.lang.String getAllPictureModeUrls() { return null; }
        public java.lang.String getExtra() { return extra; }
        public com.vivo.v5.interfaces.IWebView.HitTestResultForBlock getHitTestResultForBlock() { return null; }
        public java.lang.String getImageAnchorUrlExtra() { return imageAnchorUrlExtra; }
        public java.lang.String getLinkUrl() { return linkUrl; }
        public int getType() { return type; }
        public boolean isPictureModeImage() { return false; }
        public void setExtra(java.lang.String extra) { this.extra = extra; }
        public void setImageAnchorUrlExtra(java.lang.String imageAnchorUrlExtra) { this.imageAnchorUrlExtra = imageAnchorUrlExtra; }
        public void setLinkUrl(java.lang.String linkUrl) { this.linkUrl = linkUrl; }
        public void setType(int type) { this.type = type; }
    }
    public static class HitTestResultForBlock {
        public float getPageScale() { return 0; }
        public int getViewX() { return 0; }
        public int getViewY() { return 0; }
        public boolean hasBackgroundImage() { return false; }
    }
    public static class PictureListener {
        public void onNewPicture(com.vivo.v5.interfaces.IWebView webView, android.graphics.Picture picture) {  }
    }
    public static class PrivateAccess {
        public void awakenScrollBars(int startDelay) {  }
        public void awakenScrollBars(int startDelay, boolean invalidate) {  }
        public float getHorizontalScrollFactor() { return 0; }
        public int getHorizontalScrollbarHeight() { return 0; }
        public float getVerticalScrollFactor() { return 0; }
        public void onScrollChanged(int l, int t, int oldl, int oldt) {  }
        public void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {  }
        public void setMeasuredDimension(int measuredWidth, int measuredHeight) {  }
        public void setScrollXRaw(int scrollX) {  }
        public void setScrollYRaw(int scrollY) {  }
        public void super_computeScroll() {  }
        public boolean super_dispatchKeyEvent(android.view.KeyEvent event) { return false; }
        public int super_getScrollBarStyle() { return 0; }
        public void super_onDrawVerticalScrollBar(android.graphics.Canvas canvas, android.graphics.drawable.Drawable scrollBar, int l, int t, int r, int b) {  }
        public boolean super_onGenericMotionEvent(android.view.MotionEvent event) { return false; }
        public boolean super_onHoverEvent(android.view.MotionEvent event) { return false; }
        public boolean super_performAccessibilityAction(int action, android.os.Bundle arguments) { return false; }
        public boolean super_performLongClick() { return false; }
        public boolean super_requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) { return false; }
        public void super_scrollTo(int x, int y) {  }
        public boolean super_setFrame(int left, int top, int right, int bottom) { return false; }
        public void super_setLayoutParams(android.view.ViewGroup.LayoutParams params) {  }
    }
    public static interface WebViewTransport {
        com.vivo.v5.interfaces.IWebView getWebView();
        void setWebView(com.vivo.v5.interfaces.IWebView webView);
    }
}
