// p12-generated
/* Stand-in for the com.vivo.ic.webview SDK class CommonWebView: only the members its callers use. */
package com.vivo.ic.webview;

public class CommonWebView {
    public CommonWebView(android.content.Context a0, android.util.AttributeSet a1, int a2) {  }
    public CommonWebView(android.support.v7.app.AppCompatActivity a0) {  }
    public CommonWebView() {  }
    public void addJavascriptInterface(java.lang.Object a0, java.lang.String a1) {  }
    public boolean canGoBack() { return false; }
    protected int computeVerticalScrollOffset() { return 0; }
    public android.webkit.WebBackForwardList copyBackForwardList() { return null; }
    public void destroy() {  }
    public java.lang.Object getPaddingRight() { return null; }
    public int getScrollY() { return 0; }
    public android.webkit.WebSettings getSettings() { return null; }
    public java.lang.String getUrl() { return null; }
    public void goBack() {  }
    public void loadUrl(java.lang.String a0) {  }
    public void onActivityResult(int a0, int a1, android.content.Intent a2) {  }
    protected void onOverScrolled(int a0, int a1, boolean a2, boolean a3) {  }
    public void onPause() {  }
    public void onResume() {  }
    public boolean onTouchEvent(android.view.MotionEvent a0) { return false; }
    public void pauseTimers() {  }
    public void reload() {  }
    public void removeJavascriptInterface(java.lang.String a0) {  }
    public void requestDisallowInterceptTouchEvent(boolean a0) {  }
    public void resumeTimers() {  }
    public void setAlpha(float a0) {  }
    public void setBackgroundColor(int a0) {  }
    public void setChromeClient(com.vivo.ic.webview.HtmlWebChromeClient a0) {  }
    public void setDrawingCacheBackgroundColor(int a0) {  }
    public void setDrawingCacheEnabled(boolean a0) {  }
    public void setFocusable(boolean a0) {  }
    public void setFocusableInTouchMode(boolean a0) {  }
    public void setLayerType(int a0, java.lang.Object a1) {  }
    public void setLayoutParams(android.view.ViewGroup.LayoutParams a0) {  }
    public java.lang.Object setOnLongClickListener(android.view.View.OnLongClickListener a0) { return null; }
    public void setOverScrollMode(int a0) {  }
    public void setScrollBarStyle(int a0) {  }
    public void setVerticalScrollBarEnabled(boolean a0) {  }
    public void setVisibility(int a0) {  }
    public void setWebCallBack(com.vivo.ic.webview.WebCallBack a0) {  }
    public void setWebChromeClient(com.vivo.ic.webview.HtmlWebChromeClient a0) {  }
    public void setWebViewClient(android.webkit.WebViewClient a0) {  }
    public void setWebViewClient(com.vivo.ic.webview.HtmlWebViewClient a0) {  }
    public void setWillNotCacheDrawing(boolean a0) {  }
    public android.view.ActionMode startActionMode(android.view.ActionMode.Callback a0) { return null; }
    public android.view.ActionMode startActionMode(android.view.ActionMode.Callback a0, int a1) { return null; }
}
