/* Stand-in for the com.vivo.v5.webkit SDK class WebSettings: only the members its callers use. */
package com.vivo.v5.webkit;

public class WebSettings {
    public WebSettings(java.lang.Object a0) {  }
    public WebSettings() {  }
    public com.vivo.v5.interfaces.extension.IWebSettingsExtension getExtension() { return null; }
    public java.lang.String getUserAgentString() { return null; }
    public void setDefaultTextEncodingName(java.lang.String a0) {  }
    public void setDefaultZoom(com.vivo.v5.webkit.WebSettings.ZoomDensity a0) {  }
    public void setDisplayZoomControls(boolean a0) {  }
    public void setGeolocationEnabled(boolean a0) {  }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean a0) {  }
    public void setJavaScriptEnabled(boolean a0) {  }
    public void setLayoutAlgorithm(com.vivo.v5.webkit.WebSettings.LayoutAlgorithm a0) {  }
    public void setLightTouchEnabled(boolean a0) {  }
    public void setLoadWithOverviewMode(boolean a0) {  }
    public void setLoadsImagesAutomatically(boolean a0) {  }
    public void setMediaPlaybackRequiresUserGesture(boolean a0) {  }
    public void setMinimumFontSize(int a0) {  }
    public void setMinimumLogicalFontSize(int a0) {  }
    public void setNavDump(boolean a0) {  }
    public void setPluginState(com.vivo.v5.webkit.WebSettings.PluginState a0) {  }
    public void setSaveFormData(boolean a0) {  }
    public void setSavePassword(boolean a0) {  }
    public void setSupportZoom(boolean a0) {  }
    public void setTextZoom(int a0) {  }
    public void setUseWideViewPort(boolean a0) {  }
    public void setUserAgentString(java.lang.Object a0) {  }
    public void setUserAgentString(java.lang.String a0) {  }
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
