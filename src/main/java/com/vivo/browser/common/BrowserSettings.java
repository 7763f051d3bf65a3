/*
 * Central store for browser settings as a singleton over the shared preferences from
 * BrowserPrefsHolder. It offers typed getters and setters, builds and caches the user-agent string
 * (which builder is chosen depends on the build flags and the "user_agent" preference), and pushes
 * every setting into a WebView through applyWebSettings. It registers itself as a
 * preference-change listener. When a change touches a WebView-related key, it flags
 * CookieManagerWrapper, notifies the BrowserSettingsListener and re-applies settings to the
 * current WebView. init must run before getInstance returns anything other than null.
 */
package com.vivo.browser.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.webkit.BrowserWebView;
import com.vivo.browser.common.webkit.CookieManagerWrapper;
import com.vivo.browser.common.webkit.WebViewManager;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.utils.proxy.ProxyStatus;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.FileUtils;
import com.vivo.content.base.utils.PackageUtils;
import com.vivo.content.base.utils.SystemPropertyUtils;
import com.vivo.v5.webkit.WebSettings;
import com.vivo.v5.webkit.WebView;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 设置类
 * */
public class BrowserSettings implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The tag plus the app's version name, appended to every user agent built here. It is computed
     * when the class loads, so CoreContextHolder must already hold a context by then.
     */
    private final static String sDeviceSuffix = BrowserConstant.BROWSER_UA_TAG + PackageUtils
            .getVersionName(CoreContextHolder.getContext());
    /**
     * Adds one, then adds three more when the result exceeds 1: 0 gives 1, 1 gives 5 and 2 gives
     * 6. applyWebSettings passes 0, so both minimum font sizes become 1.
     */
    public static int mapZoomIndex(final int originalIndex) {
        int index = originalIndex + 1;
        return index > 1 ? index + 3 : index;
    }

    /**
     * Assigned only by init; each init call replaces the previous instance.
     */
    private static volatile BrowserSettings sInstance = null;

    private Context mAppContext;
    private SharedPreferences mPrefs;

    /**
     * Cache shared by the CU, CT and market builders. The first non-empty value any of them
     * produces is kept and returned by all three afterwards.
     */
    private String mUserAgent = null;
    /**
     * Rebuilt on every desktop-mode call to getUserAgent, so it follows the current WebView's
     * product version.
     */
    private String mDesktopUserAgent = null;

    /**
     * While the debug menu is off, shouldOpenLinkInNewView returns the inverse of this flag.
     */
    private boolean mSkipNewViewLinks = false;

    /**
     * Null means the feature check has not run yet; hasMultiTouch fills it once and reuses it.
     */
    private Boolean mHasTouchScreen = null;
    private String mDefaultChannel;
    private BrowserSettingsListener mListener;
    private String mImageDownloadPath = null;

    /**
     * Holds only a parsed revision; fallback values are not stored, so a failed parse is retried
     * on the next call.
     */
    private String mKernelRevision = null;




    private BrowserSettings(Context context, String defaultChannel) {

        LogUtils2.i("BrowserSettings","BrowserSettings");
        mDefaultChannel = defaultChannel;
        mAppContext = context.getApplicationContext();
        mPrefs = BrowserPrefsHolder.getInstance().getPrefs();
        // setTextZoom writes the "text_zoom" key. Once the migration below has run, later
        // constructions skip it.
        mPrefs.registerOnSharedPreferenceChangeListener(this);

        // Converts the legacy "text_size" enum name to a zoom percentage. For example, LARGER
        // becomes 125, which is stored as index 15.
        if (!mPrefs.contains("text_zoom")) {// 从旧版本字体设置迁移
            setTextSizeToZoom(getLegacyTextSize());
        }
    }

    public String getStringPref(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public boolean getBooleanPref(String key, boolean def) {
        return mPrefs.getBoolean(key, def);
    }

    public void putStringPref(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void putBooleanPref(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key or the value "0" means the default agent; any other value makes getUserAgent
     * return the desktop agent.
     */
    public boolean isDefaultUserAgent() {
        return TextUtils.equals(mPrefs.getString("user_agent",
                "0"), "0");
    }

    public boolean shouldOpenLinkInNewView() {
        // With the debug menu on, the stored preference decides, defaulting to true.
        if (isDebugMenuEnabled()) {
            return mPrefs.getBoolean("open_link_in_new_view", true);
        }
        if (mSkipNewViewLinks) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isNightSkinEnabled() {
        return SkinModeUtils.isNightMode();
    }

    public boolean isPortraitFullscreen() {
        return mPrefs.getBoolean("portrait_fullscreen", false);
    }

    /**
     * Each call builds a new instance, and that instance registers its own preference listener.
     */
    public static void init(Context context, String defaultChannel) {
        sInstance = new BrowserSettings(context, defaultChannel);
    }

    public static BrowserSettings getInstance() {
        return sInstance;
    }

    public void setTextSizeToZoom(WebSettings.TextSize textSize) {

        LogUtils2.i("BrowserSettings","---setTextSizeToZoom---textSize="+textSize);
        // The default label falls through to NORMAL, so any unlisted TextSize gives 100. The
        // stored indices are 50→0, 75→5, 100→10, 125→15 and 150→20.
        switch (textSize) {
            case SMALLEST:
                setTextZoom(50);
                break;
            case SMALLER:
                setTextZoom(75);
                break;
            default:
            case NORMAL:
                setTextZoom(100);
                break;
            case LARGER:
                setTextZoom(125);
                break;
            case LARGEST:
                setTextZoom(150);
                break;
        }
    }

    // 从 /proc/version 读取内核版本，失败时返回默认值
    private String getKernelRevision() {
        // A previously parsed revision short-circuits the file read.
        if (!TextUtils.isEmpty(mKernelRevision)) {
            return mKernelRevision;
        }
        String kernelRevision = null;
        try {
            // Reflectively calls android.os.FileUtils.readTextFile to read at most 50 bytes of
            // /proc/version. Any reflection or IO failure leaves the text null, which leads to the
            // fixed fallback revision.
            Class<?> FILE_UTILS = Class.forName("android.os.FileUtils");
            Method readfile = FILE_UTILS.getDeclaredMethod("readTextFile", File.class, int.class,
                    String.class);
            kernelRevision = (String) readfile.invoke(FILE_UTILS,
                    new File("/proc/version"), 50, "...\n");

        } catch (Exception e) {
            LogUtils2.i("BrowserSettings","getKernalRevision error");
        }
        try {
            if (kernelRevision != null) {
                // Keeps the text after "version ". For example, "Linux version 3.10.49-g1
                // (build@host) ..." becomes "3.10.49-g1 (build@host) ...".
                kernelRevision = kernelRevision.substring(kernelRevision
                        .indexOf("version ") + "version ".length());
                if (kernelRevision != null && kernelRevision.length() > 0) {
                    // CU builds cut at the first dash, so "3.10.49-g1 ..." gives "3.10.49".
                    // Without a dash past index 0, control falls through to the space cut.
                    if (BrowserConstant.IS_CU_VERSION) {
                        int pos = kernelRevision.indexOf("-");
                        if (pos > 0) {
                            mKernelRevision = kernelRevision.substring(0, pos);
                            return mKernelRevision;
                        }
                    }
                    // Other builds cut at the first space, so the example gives "3.10.49-g1".
                    int pos = kernelRevision.indexOf(" ");
                    if (pos > 0) {
                        mKernelRevision = kernelRevision.substring(0, pos);
                        return mKernelRevision;
                    }
                } else {
                    LogUtils2.d("BrowserSettings","1 default revision");
                    return "3.4.5";
                }
            } else {
                LogUtils2.d("BrowserSettings","2 default revision");
                return "3.4.5";
            }
        } catch (Exception e) {
            LogUtils2.e("BrowserSettings","Error reading ");
            return "3.4.5";
        }

        // Reached when neither separator is found after index 0; the fallback is returned without
        // caching.
        return "3.4.5";
    }
    /**
     * Reads the agent string from the current WebView's settings, or returns an empty string when
     * there is no WebView or no settings.
     */
    public String getWebViewUserAgent() {
        WebView webView = WebViewManager.getInstance().getCurrentWebView();
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                return webSettings.getUserAgentString();
            }
        }
        return "";
    }

    /**
     * Returns the cached agent when one exists, even if another builder produced it.
     */
    private String buildCuUserAgent() {
        if(!TextUtils.isEmpty(mUserAgent)){
            return mUserAgent;
        }
        String version= "V1.0";
        String kernel = DeviceInfo.getInstance().getMarketName() + "/" + version;
        String linux =  "Linux";
        String revision = getKernelRevision();
        String marketRevision = "11.28.2015";
        if (revision == null) {
            LogUtils2.d("BrowserSettings","get null,set default revision");
            revision = "3.4.5";
        }
        String release = "Release";
        // This model gets its own release stamp in place of the general one.
        if("PD1421".equals(DeviceInfo.getInstance().getModel())){
            marketRevision="04.15.2015";
        }
        if (marketRevision == null || marketRevision.length() <= 0) {
            LogUtils2.i("BrowserSettings","get null,set default release time");
            marketRevision = "04.10.2014";
        }
        // The agent has the form "<market name>/V1.0 Linux/<revision> Android/<release>
        // Release/<stamp>", followed by fixed WebKit, Safari and Chrome tokens, the system release
        // and the device suffix.
        String cu = kernel + " " + linux + "/" + revision + " " + "Android" + "/" + Build.VERSION.RELEASE + " " +
                release + "/" + marketRevision + " " + "AppleWebKit/537.36 Profile/MIDP-2.0 Configuration/CLDC-1.1 "
                + "Mobile Safari/537.36 Chrome/38.0.2125.0 System/Android " + Build.VERSION.RELEASE
                + " " + sDeviceSuffix;
        mUserAgent = cu;
        LogUtils2.i("BrowserSettings","getUserAgentStringFromApp:set As CU " + mUserAgent);
        return mUserAgent;
    }
    private String buildVivoUserAgent(){
        if(!TextUtils.isEmpty(mUserAgent)){
            return mUserAgent;
        }
        StringBuilder sb = new StringBuilder();
        String model = DeviceInfo.getInstance().getModel();
        // The two listed models get the "BBG-" prefix; every other model gets "VIV-".
        boolean hasModuleTag = !("PD1410V".equals(model) || "PD1227V".equals(model));
        sb.append("Mozilla/5.0 ");
        sb.append("(");
        sb.append("Linux; ");
        sb.append("U; ");
        sb.append("Android ");
        sb.append(Build.VERSION.RELEASE);
        sb.append("; ");
        sb.append("zh-cn;");
        sb.append(" ");
        if(hasModuleTag) {
            sb.append("VIV-");
        }else{
            sb.append("BBG-");
        }
        sb.append(DeviceInfo.getInstance().getNetModel());
        sb.append("/");
        sb.append(getBbkVersion());
        sb.append("; ");
        // Screen size is inserted as width*height pixels, for example "...; 1080*2340; CTC/2.0)
        // AppleWebKit...".
        sb.append(getScreenSize());
        sb.append("; ");
        sb.append("CTC/2.0) ");
        sb.append("AppleWebKit/537.36 (KHTML,like Gecko) Version/4.0 Mobile");
        sb.append(" ");
        sb.append("Safari/537.36");
        sb.append(" ");
        sb.append("Chrome/38.0.2125.0");
        sb.append(" ");
        sb.append(sDeviceSuffix);
        String storeUserAgent = sb.toString();
        mUserAgent = storeUserAgent;
        LogUtils2.i("BrowserSettings","getUserAgentStringFromApp:set As CV mUserAgent=" + mUserAgent);
        return mUserAgent;

    }
    private String getMarketUserAgent(){
          if(!TextUtils.isEmpty(mUserAgent)){
            return mUserAgent;
          }
          // Clears the current WebView's custom agent so the following getter yields the engine
          // default. As a side effect, that WebView's agent string is reset.
          WebView webView = WebViewManager.getInstance().getCurrentWebView();
          String defaultUserAgent = null;
          if (webView != null) {
              WebSettings webSettings = webView.getSettings();
              if (webSettings != null) {
                  webSettings.setUserAgentString(null);
                  defaultUserAgent = webSettings.getUserAgentString();
              }
          }
          // With no WebView or an empty default agent, the method returns null and caches nothing,
          // so a later call tries again.
          if (!TextUtils.isEmpty(defaultUserAgent)) {
              mUserAgent = defaultUserAgent + " " + sDeviceSuffix;
              LogUtils2.i("BrowserSettings","getUserAgentForMarket:" + mUserAgent);
              return mUserAgent;
          }
          LogUtils2.i("BrowserSettings","getUserAgentForMarket null");
          return null;
      }
      /**
       * Builds a Windows-style desktop agent whose Chrome version comes from the current WebView's
       * product version. The version is an empty string when no WebView exists.
       */
      private void buildDesktopUserAgent() {
          WebView webView = WebViewManager.getInstance().getCurrentWebView();
          String version = webView != null
                  ? webView.getExtension().getWebViewEx().getProductVersion() : "";

        // 模拟PC UA，内核版本由SDK返回
        mDesktopUserAgent =
        "Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36 (KHTML, like Gecko)" +
        " Safari/537.36 " + BrowserConstant.BROWSER_UA_TAG + PackageUtils.getVersionName(CoreContextHolder.getContext()) +
         " Chrome/" + version;

    }
    /**
     * Return the application's custom user agent string.
     */
    public String getUserAgent() {
        // The desktop choice comes first. Otherwise the CU flag takes precedence over the CT flag,
        // and the market agent is used when neither is set.
        if (!isDefaultUserAgent()) {
            buildDesktopUserAgent();
            return mDesktopUserAgent;
        }
        if(BrowserConstant.IS_CU_VERSION){
            return buildCuUserAgent();
        }else if(BrowserConstant.IS_CT_VERSION) {
            return buildVivoUserAgent();
        }else{
            return getMarketUserAgent();
        }

    }

    /**
     * Pushes every stored setting into the given WebView; a null view or null settings leaves the
     * view untouched. reloadSettings calls this with the current WebView.
     */
    public void applyWebSettings(WebView webView) {
        LogUtils2.d("BrowserSettings","syncSetting----");

        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLightTouchEnabled(false);
        webSettings.setNavDump(false);
        webSettings.getExtension().setForceUserScalable(true);// 设置网页可以缩放
        webSettings.setDefaultTextEncodingName(getDefaultTextEncoding());
        webSettings.setDefaultZoom(com.vivo.v5.webkit.WebSettings.ZoomDensity.MEDIUM);
        webSettings.setMinimumFontSize(mapZoomIndex(0));
        webSettings.setMinimumLogicalFontSize(mapZoomIndex(0));
        webSettings.setPluginState(getPluginState());
        webSettings.setTextZoom(getTextZoom());
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(isLoadImagesEnabled());
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setUseWideViewPort(true);
        // Zoom controls are shown only on devices without multitouch.
        webSettings.setDisplayZoomControls(!hasMultiTouch()); // 支持多点触控时不显示缩放控件
        webSettings.getExtension().setSpeedySwitch(isOperaTurboEnabled());
        // Toggles ProxyStatus globally from the same "opera_turbo_sdk" preference that sets the
        // speedy switch. The effect is process-wide, not per WebView.
        applyNightMode(isOperaTurboEnabled());
        webSettings.getExtension().setImageDownloadPath(getImageDownloadPath());
        // On market builds, getUserAgent may reset the current WebView's agent before this view
        // receives the result.
        webSettings.setUserAgentString(getUserAgent());
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 取消蓝色边框

        webSettings.getExtension().setOpenLinkInNewWebView(shouldOpenLinkInNewView());
        webSettings.getExtension().setWifiRedirectUrl(BrowserConstant.getWifiRedirectUrl());
        webSettings.getExtension().setHttpDnsSwitch(true);
        // The theme stays 0 unless the tab allows page themes. Only a BrowserWebView can opt out;
        // any other WebView type is always themed. The index selects an entry of
        // BACKGROUND_COLORS.
        int pageThemeType = 0;
        boolean isTabFemaleVisitor = true;
        if (webView instanceof BrowserWebView) {
            isTabFemaleVisitor = ((BrowserWebView)webView).isPageThemeEnabled();
        }
        if (isTabFemaleVisitor) {
            pageThemeType = getPageThemeType();
        }
        webView.setBackgroundColor(WebviewBackgroundConstant.BACKGROUND_COLORS[pageThemeType]);
        webView.getSettings().getExtension().setPageThemeType(pageThemeType);


        webSettings.getExtension().setBlockAdvertiseEnable(isAdBlockEnabled());// adblock设置
        webSettings.getExtension().setVideoWindowEnable(true);
        webSettings.getExtension().setVideoAdsEnable(true);
        // 关闭sdk自动预读
        webView.getSettings().getExtension().setPreReadEnable(false);
        webView.getSettings().getExtension().setShowDisambiguationPopupEnable(true);
        webView.getSettings().getExtension().setZoomLayoutEnable(true);
        webView.getSettings().getExtension().setSuppressDesktopPageZoomEnable(true);
        webView.getSettings().getExtension().setDiagnoseEnable(true); // 启用诊断功能
        webView.getSettings().getExtension().setPageJointEnable(isPageJointEnabled());
        // Overrides the earlier setPreReadEnable(false), so the final state follows
        // "page_preread_enable", which defaults to true.
        webView.getSettings().getExtension().setPreReadEnable(isPagePrereadEnabled());
        webSettings.getExtension().setClipboardReadEnabled(isReadClipboardEnabled());
    }

    /**
     * Enables or disables ProxyStatus according to the flag; nothing here touches the skin.
     */
    private void applyNightMode(boolean enable) {
        if(enable){
            ProxyStatus.enable();
        }else{
            ProxyStatus.disable();
        }
    }

    private String getImageDownloadPath() {
        // Computed once as FileUtils.ROOT_PATH + "/image" and then reused.
        if (TextUtils.isEmpty(mImageDownloadPath)) {
            mImageDownloadPath = new File(FileUtils.ROOT_PATH + "/image").getPath();
        }
        return mImageDownloadPath;
    }

    /**
     * The property defaults to an empty string. For example, with the customization CN-YD, "X_1.2"
     * becomes "X-YD_1.2", and CN-DX inserts "-DX" instead. Other customizations, or a version
     * without an underscore, keep the version unchanged.
     */
    private String getBbkVersion() {
        String version = SystemPropertyUtils.getSystemProperty("ro.build.version.bbk", "");
        String v_operator_name = SystemPropertyUtils.getSystemProperty("ro.product.customize.bbk", "N");
        if (version != null && version.contains("_")) {
            if ("CN-YD".equals(v_operator_name)) {
                version = version.replaceFirst("_", "-YD_");
            } else if ("CN-DX".equals(v_operator_name)) {
                version = version.replaceFirst("_", "-DX_");
            }
        }

        return version;
    }

    private String getScreenSize(){
        // Uses the application context's current display metrics, so the values follow the
        // orientation at the time of the call.
        int screenWidth = mAppContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeigth = mAppContext.getResources().getDisplayMetrics().heightPixels;
        String temp1 = String.valueOf(screenWidth);
        String temp2 = String.valueOf(screenHeigth);
        return temp1 + "*" + temp2;
    }

    private boolean hasMultiTouch() {
        if (mHasTouchScreen != null) {
            return mHasTouchScreen.booleanValue();
        }
        PackageManager pm = mAppContext.getPackageManager();
        // Either multitouch feature counts as support.
        mHasTouchScreen = pm.hasSystemFeature("android.hardware.touchscreen.multitouch")
                || pm.hasSystemFeature("android.hardware.faketouch.multitouch.distinct");

        return mHasTouchScreen.booleanValue();
    }

    private void notifyWebKitConfigChanged() {
        CookieManagerWrapper.getInstance().setSettingsChanged(true);
    }

    /**
     * The order is: flag the cookie manager, notify the listener, then re-apply to the current
     * WebView.
     */
    private void reloadSettings() {
        notifyWebKitConfigChanged();
        if (mListener != null) {
            mListener.onWebSettingsChanged();
        }
        applyWebSettings(WebViewManager.getInstance().getCurrentWebView());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // These keys trigger a full reload. The search-engine key only notifies the listener, and
        // every other key is ignored. The legacy "load_images" key is not listed, but its
        // migration writes "load_images_new", which is.
        if (TextUtils.equals("default_text_encoding", key)
                || TextUtils.equals("plugin_state", key)
                || TextUtils.equals("text_zoom", key)
                || TextUtils.equals("load_images_new", key)
                || TextUtils.equals("opera_turbo_sdk", key)
                || TextUtils.equals("user_agent", key)
                || TextUtils.equals("open_link_in_new_view", key)
                || TextUtils.equals("page_theme_type", key)
                || TextUtils.equals("ad_block", key)
                || TextUtils.equals("page_joint_enable", key)
                || TextUtils.equals("page_preread_enable", key)
                || TextUtils.equals("web_read_clipboard", key)) {
            reloadSettings();
        }else if("search_engine_43".equals(key)) {
            if (mListener != null) {
                mListener.onSearchEngineChanged();
            }
        }
    }

    public boolean isDebugMenuEnabled() {
        return mPrefs.getBoolean("debug_menu", false);
    }

    /*
     * @return the TextZoom value for WebView computed from the stored index
     * */
    public int getAdjustedTextZoom(int index) {
        // Each stored step is 5 percent around index 10. Index 10 gives 100, 15 gives 125 and 0
        // gives 50; the 1.00f factor and the cast leave the value unchanged.
        int rawValue = (index - 10) * 5;
        int value = (int) (1.00f * (rawValue + 100));
        LogUtils2.i("BrowserSettings","  in getAdjustedTextZoom rawValue=" + rawValue + "  value=" + value);
        return value;
    }

    /**
     * The inverse of getAdjustedTextZoom. Integer division truncates toward zero, so 103 and 97
     * both store 10 and read back as 100.
     */
    static int toStoredTextZoom(int zoom) {
        return (zoom - 100) / 5 + 10;
    }

    @Deprecated
    private WebSettings.TextSize getLegacyTextSize() {
        // Enum.valueOf throws IllegalArgumentException if the stored name matches no TextSize
        // constant.
        String textSize = mPrefs.getString("text_size", WebSettings.TextSize.NORMAL.name());
        return WebSettings.TextSize.valueOf(textSize);
    }

    public int getTextZoom() {
        // A missing index defaults to 10, which gives 100 percent.
        int index = mPrefs.getInt("text_zoom", 10);

        return getAdjustedTextZoom(index);

    }

    public void setTextZoom(int zoom) {
        mPrefs.edit().putInt("text_zoom", toStoredTextZoom(zoom)).apply();
    }

    public WebSettings.PluginState getPluginState() {
        // Defaults to ON; a stored name that matches no PluginState constant makes valueOf throw.
        String pluginState = mPrefs.getString("plugin_state", WebSettings.PluginState.ON.name());
        return WebSettings.PluginState.valueOf(pluginState);
    }

    public boolean isLocationInCommentEnabled() {
        return mPrefs.getBoolean("show_location_when_comment", true);
    }

    /**
     * Get whether has images
     * */
    public boolean isLoadImagesEnabled() {
        // Migrates the legacy "load_images" flag. A stored false resets that key to true, records
        // "1" under "load_images_new" and returns false once.
        if(!mPrefs.getBoolean("load_images", true))
        {
                mPrefs.edit().putBoolean("load_images", true).apply();
                mPrefs.edit().putString("load_images_new","1").apply();
                return false;
        } else{
            // In the new key, "1" means images are off; any other value, including the default
            // "2", means they load.
            return !TextUtils.equals(mPrefs.getString("load_images_new","2"),"1");
        }
    }
    /**
     * 获取“无图模式”是否被打开
     * */
    public boolean isLoadImagesModeEnabled() {
        return mPrefs.getBoolean("load_images_mode", false);
    }

    @WebviewBackgroundConstant.ThemeIndex
    public int getPageThemeType() {
        int themeIndex = mPrefs.getInt("page_theme_type", 0);
        // Night skin always forces theme index 1, whatever index is stored.
        if (isNightSkinEnabled()) {
            themeIndex = 1;
        }
        return themeIndex;
    }

    public boolean isPageJointEnabled() {
        // Read through BrowserPrefsHolder's own getter rather than mPrefs.
        return BrowserPrefsHolder.getInstance().getBoolean("page_joint_enable", false);
    }

    public boolean isPagePrereadEnabled() {
        return BrowserPrefsHolder.getInstance().getBoolean("page_preread_enable", true);
    }

    public boolean isAdBlockEnabled() {
        return mPrefs.getBoolean("ad_block", true);
    }
    public String getDefaultChannel() {
        // Falls back to the channel passed to init when no channel is stored.
        return mPrefs.getString("default_channel", mDefaultChannel);
    }

    public boolean isFeedsAutoRefreshEnabled() {
        return mPrefs.getBoolean("feeds_auto_refresh", false);
    }
    /**
     * 获取设置公用方法
     */
    public String getDefaultTextEncoding() {
        // Null when unset; applyWebSettings passes it straight to setDefaultTextEncodingName.
        return mPrefs.getString("default_text_encoding", null);
    }

    public boolean isOperaTurboEnabled() {
        return mPrefs.getBoolean("opera_turbo_sdk", false);
    }

    public boolean isFollowSystemNightMode(){
        return mPrefs.getBoolean("follow_system_night_mode", true);
    }
    // 获取用户代理，为空时返回空串
    public String getUserAgentOrEmpty() {
        // Goes through the market builder whatever the build flags are. An agent already cached by
        // another builder is still returned unchanged.
        String uaString = getMarketUserAgent();
        if(TextUtils.isEmpty(uaString))
        {
            return "";
        }
        else {
            return uaString;
        }
    }

    public boolean isReadClipboardEnabled(){
        return mPrefs.getBoolean("web_read_clipboard", true);
    }

    public int SMALLEST;

    public int SMALLER;

    public int NORMAL;

    public int LARGER;

    public int LARGEST;
}
