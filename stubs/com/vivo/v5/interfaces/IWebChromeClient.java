/* Stand-in for the com.vivo.v5.interfaces SDK class IWebChromeClient: only the members its callers use. */
package com.vivo.v5.interfaces;

public class IWebChromeClient {
    public android.graphics.Bitmap getDefaultVideoPoster() { return null; }
    public android.view.View getVideoLoadingProgressView() { return null; }
    public void getVisitedHistory(android.webkit.ValueCallback<java.lang.String[]> callback) {  }
    public void onCloseWindow(com.vivo.v5.interfaces.IWebView view) {  }
    public boolean onConsoleMessage(com.vivo.v5.interfaces.IConsoleMessage consoleMessage) { return false; }
    public void onConsoleMessage(java.lang.String message, int lineNumber, java.lang.String sourceId) {  }
    public boolean onCreateWindow(com.vivo.v5.interfaces.IWebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) { return false; }
    public void onExceededDatabaseQuota(java.lang.String url, java.lang.String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, com.vivo.v5.interfaces.IWebStorage.QuotaUpdater updater) {  }
    public void onGeolocationPermissionsHidePrompt() {  }
    public void onGeolocationPermissionsShowPrompt(java.lang.String origin, com.vivo.v5.interfaces.IGeolocationPermissions.Callback callback) {  }
    public void onHideCustomView() {  }
    public boolean onJsAlert(com.vivo.v5.interfaces.IWebView view, java.lang.String url, java.lang.String message, com.vivo.v5.interfaces.IJsResult result) { return false; }
    public boolean onJsBeforeUnload(com.vivo.v5.interfaces.IWebView view, java.lang.String url, java.lang.String message, com.vivo.v5.interfaces.IJsResult result) { return false; }
    public boolean onJsConfirm(com.vivo.v5.interfaces.IWebView view, java.lang.String url, java.lang.String message, com.vivo.v5.interfaces.IJsResult result) { return false; }
    public boolean onJsPrompt(com.vivo.v5.interfaces.IWebView view, java.lang.String url, java.lang.String message, java.lang.String defaultValue, com.vivo.v5.interfaces.IJsPromptResult result) { return false; }
    public boolean onJsTimeout() { return false; }
    public void onPermissionRequest(com.vivo.v5.interfaces.IPermissionRequest request) {  }
    public void onPermissionRequestCanceled(com.vivo.v5.interfaces.IPermissionRequest request) {  }
    public void onProgressChanged(com.vivo.v5.interfaces.IWebView view, int newProgress) {  }
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, com.vivo.v5.interfaces.IWebStorage.QuotaUpdater quotaUpdater) {  }
    public void onReceivedIcon(com.vivo.v5.interfaces.IWebView view, android.graphics.Bitmap icon) {  }
    public void onReceivedTitle(com.vivo.v5.interfaces.IWebView view, java.lang.String title) {  }
    public void onReceivedTouchIconUrl(com.vivo.v5.interfaces.IWebView view, java.lang.String url, boolean precomposed) {  }
    public void onRequestFocus(com.vivo.v5.interfaces.IWebView view) {  }
    public void onShowCustomView(android.view.View view, java.lang.Object callback) {  }
    public void onShowCustomView(android.view.View view, com.vivo.v5.interfaces.IWebChromeClient.CustomViewCallback callback) {  }
    public boolean onShowFileChooser(com.vivo.v5.interfaces.IWebView webView, android.webkit.ValueCallback<android.net.Uri[]> filePathCallback, java.lang.Object fileChooserParams) { return false; }
    public boolean onShowFileChooser(com.vivo.v5.interfaces.IWebView webView, android.webkit.ValueCallback<android.net.Uri[]> filePathCallback, com.vivo.v5.interfaces.IWebChromeClient.FileChooserParams fileChooserParams) { return false; }
    public void openFileChooser(android.webkit.ValueCallback<android.net.Uri> uploadFile, java.lang.String acceptType, java.lang.String capture) {  }
    public void setupAutoFill(android.os.Message msg) {  }
    public static class CustomViewCallback {
        public void onCustomViewHidden() {  }
    }
    public static class FileChooserParams {
        public android.content.Intent createIntent() { return null; }
        public java.lang.String[] getAcceptTypes() { return null; }
        public java.lang.String getFilenameHint() { return null; }
        public int getMode() { return 0; }
        public java.lang.CharSequence getTitle() { return null; }
        public boolean isCaptureEnabled() { return false; }
    }
}
