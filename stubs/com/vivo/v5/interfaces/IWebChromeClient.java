/* Stand-in for the com.vivo.v5.interfaces SDK class IWebChromeClient: only the members its callers use. */
package com.vivo.v5.interfaces;

public class IWebChromeClient {
    public android.graphics.Bitmap getDefaultVideoPoster() { return null; }
    public android.view.View getVideoLoadingProgressView() { return null; }
    public void getVisitedHistory(android.webkit.ValueCallback<java.lang.String[]> a0) {  }
    public void onCloseWindow(com.vivo.v5.interfaces.IWebView a0) {  }
    public boolean onConsoleMessage(com.vivo.v5.interfaces.IConsoleMessage a0) { return false; }
    public void onConsoleMessage(java.lang.String a0, int a1, java.lang.String a2) {  }
    public boolean onCreateWindow(com.vivo.v5.interfaces.IWebView a0, boolean a1, boolean a2, android.os.Message a3) { return false; }
    public void onExceededDatabaseQuota(java.lang.String a0, java.lang.String a1, long a2, long a3, long a4, com.vivo.v5.interfaces.IWebStorage.QuotaUpdater a5) {  }
    public void onGeolocationPermissionsHidePrompt() {  }
    public void onGeolocationPermissionsShowPrompt(java.lang.String a0, com.vivo.v5.interfaces.IGeolocationPermissions.Callback a1) {  }
    public void onHideCustomView() {  }
    public boolean onJsAlert(com.vivo.v5.interfaces.IWebView a0, java.lang.String a1, java.lang.String a2, com.vivo.v5.interfaces.IJsResult a3) { return false; }
    public boolean onJsBeforeUnload(com.vivo.v5.interfaces.IWebView a0, java.lang.String a1, java.lang.String a2, com.vivo.v5.interfaces.IJsResult a3) { return false; }
    public boolean onJsConfirm(com.vivo.v5.interfaces.IWebView a0, java.lang.String a1, java.lang.String a2, com.vivo.v5.interfaces.IJsResult a3) { return false; }
    public boolean onJsPrompt(com.vivo.v5.interfaces.IWebView a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, com.vivo.v5.interfaces.IJsPromptResult a4) { return false; }
    public boolean onJsTimeout() { return false; }
    public void onPermissionRequest(com.vivo.v5.interfaces.IPermissionRequest a0) {  }
    public void onPermissionRequestCanceled(com.vivo.v5.interfaces.IPermissionRequest a0) {  }
    public void onProgressChanged(com.vivo.v5.interfaces.IWebView a0, int a1) {  }
    public void onReachedMaxAppCacheSize(long a0, long a1, com.vivo.v5.interfaces.IWebStorage.QuotaUpdater a2) {  }
    public void onReceivedIcon(com.vivo.v5.interfaces.IWebView a0, android.graphics.Bitmap a1) {  }
    public void onReceivedTitle(com.vivo.v5.interfaces.IWebView a0, java.lang.String a1) {  }
    public void onReceivedTouchIconUrl(com.vivo.v5.interfaces.IWebView a0, java.lang.String a1, boolean a2) {  }
    public void onRequestFocus(com.vivo.v5.interfaces.IWebView a0) {  }
    public void onShowCustomView(android.view.View a0, java.lang.Object a1) {  }
    public void onShowCustomView(android.view.View a0, com.vivo.v5.interfaces.IWebChromeClient.CustomViewCallback a1) {  }
    public boolean onShowFileChooser(com.vivo.v5.interfaces.IWebView a0, android.webkit.ValueCallback<android.net.Uri[]> a1, java.lang.Object a2) { return false; }
    public boolean onShowFileChooser(com.vivo.v5.interfaces.IWebView a0, android.webkit.ValueCallback<android.net.Uri[]> a1, com.vivo.v5.interfaces.IWebChromeClient.FileChooserParams a2) { return false; }
    public void openFileChooser(android.webkit.ValueCallback<android.net.Uri> a0, java.lang.String a1, java.lang.String a2) {  }
    public void setupAutoFill(android.os.Message a0) {  }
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
