/*
 * Adapts the platform's android.webkit.WebSettings to the IWebSettings interface, so callers
 * configure a WebView through one interface. Each setter passes its argument to the wrapped
 * WebSettings and each getter returns its value, but only when a WebSettings was given; otherwise
 * setters do nothing and getters return fixed fallbacks such as false, 1, 0, the empty string or a
 * default enum constant. Enum settings are translated constant by constant between the interface's
 * enums and the platform's. A few settings are reached by reflection, so a missing platform method
 * is logged and treated as false. The constructor also builds a dynamic proxy for
 * IWebSettingsExtension, which getExtension hands out.
 */
package com.vivo.v5.system;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.interfaces.IWebSettings;
import com.vivo.v5.interfaces.extension.IWebSettingsExtension;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import vivo.log.SystemLog;

/**
 * Manage the settings about the webview.
 */
public class WebSettingsSystem implements IWebSettings {
    /**
     * The wrapped platform settings object, assigned only in the constructor and possibly null.
     * Every method below checks it before use, so a null here turns setters into no-ops and
     * getters into their fallback values.
     */
    private WebSettings webSettings;
    /**
     * Built once in the constructor and returned unchanged by getExtension, so every caller of
     * that method shares this one proxy instance.
     */
    private IWebSettingsExtension extension;

    /**
     * Package-private, so only code in this package can create the wrapper. A null webSettings is
     * accepted here rather than rejected; the null checks in each method absorb it.
     */
    WebSettingsSystem(WebSettings webSettings){
        this.webSettings = webSettings;

        // With coreObject left null, any call on the extension proxy reaches
        // CoreInvocationHandler's invoke with no core object attached; what happens then is
        // decided in that class.
        final CoreInvocationHandler invocationHandler = new CoreInvocationHandler();
        invocationHandler.coreObject = null;
        // The proxy implements only IWebSettingsExtension, so casting it to any other interface
        // fails with ClassCastException.
        Class[] interFaces = new Class[]{IWebSettingsExtension.class};
        // This class's own loader is passed because Proxy.newProxyInstance requires each listed
        // interface to be visible from the given loader.
        extension = (IWebSettingsExtension)Proxy.newProxyInstance(
                WebSettingsSystem.class.getClassLoader(),interFaces, invocationHandler);
    }

    /**
     * This setter and the other early pass-through accessors are not synchronized, so unlike the
     * font, storage and layout methods further down they don't take this object's monitor.
     */
    @Override
    public void setSupportZoom(boolean b) {
        if (null != webSettings) {
            webSettings.setSupportZoom(b);
        }
    }

