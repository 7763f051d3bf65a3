/* Stand-in for the com.vivo.v5.webkit SDK class WebChromeClient: only the members its callers use. */
package com.vivo.v5.webkit;

/**
 * Every callback here has an empty body or returns a fixed false, null or zero, so nothing happens
 * unless a subclass overrides it.
 */
public class WebChromeClient {
    public android.graphics.Bitmap getDefaultVideoPoster() { return null; }
    public android.view.View getVideoLoadingProgressView() { return null; }
    public void getVisitedHistory(com.vivo.v5.webkit.ValueCallback callback) {  }
    public void onCloseWindow(com.vivo.v5.webkit.WebView view) {  }
    public boolean onConsoleMessage(com.vivo.v5.webkit.ConsoleMessage consoleMessage) { return false; }
    public void onConsoleMessage(java.lang.String message, int lineNumber, java.lang.String sourceId) {  }
    public boolean onCreateWindow(com.vivo.v5.webkit.WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) { return false; }
    public void onExceededDatabaseQuota(java.lang.String url, java.lang.String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, com.vivo.v5.webkit.WebStorage.QuotaUpdater updater) {  }
    public void onGeolocationPermissionsHidePrompt() {  }
    public void onGeolocationPermissionsShowPrompt(java.lang.String origin, com.vivo.v5.webkit.GeolocationPermissions.Callback callback) {  }
    public void onHideCustomView() {  }
    public boolean onJsAlert(com.vivo.v5.webkit.WebView view, java.lang.String url, java.lang.String message, com.vivo.v5.webkit.JsResult result) { return false; }
    public boolean onJsBeforeUnload(com.vivo.v5.webkit.WebView view, java.lang.String url, java.lang.String message, com.vivo.v5.webkit.JsResult result) { return false; }
    public boolean onJsConfirm(com.vivo.v5.webkit.WebView view, java.lang.String url, java.lang.String message, com.vivo.v5.webkit.JsResult result) { return false; }
    public boolean onJsPrompt(com.vivo.v5.webkit.WebView view, java.lang.String url, java.lang.String message, java.lang.String defaultValue, com.vivo.v5.webkit.JsPromptResult result) { return false; }
    public boolean onJsTimeout() { return false; }
    public void onPermissionRequest(com.vivo.v5.webkit.PermissionRequest request) {  }
    public void onPermissionRequestCanceled(com.vivo.v5.webkit.PermissionRequest request) {  }
    public void onProgressChanged(com.vivo.v5.webkit.WebView view, int newProgress) {  }
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, com.vivo.v5.webkit.WebStorage.QuotaUpdater quotaUpdater) {  }
    public void onReceivedIcon(com.vivo.v5.webkit.WebView view, android.graphics.Bitmap icon) {  }
    public void onReceivedTitle(com.vivo.v5.webkit.WebView view, java.lang.String title) {  }
    public void onReceivedTouchIconUrl(com.vivo.v5.webkit.WebView view, java.lang.String url, boolean precomposed) {  }
    public void onRequestFocus(com.vivo.v5.webkit.WebView view) {  }
    public void onShowCustomView(android.view.View view, com.vivo.v5.webkit.WebChromeClient.CustomViewCallback callback) {  }
    public boolean onShowFileChooser(com.vivo.v5.webkit.WebView webView, com.vivo.v5.webkit.ValueCallback filePathCallback, com.vivo.v5.webkit.WebChromeClient.FileChooserParams fileChooserParams) { return false; }
    public void setupAutoFill(android.os.Message msg) {  }
    public static class CustomViewCallback {
        public void onCustomViewHidden() {  }
    }
    /**
     * All getters give fixed values, so createIntent yields null, whereas the platform's
     * FileChooserParams builds an intent for picking a file.
     */
    public static class FileChooserParams {
        public android.content.Intent createIntent() { return null; }
        public java.lang.String[] getAcceptTypes() { return null; }
        public java.lang.String getFilenameHint() { return null; }
        public int getMode() { return 0; }
        public java.lang.CharSequence getTitle() { return null; }
        public boolean isCaptureEnabled() { return false; }
    }
}
