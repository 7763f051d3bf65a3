/* Stand-in for the com.vivo.v5.webkit SDK class WebSettings: only the members its callers use, handed on
 * to the engine's IWebSettings; its extension calls go through a CoreInvocationHandler proxy, which
 * answers them with stubs where the engine has none (the system WebView). */
package com.vivo.v5.webkit;

import com.vivo.v5.interfaces.IWebSettings;
import com.vivo.v5.interfaces.extension.IWebSettingsExtension;

/**
 * Hands each call to the engine's IWebSettings; the no-argument constructor leaves it null, so
 * calls on such an instance throw NullPointerException.
 */
public class WebSettings {
    private final IWebSettings settings;
    public WebSettings(java.lang.Object settings) { this.settings = (IWebSettings) settings; }
    public WebSettings() { this(null); }
    public IWebSettingsExtension getExtension() {
        // Each call builds a new proxy around the engine's extension.
        com.vivo.v5.common.proxy.CoreInvocationHandler handler = new com.vivo.v5.common.proxy.CoreInvocationHandler();
        handler.coreObject = settings.getExtension();
        return (IWebSettingsExtension) java.lang.reflect.Proxy.newProxyInstance(WebSettings.class.getClassLoader(), new Class[] { IWebSettingsExtension.class }, handler);
    }
    public java.lang.String getUserAgentString() { return settings.getUserAgentString(); }
    public void setDefaultTextEncodingName(java.lang.String value) { settings.setDefaultTextEncodingName(value); }
    /**
     * Enums map across by constant name, so a name missing from the engine's enum throws
     * IllegalArgumentException and a null argument throws NullPointerException.
     */
    public void setDefaultZoom(com.vivo.v5.webkit.WebSettings.ZoomDensity zoomDensity) { settings.setDefaultZoom(IWebSettings.ZoomDensity.valueOf(zoomDensity.name())); }
    public void setDisplayZoomControls(boolean b) { settings.setDisplayZoomControls(b); }
    public void setGeolocationEnabled(boolean flag) { settings.setGeolocationEnabled(flag); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { settings.setJavaScriptCanOpenWindowsAutomatically(flag); }
    public void setJavaScriptEnabled(boolean flag) { settings.setJavaScriptEnabled(flag); }
    public void setLayoutAlgorithm(com.vivo.v5.webkit.WebSettings.LayoutAlgorithm algorithm) { settings.setLayoutAlgorithm(IWebSettings.LayoutAlgorithm.valueOf(algorithm.name())); }
    public void setLightTouchEnabled(boolean lightTouch) { settings.setLightTouchEnabled(lightTouch); }
    public void setLoadWithOverviewMode(boolean b) { settings.setLoadWithOverviewMode(b); }
    public void setLoadsImagesAutomatically(boolean flag) { settings.setLoadsImagesAutomatically(flag); }
    public void setMediaPlaybackRequiresUserGesture(boolean b) { settings.setMediaPlaybackRequiresUserGesture(b); }
    public void setMinimumFontSize(int size) { settings.setMinimumFontSize(size); }
    public void setMinimumLogicalFontSize(int size) { settings.setMinimumLogicalFontSize(size); }
    public void setNavDump(boolean b) { settings.setNavDump(b); }
    public void setPluginState(com.vivo.v5.webkit.WebSettings.PluginState state) { settings.setPluginState(IWebSettings.PluginState.valueOf(state.name())); }
    public void setSaveFormData(boolean b) { settings.setSaveFormData(b); }
    public void setSavePassword(boolean b) { settings.setSavePassword(b); }
    public void setSupportZoom(boolean b) { settings.setSupportZoom(b); }
    public void setTextZoom(int textZoom) { settings.setTextZoom(textZoom); }
    public void setUseWideViewPort(boolean use) { settings.setUseWideViewPort(use); }
    public void setUserAgentString(java.lang.Object userAgent) { settings.setUserAgentString((java.lang.String) userAgent); }
    public void setUserAgentString(java.lang.String userAgent) { settings.setUserAgentString(userAgent); }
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