    @Override
    public boolean supportZoom() {
        // The short-circuit && yields false when there is no WebSettings, so false means either
        // that zoom support is off or that nothing is wrapped.
        return null != webSettings && webSettings.supportZoom();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean getMediaPlaybackRequiresUserGesture(){
        return null != webSettings && webSettings.getMediaPlaybackRequiresUserGesture();
    }

    /**
     * The same annotation applies here: the platform setter is called directly, with only the null
     * check in front of it.
     */
    @SuppressLint("NewApi")
    @Override
    public void setMediaPlaybackRequiresUserGesture(boolean b) {
        if (null != webSettings) {
            webSettings.setMediaPlaybackRequiresUserGesture(b);
        }
    }

    /**
     * Like the other boolean getters, this returns false when no WebSettings is wrapped, without
     * touching the platform.
     */
    @Override
    public boolean getBuiltInZoomControls() {
        return null != webSettings && webSettings.getBuiltInZoomControls();
    }

    @Override
    public void setBuiltInZoomControls(boolean b) {
        if (null != webSettings) {
            webSettings.setBuiltInZoomControls(b);
        }
    }

    @Override
    public boolean getDisplayZoomControls() {
        return null != webSettings && webSettings.getDisplayZoomControls();
    }

    @Override
    public void setDisplayZoomControls(boolean b) {
        if (null != webSettings) {
            webSettings.setDisplayZoomControls(b);
        }
    }

    /**
     * A false result can come either from the platform or from the missing WebSettings fallback.
     */
    @Override
    public boolean getAllowFileAccess() {
        return null != webSettings && webSettings.getAllowFileAccess();
    }

    @Override
    public void setAllowFileAccess(boolean b) {
        if(null != webSettings){
            webSettings.setAllowFileAccess(b);
        }
    }

    @Override
    public boolean getAllowContentAccess() {
        return null != webSettings && webSettings.getAllowContentAccess();
    }

    @Override
    public void setAllowContentAccess(boolean b) {
        if (null != webSettings) {
            webSettings.setAllowContentAccess(b);
        }
    }

    @Override
    public boolean getLoadWithOverviewMode() {
        return null != webSettings && webSettings.getLoadWithOverviewMode();
    }

    @Override
    public void setLoadWithOverviewMode(boolean b) {
        if (null != webSettings) {
            webSettings.setLoadWithOverviewMode(b);
        }
    }

    @Override
    public void setEnableSmoothTransition(boolean b) {
        if (null != webSettings) {
            webSettings.setEnableSmoothTransition(b);
        }
    }

    @Override
    public boolean enableSmoothTransition() {
        return null != webSettings && webSettings.enableSmoothTransition();
    }

    /**
     * Returns a constant false and never reads webSettings; setNavDump below likewise ignores its
     * argument and changes nothing.
     */
    @Override
    public boolean getNavDump() {
        return false;
    }

    /**
     * Reads the platform's form-data flag, or false when nothing is wrapped.
     */
    @Override
    public boolean getSaveFormData() {
        return null != webSettings && webSettings.getSaveFormData();
    }

    @Override
    public void setNavDump(boolean b) {

    }

    @Override
    public void setSaveFormData(boolean b) {
        if (null != webSettings) {
            webSettings.setSaveFormData(b);
        }
    }

    @Override
    public boolean getSavePassword() {
        return null != webSettings && webSettings.getSavePassword();
    }

    @Override
    public void setSavePassword(boolean b) {
        if (null != webSettings) {
            webSettings.setSavePassword(b);
        }
    }

    /**
     * Synchronized on this object. It returns the platform's text zoom percentage, or 1 when there
     * is no WebSettings.
     */
    @Override
    public synchronized int getTextZoom() {
        return null != webSettings?webSettings.getTextZoom():1;
    }

    /**
     * Passes the value to the platform unchanged; no range check is done here.
     */
    @Override
    public synchronized void setTextZoom(int textZoom) {
        if (null != webSettings) {
            webSettings.setTextZoom(textZoom);
        }
    }

    /**
     * Looks up getAcceptThirdPartyCookies on WebSettings by reflection on every call instead of
     * calling it directly. This means the code still loads where the method is absent, and a
     * failed lookup shows up only at call time.
     */
    @Override
    public boolean getAcceptThirdPartyCookies() {
        if (null != webSettings) {
            try {
                Class<?> cls = Class.forName("android.webkit.WebSettings");
                // getDeclaredMethod finds only a method declared by WebSettings itself, not one
                // inherited from a superclass, and throws NoSuchMethodException otherwise.
                Method m = cls.getDeclaredMethod("getAcceptThirdPartyCookies");
                m.setAccessible(true);
                // The (Boolean) cast is unboxed to the primitive return type, so a null or
                // non-Boolean result throws, and that exception is caught below just like a
                // missing method.
                return (Boolean) m.invoke(webSettings);
            } catch (Exception e) {
                SystemLog.d("WebSettingsSystem", "Current system do not support this API!");
                return false;
            }
        }
        // When no WebSettings is wrapped, the method returns false without attempting reflection.
        return false;
    }

    /**
     * Reflective setter using the same pattern. On any failure the setting is simply not applied,
     * and because the method returns nothing, the caller gets no signal of that apart from the
     * debug log.
     */
    @Override
    public void setAcceptThirdPartyCookies(boolean accept) {
        if (null != webSettings) {
            try {
                Class<?> cls = Class.forName("android.webkit.WebSettings");
                // The parameter type must be boolean.class to match a primitive signature;
                // Boolean.class would not find the method.
                Method m = cls.getDeclaredMethod("setAcceptThirdPartyCookies", boolean.class);
                m.setAccessible(true);
                // invoke boxes accept into a Boolean, and reflection unboxes it again for the
                // primitive parameter.
                m.invoke(webSettings, accept);
            } catch (Exception e) {
                SystemLog.d("WebSettingsSystem", "Current system do not support this API!");
            }
        }
    }

    /**
     * Ignores its argument and changes no state; the matching getter below always returns false.
     */
    @Override
    public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean enabled) {

    }

