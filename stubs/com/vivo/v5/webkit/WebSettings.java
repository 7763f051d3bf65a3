/* Stand-in for the com.vivo.v5.webkit SDK class WebSettings: only the members its callers use. */
package com.vivo.v5.webkit;

public class WebSettings {
    public WebSettings(java.lang.Object settings) {  }
    public WebSettings() {  }
    public com.vivo.v5.interfaces.extension.IWebSettingsExtension getExtension() { return null; }
    public java.lang.String getUserAgentString() { return null; }
    public void setDefaultTextEncodingName(java.lang.String value) {  }
    public void setDefaultZoom(com.vivo.v5.webkit.WebSettings.ZoomDensity zoomDensity) {  }
    public void setDisplayZoomControls(boolean b) {  }
    public void setGeolocationEnabled(boolean flag) {  }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {  }
    public void setJavaScriptEnabled(boolean flag) {  }
    public void setLayoutAlgorithm(com.vivo.v5.webkit.WebSettings.LayoutAlgorithm algorithm) {  }
    public void setLightTouchEnabled(boolean lightTouch) {  }
    public void setLoadWithOverviewMode(boolean b) {  }
    public void setLoadsImagesAutomatically(boolean flag) {  }
    public void setMediaPlaybackRequiresUserGesture(boolean b) {  }
    public void setMinimumFontSize(int size) {  }
    public void setMinimumLogicalFontSize(int size) {  }
    public void setNavDump(boolean b) {  }
    public void setPluginState(com.vivo.v5.webkit.WebSettings.PluginState state) {  }
    public void setSaveFormData(boolean b) {  }
    public void setSavePassword(boolean b) {  }
    public void setSupportZoom(boolean b) {  }
    public void setTextZoom(int textZoom) {  }
    public void setUseWideViewPort(boolean use) {  }
    public void setUserAgentString(java.lang.Object userAgent) {  }
    public void setUserAgentString(java.lang.String userAgent) {  }
    public static enum LayoutAlgorithm {
        NARROW_COLUMNS, NORMAL, SINGLE_COLUMN, TEXT_AUTOSIZING;
    }
    public static enum PluginState {
        OFF, ON, ON_DEMAND;
    }
    public static enum TextSize {
        LARGER, LARGEST, NORMAL, SMALLER, SMALLEST;
    }
    public static enum ZoomDensity {
        CLOSE, FAR, MEDIUM;
    }
}
