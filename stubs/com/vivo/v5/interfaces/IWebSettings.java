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
    void setAcceptThirdPartyCookies(boolean a0);
    void setAllowContentAccess(boolean a0);
    void setAllowFileAccess(boolean a0);
    void setAllowFileAccessFromFileURLs(boolean a0);
    void setAllowUniversalAccessFromFileURLs(boolean a0);
    void setAppCacheEnabled(boolean a0);
    void setAppCacheMaxSize(long a0);
    void setAppCachePath(java.lang.String a0);
    void setBlockNetworkImage(boolean a0);
    void setBlockNetworkLoads(boolean a0);
    void setBuiltInZoomControls(boolean a0);
    void setCacheMode(int a0);
    void setCursiveFontFamily(java.lang.String a0);
    void setDatabaseEnabled(boolean a0);
    void setDatabasePath(java.lang.String a0);
    void setDefaultFixedFontSize(int a0);
    void setDefaultFontSize(int a0);
    void setDefaultTextEncodingName(java.lang.String a0);
    void setDefaultZoom(com.vivo.v5.interfaces.IWebSettings.ZoomDensity a0);
    void setDisplayZoomControls(boolean a0);
    void setDomStorageEnabled(boolean a0);
    void setDoubleTapZoom(int a0);
    void setEnableSmoothTransition(boolean a0);
    void setFantasyFontFamily(java.lang.String a0);
    void setFixedFontFamily(java.lang.String a0);
    void setGeolocationDatabasePath(java.lang.String a0);
    void setGeolocationEnabled(boolean a0);
    void setJavaScriptCanOpenWindowsAutomatically(boolean a0);
    void setJavaScriptEnabled(boolean a0);
    void setLayoutAlgorithm(com.vivo.v5.interfaces.IWebSettings.LayoutAlgorithm a0);
    void setLightTouchEnabled(boolean a0);
    void setLoadWithOverviewMode(boolean a0);
    void setLoadsImagesAutomatically(boolean a0);
    void setMediaPlaybackRequiresUserGesture(boolean a0);
    void setMinimumFontSize(int a0);
    void setMinimumLogicalFontSize(int a0);
    void setMixedContentMode(int a0);
    void setNavDump(boolean a0);
    void setNeedInitialFocus(boolean a0);
    void setPluginState(com.vivo.v5.interfaces.IWebSettings.PluginState a0);
    void setPluginsEnabled(boolean a0);
    void setPluginsPath(java.lang.String a0);
    void setRenderPriority(com.vivo.v5.interfaces.IWebSettings.RenderPriority a0);
    void setSansSerifFontFamily(java.lang.String a0);
    void setSaveFormData(boolean a0);
    void setSavePassword(boolean a0);
    void setSerifFontFamily(java.lang.String a0);
    void setStandardFontFamily(java.lang.String a0);
    void setSupportMultipleWindows(boolean a0);
    void setSupportZoom(boolean a0);
    void setTextSize(com.vivo.v5.interfaces.IWebSettings.TextSize a0);
    void setTextZoom(int a0);
    void setUseDoubleTree(boolean a0);
    void setUseWideViewPort(boolean a0);
    void setUserAgent(int a0);
    void setUserAgentString(java.lang.String a0);
    void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean a0);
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