    @Override
    public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() {
        return false;
    }

    /**
     * Translates the platform TextSize into the interface's TextSize name for name. For example,
     * platform LARGER returns IWebSettings.TextSize.LARGER. When nothing is wrapped, the result is
     * NORMAL.
     */
    @Override
    public synchronized IWebSettings.TextSize getTextSize() {
        IWebSettings.TextSize ts;
        if (null != webSettings) {
            WebSettings.TextSize size = webSettings.getTextSize();
            // Switching on a null enum throws NullPointerException, so this relies on the platform
            // getter returning a non-null constant.
            switch (size){
                case SMALLEST:
                    ts = IWebSettings.TextSize.SMALLEST;
                    break;
                case SMALLER:
                    ts = IWebSettings.TextSize.SMALLER;
                    break;
                case NORMAL:
                    ts = IWebSettings.TextSize.NORMAL;
                    break;
                case LARGER:
                    ts = IWebSettings.TextSize.LARGER;
                    break;
                case LARGEST:
                    ts = IWebSettings.TextSize.LARGEST;
                    break;
                // Any platform constant other than the five listed falls back to NORMAL instead of
                // failing.
                default:
                    ts = IWebSettings.TextSize.NORMAL;
                    break;
            }
        }else {
            ts =IWebSettings.TextSize.NORMAL;
        }
        return ts;
    }

    /**
     * The reverse mapping of getTextSize. For example, IWebSettings.TextSize.SMALLEST becomes
     * WebSettings.TextSize.SMALLEST before being applied. textSize must not be null, because the
     * switch throws NullPointerException before the platform setter is reached.
     */
    @Override
    public synchronized void setTextSize(final IWebSettings.TextSize textSize) {
        if (null != webSettings) {
            final WebSettings.TextSize ts;
            switch (textSize){
                case SMALLEST:
                    ts = WebSettings.TextSize.SMALLEST;
                    break;
                case SMALLER:
                    ts = WebSettings.TextSize.SMALLER;
                    break;
                case NORMAL:
                    ts = WebSettings.TextSize.NORMAL;
                    break;
                case LARGER:
                    ts = WebSettings.TextSize.LARGER;
                    break;
                case LARGEST:
                    ts = WebSettings.TextSize.LARGEST;
                    break;
                // Any interface constant not matched above is applied as NORMAL.
                default:
                    ts = WebSettings.TextSize.NORMAL;
                    break;
            }
            webSettings.setTextSize(ts);
        }
    }

    /**
     * Ignores doubleTapZoom; nothing is forwarded and no state is kept.
     */
    @Override
    public void setDoubleTapZoom(int doubleTapZoom) {

    }

    /**
     * Maps FAR, MEDIUM and CLOSE one to one. Any other platform constant gives MEDIUM, and so does
     * a missing WebSettings.
     */
    @Override
    public IWebSettings.ZoomDensity getDefaultZoom() {
        IWebSettings.ZoomDensity state;
        if (null != webSettings) {
            WebSettings.ZoomDensity density = webSettings.getDefaultZoom();
            switch (density){
                case FAR:
                    state = IWebSettings.ZoomDensity.FAR;
                    break;
                case MEDIUM:
                    state = IWebSettings.ZoomDensity.MEDIUM;
                    break;
                case CLOSE:
                    state = IWebSettings.ZoomDensity.CLOSE;
                    break;
                default:
                    state = IWebSettings.ZoomDensity.MEDIUM;
                    break;
            }
        }else {
            state = IWebSettings.ZoomDensity.MEDIUM;
        }
        return state;
    }

