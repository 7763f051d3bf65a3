/* Stand-in for the com.vivo.v5.interfaces SDK class IWebSettings: only the members its callers use. */
package com.vivo.v5.interfaces;

public interface IWebSettings {
    com.vivo.v5.interfaces.IWebSettings.ZoomDensity CLOSE = null;
    com.vivo.v5.interfaces.IWebSettings.ZoomDensity FAR = null;
    com.vivo.v5.interfaces.IWebSettings.RenderPriority HIGH = null;
    com.vivo.v5.interfaces.IWebSettings.TextSize LARGER = null;
    com.vivo.v5.interfaces.IWebSettings.TextSize LARGEST = null;
    com.vivo.v5.interfaces.IWebSettings.RenderPriority LOW = null;
    com.vivo.v5.interfaces.IWebSettings.ZoomDensity MEDIUM = null;
    com.vivo.v5.interfaces.IWebSettings.LayoutAlgorithm NARROW_COLUMNS = null;
    com.vivo.v5.interfaces.IWebSettings.TextSize NORMAL = null;
    com.vivo.v5.interfaces.IWebSettings.PluginState OFF = null;
    com.vivo.v5.interfaces.IWebSettings.PluginState ON = null;
    com.vivo.v5.interfaces.IWebSettings.PluginState ON_DEMAND = null;
    com.vivo.v5.interfaces.IWebSettings.LayoutAlgorithm SINGLE_COLUMN = null;
    com.vivo.v5.interfaces.IWebSettings.TextSize SMALLER = null;
    com.vivo.v5.interfaces.IWebSettings.TextSize SMALLEST = null;
    com.vivo.v5.interfaces.IWebSettings.LayoutAlgorithm TEXT_AUTOSIZING = null;
    boolean enableSmoothTransition();
    boolean getAcceptThirdPartyCookies();
    boolean getAllowContentAccess();
    boolean getAllowFileAccess();
    boolean getAllowFileAccessFromFileURLs();
    boolean getAllowUniversalAccessFromFileURLs();
    boolean getBlockNetworkImage();
    boolean getBlockNetworkLoads();
    boolean getBuiltInZoomControls();
    int getCacheMode();
    java.lang.String getCursiveFontFamily();
    boolean getDatabaseEnabled();
    java.lang.String getDatabasePath();
    int getDefaultFixedFontSize();
    int getDefaultFontSize();
    java.lang.String getDefaultTextEncodingName();
    com.vivo.v5.interfaces.IWebSettings.ZoomDensity getDefaultZoom();
    boolean getDisplayZoomControls();
    boolean getDomStorageEnabled();
    com.vivo.v5.interfaces.extension.IWebSettingsExtension getExtension();
    java.lang.String getFantasyFontFamily();
    java.lang.String getFixedFontFamily();
    boolean getJavaScriptCanOpenWindowsAutomatically();
    boolean getJavaScriptEnabled();
    com.vivo.v5.interfaces.IWebSettings.LayoutAlgorithm getLayoutAlgorithm();
    boolean getLightTouchEnabled();
    boolean getLoadWithOverviewMode();
    boolean getLoadsImagesAutomatically();
    boolean getMediaPlaybackRequiresUserGesture();
    int getMinimumFontSize();
    int getMinimumLogicalFontSize();
    int getMixedContentMode();
    boolean getNavDump();
    com.vivo.v5.interfaces.IWebSettings.PluginState getPluginState();
    boolean getPluginsEnabled();
    java.lang.String getPluginsPath();
    java.lang.String getSansSerifFontFamily();
    boolean getSaveFormData();
    boolean getSavePassword();
    java.lang.String getSerifFontFamily();
    java.lang.String getStandardFontFamily();
    com.vivo.v5.interfaces.IWebSettings.TextSize getTextSize();
    int getTextZoom();
    boolean getUseDoubleTree();
    boolean getUseWideViewPort();
    java.lang.String getUserAgent();
    java.lang.String getUserAgentString();
    boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled();
    void setAcceptThirdPartyCookies(boolean accept);
    void setAllowContentAccess(boolean b);
    void setAllowFileAccess(boolean b);
    void setAllowFileAccessFromFileURLs(boolean flag);
    void setAllowUniversalAccessFromFileURLs(boolean flag);
    void setAppCacheEnabled(boolean value);
    void setAppCacheMaxSize(long value);
    void setAppCachePath(java.lang.String value);
    void setBlockNetworkImage(boolean flag);
    void setBlockNetworkLoads(boolean flag);
    void setBuiltInZoomControls(boolean b);
    void setCacheMode(int mode);
    void setCursiveFontFamily(java.lang.String font);
    void setDatabaseEnabled(boolean value);
    void setDatabasePath(java.lang.String value);
    void setDefaultFixedFontSize(int size);
    void setDefaultFontSize(int size);
    void setDefaultTextEncodingName(java.lang.String value);
    void setDefaultZoom(com.vivo.v5.interfaces.IWebSettings.ZoomDensity zoomDensity);
    void setDisplayZoomControls(boolean b);
    void setDomStorageEnabled(boolean value);
    void setDoubleTapZoom(int doubleTapZoom);
    void setEnableSmoothTransition(boolean b);
    void setFantasyFontFamily(java.lang.String font);
    void setFixedFontFamily(java.lang.String font);
    void setGeolocationDatabasePath(java.lang.String value);
    void setGeolocationEnabled(boolean flag);
    void setJavaScriptCanOpenWindowsAutomatically(boolean flag);
    void setJavaScriptEnabled(boolean flag);
    void setLayoutAlgorithm(com.vivo.v5.interfaces.IWebSettings.LayoutAlgorithm algorithm);
    void setLightTouchEnabled(boolean lightTouch);
    void setLoadWithOverviewMode(boolean b);
    void setLoadsImagesAutomatically(boolean flag);
    void setMediaPlaybackRequiresUserGesture(boolean b);
    void setMinimumFontSize(int size);
    void setMinimumLogicalFontSize(int size);
    void setMixedContentMode(int mode);
    void setNavDump(boolean b);
    void setNeedInitialFocus(boolean flag);
    void setPluginState(com.vivo.v5.interfaces.IWebSettings.PluginState state);
    void setPluginsEnabled(boolean flag);
    void setPluginsPath(java.lang.String pluginsPath);
    void setRenderPriority(com.vivo.v5.interfaces.IWebSettings.RenderPriority priority);
    void setSansSerifFontFamily(java.lang.String font);
    void setSaveFormData(boolean b);
    void setSavePassword(boolean b);
    void setSerifFontFamily(java.lang.String font);
    void setStandardFontFamily(java.lang.String font);
    void setSupportMultipleWindows(boolean support);
    void setSupportZoom(boolean b);
    void setTextSize(com.vivo.v5.interfaces.IWebSettings.TextSize textSize);
    void setTextZoom(int textZoom);
    void setUseDoubleTree(boolean use);
    void setUseWideViewPort(boolean use);
    void setUserAgent(int ua);
    void setUserAgentString(java.lang.String value);
    void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean enabled);
    boolean supportMultipleWindows();
    boolean supportZoom();
    public static enum LayoutAlgorithm {
        NARROW_COLUMNS, NORMAL, SINGLE_COLUMN, TEXT_AUTOSIZING;
    }
    public static enum PluginState {
        OFF, ON, ON_DEMAND;
    }
    public static enum RenderPriority {
        HIGH, LOW, NORMAL;
    }
    public static enum TextSize {
        LARGER, LARGEST, NORMAL, SMALLER, SMALLEST;
    }
    public static enum ZoomDensity {
        CLOSE, FAR, MEDIUM;
    }
}
