/* Stand-in for the com.vivo.v5.interfaces SDK class IWebView: only the members its callers use. */
package com.vivo.v5.interfaces;

public interface IWebView {
    void addJavascriptInterface(java.lang.Object a0, java.lang.String a1);
    boolean canGoBack();
    boolean canGoBackOrForward(int a0);
    boolean canGoForward();
    boolean canZoomIn();
    boolean canZoomOut();
    android.graphics.Picture capturePicture();
    void clearCache(boolean a0);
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
    void dispatchDraw_inner(android.graphics.Canvas a0);
    boolean dispatchKeyEvent_inner(android.view.KeyEvent a0);
    void documentHasImages(android.os.Message a0);
    void emulateShiftHeld();
    default void evaluateJavascript(java.lang.String a0, android.webkit.ValueCallback<java.lang.String> a1) {  }
    int findAll(java.lang.String a0);
    void findAllAsync(java.lang.String a0);
    void findNext(boolean a0);
    void flingScroll(int a0, int a1);
    void freeMemory();
    android.view.accessibility.AccessibilityNodeProvider getAccessibilityNodeProvider_inner();
    android.net.http.SslCertificate getCertificate();
    int getContentHeight();
    int getContentWidth();
    com.vivo.v5.interfaces.extension.IExtension getExtension();
    android.graphics.Bitmap getFavicon();
    com.vivo.v5.interfaces.IWebView.HitTestResult getHitTestResult();
    java.lang.String[] getHttpAuthUsernamePassword(java.lang.String a0, java.lang.String a1);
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
    void goBackOrForward(int a0);
    void goForward();
    void invokeZoomPicker();
    boolean isPaused();
    boolean isPrivateBrowsingEnabled();
    void loadData(java.lang.String a0, java.lang.String a1, java.lang.String a2);
    void loadDataWithBaseURL(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4);
    default void loadUrl(java.lang.String a0) {  }
    default void loadUrl(java.lang.String a0, java.util.Map<java.lang.String,java.lang.String> a1) {  }
    void onAttachedToWindow_inner();
    void onConfigurationChanged_inner(android.content.res.Configuration a0);
    android.view.inputmethod.InputConnection onCreateInputConnection_inner(android.view.inputmethod.EditorInfo a0);
    void onDetachedFromWindow_inner();
    void onDraw_inner(android.graphics.Canvas a0);
    void onFinishTemporaryDetach_inner();
    void onFocusChanged_inner(boolean a0, int a1, android.graphics.Rect a2);
    boolean onGenericMotionEvent_inner(android.view.MotionEvent a0);
    boolean onHoverEvent_inner(android.view.MotionEvent a0);
    void onInitializeAccessibilityEvent_inner(android.view.accessibility.AccessibilityEvent a0);
    void onInitializeAccessibilityNodeInfo_inner(android.view.accessibility.AccessibilityNodeInfo a0);
    boolean onKeyDown_inner(int a0, android.view.KeyEvent a1);
    boolean onKeyMultiple_inner(int a0, int a1, android.view.KeyEvent a2);
    boolean onKeyUp_inner(int a0, android.view.KeyEvent a1);
    void onMeasure_inner(int a0, int a1);
    void onOverScrolled_inner(int a0, int a1, boolean a2, boolean a3);
    void onPause();
    void onResume();
    void onScrollChanged_inner(int a0, int a1, int a2, int a3);
    void onSizeChanged_inner(int a0, int a1, int a2, int a3);
    void onStartTemporaryDetach_inner();
    boolean onTouchEvent_inner(android.view.MotionEvent a0);
    boolean onTrackballEvent_inner(android.view.MotionEvent a0);
    void onVisibilityChanged_inner(android.view.View a0, int a1);
    void onWindowFocusChanged_inner(boolean a0);
    void onWindowVisibilityChanged_inner(int a0);
    boolean overlayHorizontalScrollbar();
    boolean overlayVerticalScrollbar();
    boolean pageDown(boolean a0);
    boolean pageUp(boolean a0);
    void pauseTimers();
    boolean performAccessibilityAction_inner(int a0, android.os.Bundle a1);
    boolean performLongClick_inner();
    void postUrl(java.lang.String a0, byte[] a1);
    void reload();
    void removeJavascriptInterface(java.lang.String a0);
    boolean requestChildRectangleOnScreen_inner(android.view.View a0, android.graphics.Rect a1, boolean a2);
    void requestFocusNodeHref(android.os.Message a0);
    boolean requestFocus_inner(int a0, android.graphics.Rect a1);
    void requestImageRef(android.os.Message a0);
    boolean restorePicture(android.os.Bundle a0, java.io.File a1);
    com.vivo.v5.interfaces.IWebBackForwardList restoreState(android.os.Bundle a0);
    void resumeTimers();
    void savePassword(java.lang.String a0, java.lang.String a1, java.lang.String a2);
    boolean savePicture(android.os.Bundle a0, java.io.File a1);
    com.vivo.v5.interfaces.IWebBackForwardList saveState(android.os.Bundle a0);
    default void saveWebArchive(java.lang.String a0) {  }
    default void saveWebArchive(java.lang.String a0, boolean a1, android.webkit.ValueCallback<java.lang.String> a2) {  }
    void setBackgroundColor_inner(int a0);
    void setCertificate(android.net.http.SslCertificate a0);
    void setDownloadListener(com.vivo.v5.interfaces.IDownloadListener a0);
    default void setFindListener(com.vivo.v5.interfaces.IWebView.FindListener a0) {  }
    void setHorizontalScrollbarOverlay(boolean a0);
    void setHttpAuthUsernamePassword(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3);
    void setInitialScale(int a0);
    void setLayerType_inner(int a0, android.graphics.Paint a1);
    void setLayoutParams_inner(android.view.ViewGroup.LayoutParams a0);
    void setMapTrackballToArrowKeys(boolean a0);
    void setNetworkAvailable(boolean a0);
    void setOverScrollMode_inner(int a0);
    default void setPictureListener(com.vivo.v5.interfaces.IWebView.PictureListener a0) {  }
    void setScrollBarStyle_inner(int a0);
    void setVerticalScrollbarOverlay(boolean a0);
    void setWebChromeClient(com.vivo.v5.interfaces.IWebChromeClient a0);
    void setWebViewClient(com.vivo.v5.interfaces.IWebViewClient a0);
    default void setWebViewProxy(com.vivo.v5.compat.WebViewProxy a0) {  }
    boolean shouldDelayChildPressedState_inner();
    boolean showFindDialog(java.lang.String a0, boolean a1);
    void stopLoading();
    void zoomBy(float a0);
    boolean zoomIn();
    boolean zoomOut();
    public static class FindListener {
        public void onFindResultReceived(int a0, int a1, boolean a2) {  }
    }
    public static class HitTestResult {
        public java.lang.String getAllPictureModeUrls() { return null; }
        public java.lang.String getExtra() { return null; }
        public com.vivo.v5.interfaces.IWebView.HitTestResultForBlock getHitTestResultForBlock() { return null; }
        public java.lang.String getImageAnchorUrlExtra() { return null; }
        public java.lang.String getLinkUrl() { return null; }
        public int getType() { return 0; }
        public boolean isPictureModeImage() { return false; }
        public void setExtra(java.lang.String a0) {  }
        public void setImageAnchorUrlExtra(java.lang.String a0) {  }
        public void setLinkUrl(java.lang.String a0) {  }
        public void setType(int a0) {  }
    }
    public static class HitTestResultForBlock {
        public float getPageScale() { return 0; }
        public int getViewX() { return 0; }
        public int getViewY() { return 0; }
        public boolean hasBackgroundImage() { return false; }
    }
    public static class PictureListener {
        public void onNewPicture(com.vivo.v5.interfaces.IWebView a0, android.graphics.Picture a1) {  }
    }
    public static class PrivateAccess {
        public void awakenScrollBars(int a0) {  }
        public void awakenScrollBars(int a0, boolean a1) {  }
        public float getHorizontalScrollFactor() { return 0; }
        public int getHorizontalScrollbarHeight() { return 0; }
        public float getVerticalScrollFactor() { return 0; }
        public void onScrollChanged(int a0, int a1, int a2, int a3) {  }
        public void overScrollBy(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, boolean a8) {  }
        public void setMeasuredDimension(int a0, int a1) {  }
        public void setScrollXRaw(int a0) {  }
        public void setScrollYRaw(int a0) {  }
        public void super_computeScroll() {  }
        public boolean super_dispatchKeyEvent(android.view.KeyEvent a0) { return false; }
        public int super_getScrollBarStyle() { return 0; }
        public void super_onDrawVerticalScrollBar(android.graphics.Canvas a0, android.graphics.drawable.Drawable a1, int a2, int a3, int a4, int a5) {  }
        public boolean super_onGenericMotionEvent(android.view.MotionEvent a0) { return false; }
        public boolean super_onHoverEvent(android.view.MotionEvent a0) { return false; }
        public boolean super_performAccessibilityAction(int a0, android.os.Bundle a1) { return false; }
        public boolean super_performLongClick() { return false; }
        public boolean super_requestFocus(int a0, android.graphics.Rect a1) { return false; }
        public void super_scrollTo(int a0, int a1) {  }
        public boolean super_setFrame(int a0, int a1, int a2, int a3) { return false; }
        public void super_setLayoutParams(android.view.ViewGroup.LayoutParams a0) {  }
    }
    public static interface WebViewTransport {
        com.vivo.v5.interfaces.IWebView getWebView();
        void setWebView(com.vivo.v5.interfaces.IWebView a0);
        default void setWebView(java.lang.Object a0) {  }
    }
}