    /**
     * zoomDensity must not be null, because the switch throws NullPointerException. An unmatched
     * constant is applied as MEDIUM, mirroring the getter's fallback.
     */
    @Override
    public void setDefaultZoom(final IWebSettings.ZoomDensity zoomDensity) {
        if (null != webSettings) {
            final WebSettings.ZoomDensity zoom;
            switch (zoomDensity){
                case FAR:
                    zoom = WebSettings.ZoomDensity.FAR;
                    break;
                case MEDIUM:
                    zoom = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case CLOSE:
                    zoom = WebSettings.ZoomDensity.CLOSE;
                    break;
                default:
                    zoom = WebSettings.ZoomDensity.MEDIUM;
                    break;
            }
            webSettings.setDefaultZoom(zoom);
        }
    }

    /**
     * Returns false either from the platform or when nothing is wrapped.
     */
    @Override
    public boolean getLightTouchEnabled() {
         return null != webSettings && webSettings.getLightTouchEnabled();
    }

    @Override
    public void setLightTouchEnabled(boolean lightTouch) {
        if (null != webSettings) {
            webSettings.setLightTouchEnabled(lightTouch);
        }
    }

    /**
     * Uses the same reflection pattern as getAcceptThirdPartyCookies, but is synchronized. Any
     * failure is logged and reported as false.
     */
    @Override
    public synchronized boolean getUseDoubleTree() {
        if (null != webSettings) {
            try {
                Class<?> cls = Class.forName("android.webkit.WebSettings");
                // The method is looked up by exact name on WebSettings itself; an absent method
                // throws NoSuchMethodException, which is caught below.
                Method m = cls.getDeclaredMethod("getUseDoubleTree");
                m.setAccessible(true);
                return (Boolean) m.invoke(webSettings);
            } catch (Exception e) {
                SystemLog.d("WebSettingsSystem", "Current system do not support this API!");
                return false;
            }
        }
        return false;
    }

    /**
     * Reflective setter; if the method is absent or throws, the value is dropped after one debug
     * log line.
     */
    @Override
    public synchronized void setUseDoubleTree(boolean use) {
        if (null != webSettings) {
            try {
                Class<?> cls = Class.forName("android.webkit.WebSettings");
                // As with the cookie setter, the primitive boolean.class parameter type is needed
                // for the lookup to match.
                Method m = cls.getDeclaredMethod("setUseDoubleTree", boolean.class);
                m.setAccessible(true);
                m.invoke(webSettings, use);
            } catch (Exception e) {
                SystemLog.d("WebSettingsSystem", "Current system do not support this API!");
            }
        }
    }

    /**
     * Always returns the empty string and never consults webSettings; the platform's user agent is
     * read through getUserAgentString instead.
     */
    @Override
    public synchronized String getUserAgent() {
        return "";
    }

    /**
     * Ignores the int argument and changes nothing; setUserAgentString is the method that reaches
     * the platform.
     */
    @Override
    public synchronized void setUserAgent(int ua) {

    }

    /**
     * From here on, most accessors are synchronized on this object, so they are serialized with
     * one another but not with the unsynchronized ones above.
     */
    @Override
    public synchronized boolean getUseWideViewPort() {
        return null != webSettings && webSettings.getUseWideViewPort();
    }

    @Override
    public synchronized void setUseWideViewPort(boolean use) {
        if (null != webSettings) {
            webSettings.setUseWideViewPort(use);
        }
    }

    /**
     * The flag is forwarded as is. Whether new windows actually open also depends on the platform
     * and on the WebView's client code.
     */
    @Override
    public synchronized void setSupportMultipleWindows(boolean support) {
        if (null != webSettings) {
            webSettings.setSupportMultipleWindows(support);
        }
    }

    @Override
    public synchronized boolean supportMultipleWindows() {
        return null != webSettings && webSettings.supportMultipleWindows();
    }

    /**
     * Maps NORMAL, SINGLE_COLUMN, NARROW_COLUMNS and TEXT_AUTOSIZING one to one. Any other
     * constant, or a missing WebSettings, gives NORMAL.
     */
    @Override
    public synchronized IWebSettings.LayoutAlgorithm getLayoutAlgorithm() {
        IWebSettings.LayoutAlgorithm algorithm;
        if(null != webSettings ){
            WebSettings.LayoutAlgorithm system= webSettings.getLayoutAlgorithm();
            switch (system){
                case NORMAL:
                    algorithm = IWebSettings.LayoutAlgorithm.NORMAL;
                    break;
                case SINGLE_COLUMN:
                    algorithm = IWebSettings.LayoutAlgorithm.SINGLE_COLUMN;
                    break;
                case NARROW_COLUMNS:
                    algorithm = IWebSettings.LayoutAlgorithm.NARROW_COLUMNS;
                    break;
                case TEXT_AUTOSIZING:
                    algorithm = IWebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
                    break;
                default:
                    algorithm = IWebSettings.LayoutAlgorithm.NORMAL;
                    break;
            }
        }else {
            algorithm = IWebSettings.LayoutAlgorithm.NORMAL;
        }
        return algorithm;
    }

    /**
     * The reverse mapping. For example, IWebSettings.LayoutAlgorithm.NARROW_COLUMNS is applied as
     * WebSettings.LayoutAlgorithm.NARROW_COLUMNS. algorithm must not be null, because the switch
     * throws NullPointerException.
     */
    @SuppressLint("NewApi")
    @Override
    public synchronized void setLayoutAlgorithm(IWebSettings.LayoutAlgorithm algorithm) {
        if(null != webSettings ){
            WebSettings.LayoutAlgorithm system;
            switch (algorithm){
                case NORMAL:
                    system = WebSettings.LayoutAlgorithm.NORMAL;
                    break;
                case SINGLE_COLUMN:
                    system = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
                    break;
                case NARROW_COLUMNS:
                    system = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
                    break;
                case TEXT_AUTOSIZING:
                    system = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
                    break;
                // An interface constant not matched above is applied as NORMAL.
                default:
                    system = WebSettings.LayoutAlgorithm.NORMAL;
                    break;
            }
            webSettings.setLayoutAlgorithm(system);
        }

    }

    /**
     * Each font-family getter returns the empty string when nothing is wrapped, so an empty result
     * can mean either no WebSettings or an empty platform value.
     */
    @Override
    public synchronized String getStandardFontFamily() {
        return null != webSettings ? webSettings.getStandardFontFamily() : "";
    }

    /**
     * Each font-family setter forwards the name unchanged; a null or unknown family is left to the
     * platform to handle.
     */
    @Override
    public synchronized void setStandardFontFamily(String font) {
        if (null != webSettings) {
            webSettings.setStandardFontFamily(font);
        }
    }

    @Override
    public synchronized String getFixedFontFamily() {
        return null != webSettings ? webSettings.getFixedFontFamily() : "";
    }

    @Override
    public synchronized void setFixedFontFamily(String font) {
        if (null != webSettings) {
            webSettings.setFixedFontFamily(font);
        }
    }

    @Override
    public synchronized String getSansSerifFontFamily() {
        return null != webSettings ? webSettings.getSansSerifFontFamily() : "";
    }

    @Override
    public synchronized void setSansSerifFontFamily(String font) {
        if (null != webSettings) {
            webSettings.setSansSerifFontFamily(font);
        }
    }

    @Override
    public synchronized String getSerifFontFamily() {
        return null != webSettings ? webSettings.getSerifFontFamily() : "";
    }

    @Override
    public synchronized void setSerifFontFamily(String font) {
        if (null != webSettings) {
            webSettings.setSerifFontFamily(font);
        }
    }

    @Override
    public synchronized String getCursiveFontFamily() {
        return null != webSettings ? webSettings.getCursiveFontFamily() : "";
    }

    @Override
    public synchronized void setCursiveFontFamily(String font) {
        if (null != webSettings) {
            webSettings.setCursiveFontFamily(font);
        }
    }

    @Override
    public synchronized String getFantasyFontFamily() {
        return null != webSettings ? webSettings.getFantasyFontFamily() : "";
    }

    @Override
    public synchronized void setFantasyFontFamily(String font) {
        if (null != webSettings) {
            webSettings.setFantasyFontFamily(font);
        }
    }

    /**
     * Each font-size getter in this group returns 1 when no WebSettings is wrapped, instead of the
     * platform's own default size.
     */
    @Override
    public synchronized int getMinimumFontSize() {
        return null != webSettings ? webSettings.getMinimumFontSize() : 1;
    }

    /**
     * Sizes are forwarded without clamping, and the platform decides how values outside its
     * accepted range are treated.
     */
    @Override
    public synchronized void setMinimumFontSize(int size) {
        if (null != webSettings) {
            webSettings.setMinimumFontSize(size);
        }
    }

    @Override
    public synchronized int getMinimumLogicalFontSize() {
        return null != webSettings ? webSettings.getMinimumLogicalFontSize() : 1;
    }

    @Override
    public synchronized void setMinimumLogicalFontSize(int size) {
        if (null != webSettings) {
            webSettings.setMinimumLogicalFontSize(size);
        }
    }

    @Override
    public synchronized int getDefaultFontSize() {
        return null != webSettings ? webSettings.getDefaultFontSize() : 1;
    }

    @Override
    public synchronized void setDefaultFontSize(int size) {
        if (null != webSettings) {
            webSettings.setDefaultFontSize(size);
        }
    }

    @Override
    public synchronized int getDefaultFixedFontSize() {
        return null != webSettings ? webSettings.getDefaultFixedFontSize() : 1;
    }

    @Override
    public synchronized void setDefaultFixedFontSize(int size) {
        if (null != webSettings) {
            webSettings.setDefaultFixedFontSize(size);
        }
    }

    /**
     * Returns false when nothing is wrapped, which reads the same as images not loading
     * automatically.
     */
    @Override
    public synchronized boolean getLoadsImagesAutomatically() {
        return null != webSettings && webSettings.getLoadsImagesAutomatically();
    }

    @Override
    public synchronized void setLoadsImagesAutomatically(boolean flag) {
        if (null != webSettings) {
            webSettings.setLoadsImagesAutomatically(flag);
        }
    }

    @Override
    public synchronized boolean getBlockNetworkImage() {
        return null != webSettings && webSettings.getBlockNetworkImage();
    }

    @Override
    public synchronized void setBlockNetworkImage(boolean flag) {
        if (null != webSettings) {
            webSettings.setBlockNetworkImage(flag);
        }
    }

    /**
     * A false result can come either from the platform or from the missing WebSettings fallback.
     */
    @Override
    public synchronized boolean getBlockNetworkLoads() {
        return null != webSettings && webSettings.getBlockNetworkLoads();
    }

    @Override
    public synchronized void setBlockNetworkLoads(boolean flag) {
        if (null != webSettings) {
            webSettings.setBlockNetworkLoads(flag);
        }
    }

    /**
     * Like the app-cache setters that follow, this is write-only here; it forwards the value and
     * offers no way to read it back.
     */
    @Override
    public synchronized void setGeolocationDatabasePath(String value) {
        if (null != webSettings) {
            webSettings.setGeolocationDatabasePath(value);
        }
    }

    @Override
    public synchronized void setAppCacheEnabled(boolean value) {
        if (null != webSettings) {
            webSettings.setAppCacheEnabled(value);
        }
    }

    @Override
    public synchronized void setAppCachePath(String value) {
        if (null!=webSettings) {
            webSettings.setAppCachePath(value);
        }
    }

    /**
     * The long size is forwarded unchanged, with no check for zero or negative values.
     */
    @Override
    public synchronized void setAppCacheMaxSize(long value) {
        if (null != webSettings) {
            webSettings.setAppCacheMaxSize(value);
        }
    }

    @Override
    public synchronized boolean getDomStorageEnabled() {
        return null != webSettings && webSettings.getDomStorageEnabled();
    }

    @Override
    public synchronized void setDomStorageEnabled(boolean value) {
        if (null != webSettings) {
            webSettings.setDomStorageEnabled(value);
        }
    }

    /**
     * Returns the empty string when nothing is wrapped, otherwise the platform's stored path.
     */
    @Override
    public synchronized String getDatabasePath() {
        return null != webSettings ? webSettings.getDatabasePath() : "";
    }

    @Override
    public synchronized void setDatabasePath(String value) {
        if (null != webSettings) {
            webSettings.setDatabasePath(value);
        }
    }

    @Override
    public synchronized boolean getDatabaseEnabled() {
        return null != webSettings && webSettings.getDatabaseEnabled();
    }

    @Override
    public synchronized void setDatabaseEnabled(boolean value) {
        if (null != webSettings) {
            webSettings.setDatabaseEnabled(value);
        }
    }

    @Override
    public synchronized void setGeolocationEnabled(boolean flag) {
        if (null != webSettings) {
            webSettings.setGeolocationEnabled(flag);
        }
    }

    /**
     * Returns false when nothing is wrapped, the same as JavaScript being disabled.
     */
    @Override
    public synchronized boolean getJavaScriptEnabled() {
        return null != webSettings && webSettings.getJavaScriptEnabled();
    }

    @Override
    public synchronized void setJavaScriptEnabled(boolean flag) {
        if (null != webSettings) {
            webSettings.setJavaScriptEnabled(flag);
        }
    }

    /**
     * Reads the platform flag, or false when no WebSettings is wrapped.
     */
    @Override
    public synchronized boolean getAllowUniversalAccessFromFileURLs() {
        return null != webSettings && webSettings.getAllowUniversalAccessFromFileURLs();
    }

    @Override
    public synchronized void setAllowUniversalAccessFromFileURLs(boolean flag) {
        if (null != webSettings) {
            webSettings.setAllowUniversalAccessFromFileURLs(flag);
        }
    }

    @Override
    public synchronized boolean getAllowFileAccessFromFileURLs() {
        return null != webSettings && webSettings.getAllowFileAccessFromFileURLs();
    }

    @Override
    public synchronized void setAllowFileAccessFromFileURLs(boolean flag) {
        if (null != webSettings) {
            webSettings.setAllowFileAccessFromFileURLs(flag);
        }
    }

    /**
     * Always returns false without reading webSettings; the setter below discards its flag. Plugin
     * behaviour is instead read and written through getPluginState and setPluginState.
     */
    @Override
    public synchronized boolean getPluginsEnabled() {
        return false;
    }

    @Override
    public synchronized void setPluginsEnabled(boolean flag) {
    }

    /**
     * Maps ON, ON_DEMAND and OFF one to one. Any other constant, or a missing WebSettings, gives
     * ON_DEMAND; for example, with no WebSettings wrapped, the result is ON_DEMAND.
     */
    @Override
    public synchronized IWebSettings.PluginState getPluginState() {
        IWebSettings.PluginState state;
        if (null != webSettings) {
            WebSettings.PluginState pluginStateDetail = webSettings.getPluginState();
            switch (pluginStateDetail){
                case ON:
                    state = IWebSettings.PluginState.ON;
                    break;
                case ON_DEMAND:
                    state = IWebSettings.PluginState.ON_DEMAND;
                    break;
                case OFF:
                    state = IWebSettings.PluginState.OFF;
                    break;
                default:
                    state = IWebSettings.PluginState.ON_DEMAND;
                    break;
            }
        }else {
            state = IWebSettings.PluginState.ON_DEMAND;
        }
        return state;
    }

    /**
     * state must not be null, because the switch throws NullPointerException before the platform
     * setter runs. An unmatched constant is applied as ON_DEMAND.
     */
    @Override
    public synchronized void setPluginState(final IWebSettings.PluginState state) {
        if (null != webSettings) {
            final WebSettings.PluginState stateDetail;
            switch (state){
                case ON:
                    stateDetail = WebSettings.PluginState.ON;
                    break;
                case ON_DEMAND:
                    stateDetail = WebSettings.PluginState.ON_DEMAND;
                    break;
                case OFF:
                    stateDetail = WebSettings.PluginState.OFF;
                    break;
                default:
                    stateDetail = WebSettings.PluginState.ON_DEMAND;
                    break;
            }
            webSettings.setPluginState(stateDetail);
        }
    }

    /**
     * Always returns the empty string; the setter below ignores pluginsPath.
     */
    @Override
    public synchronized String getPluginsPath() {
        return "";
    }

    @Override
    public synchronized void setPluginsPath(String pluginsPath) {
    }

    /**
     * Returns false when nothing is wrapped, the same as the platform's disallowed state.
     */
    @Override
    public synchronized boolean getJavaScriptCanOpenWindowsAutomatically() {
        return null != webSettings && webSettings.getJavaScriptCanOpenWindowsAutomatically();
    }

    @Override
    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        if (null != webSettings) {
            webSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
        }
    }

    /**
     * Returns the platform's encoding name, or the empty string when nothing is wrapped.
     */
    @Override
    public synchronized String getDefaultTextEncodingName() {
        return null != webSettings ? webSettings.getDefaultTextEncodingName() : "";
    }

    @Override
    public synchronized void setDefaultTextEncodingName(String value) {
        if (null != webSettings) {
            webSettings.setDefaultTextEncodingName(value);
        }
    }

    /**
     * The real user-agent accessor: it returns the platform string, or the empty string when
     * nothing is wrapped.
     */
    @Override
    public synchronized String getUserAgentString() {
        return null != webSettings ? webSettings.getUserAgentString() : "";
    }

    @Override
    public synchronized void setUserAgentString(String value) {
        if (null != webSettings) {
            webSettings.setUserAgentString(value);
        }
    }

    /**
     * Not synchronized, unlike its neighbours; it forwards the flag only when a WebSettings is
     * present.
     */
    @Override
    public void setNeedInitialFocus(boolean flag){
        if(null != webSettings){
            webSettings.setNeedInitialFocus(flag);
        }
    }

    /**
     * Write-only mapping of NORMAL, HIGH and LOW onto the platform's RenderPriority, with NORMAL
     * used for any other constant. priority must not be null, because the switch throws
     * NullPointerException.
     */
    @Override
    public synchronized void setRenderPriority(final IWebSettings.RenderPriority priority) {
        if (null != webSettings) {
            final WebSettings.RenderPriority priorityDetail;
            switch (priority){
                case NORMAL:
                    priorityDetail = WebSettings.RenderPriority.NORMAL;
                    break;
                case HIGH:
                    priorityDetail = WebSettings.RenderPriority.HIGH;
                    break;
                case LOW:
                    priorityDetail = WebSettings.RenderPriority.LOW;
                    break;
                default:
                    priorityDetail = WebSettings.RenderPriority.NORMAL;
                    break;
            }
            webSettings.setRenderPriority(priorityDetail);
        }
    }

    /**
     * Not synchronized. It returns the platform cache mode, or 0 when nothing is wrapped.
     */
    @Override
    public int getCacheMode(){
        return null != webSettings ? webSettings.getCacheMode() : 0;
    }

    /**
     * The mode integer is forwarded unchanged; no check against the platform's constants is made
     * here.
     */
    @Override
    public void setCacheMode(int mode){
        if(null != webSettings ){
            webSettings.setCacheMode(mode);
        }
    }

    /**
     * Returns the platform value, or 0 when nothing is wrapped. The lint suppression adds no
     * run-time API check.
     */
    @SuppressLint("NewApi")
    @Override
    public int getMixedContentMode() {
        return null != webSettings ? webSettings.getMixedContentMode() : 0;
    }

    /**
     * The mode integer is passed straight to the platform, with only the null check in front of
     * it.
     */
    @SuppressLint("NewApi")
    @Override
    public void setMixedContentMode(int mode) {
        if (null != webSettings) {
            webSettings.setMixedContentMode(mode);
        }
    }

    /**
     * Returns the proxy built in the constructor. Because the constructor always assigns it, the
     * result is never null, and it is the same instance on every call.
     */
    @Override
    public IWebSettingsExtension getExtension(){
        return extension;
    }
}
