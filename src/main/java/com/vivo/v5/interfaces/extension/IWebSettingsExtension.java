/*
 * Reads and writes web view extension settings, mostly as boolean or int get/set pairs plus a few
 * string values. Every method carries a MethodConfig timeout value, and both halves of a get/set
 * pair always share the same value. Nested enums name reader-mode page states and page themes, and
 * int constants name authentication states, web view types and IDENTIFY, but the settings methods
 * themselves take and return plain ints.
 */
package com.vivo.v5.interfaces.extension;

import android.support.annotation.Keep;

import com.vivo.v5.common.annotation.MethodConfig;

@Keep
public interface IWebSettingsExtension {
    @MethodConfig(timeout = 21001L)
    void setCustomVideoViewEnabled(boolean enable);

    @MethodConfig(timeout = 21001L)
    boolean getCustomVideoViewEnabled();

    @MethodConfig(timeout = 21000L)
    void setVideoWindowEnable(boolean enable);

    @MethodConfig(timeout = 21000L)
    boolean getVideoWindowEnable();

    @MethodConfig(timeout = 21000L)
    void setVideoAdsEnable(boolean enable);

    @MethodConfig(timeout = 21000L)
    boolean getVideoAdsEnable();

    @MethodConfig(timeout = 21502L)
    void setWebViewType(int type);

    @MethodConfig(timeout = 21502L)
    int getWebViewType();

    @MethodConfig(timeout = 21800L)
    boolean getUserSelectable();

    @MethodConfig(timeout = 21800L)
    void setUserSelectable(boolean userSelectable);

    @MethodConfig(timeout = 22500L)
    void setClipboardReadEnabled(boolean enabled);

    @MethodConfig(timeout = 22500L)
    boolean getClipboardReadEnabled();

    @MethodConfig(timeout = 20801L)
    void setWifiRedirectUrl(String redirectUrl);

    @MethodConfig(timeout = 20801L)
    String getWifiRedirectUrl();

    /**
     * setSpeedySwitch, setHttpDnsSwitch and setEnabledShowFpsCounter have no getter, so these
     * settings cannot be read back through this interface.
     */
    @MethodConfig(timeout = 20801L)
    void setSpeedySwitch(boolean isSpeedyOpen);

    @MethodConfig(timeout = 21700L)
    void setHttpDnsSwitch(boolean isHttpDnsOpen);

    @MethodConfig(timeout = 20801L)
    void setEnabledShowFpsCounter(boolean enable);

    @MethodConfig(timeout = 20801L)
    boolean getVideoTopFixedEnable();

    @MethodConfig(timeout = 20801L)
    void setVideoTopFixedEnable(boolean enable);

    @MethodConfig(timeout = 20801L)
    boolean getPreReadEnable();

    @MethodConfig(timeout = 20801L)
    void setPreReadEnable(boolean enable);

    @MethodConfig(timeout = 20801L)
    boolean getBlockAdvertiseEnable();

    @MethodConfig(timeout = 20801L)
    void setBlockAdvertiseEnable(boolean enable);

    @MethodConfig(timeout = 20801L)
    boolean getNavigationPrefetchEnable();

    @MethodConfig(timeout = 20801L)
    void setNavigationPrefetchEnable(boolean enable);

    @MethodConfig(timeout = 20801L)
    boolean getPageJointEnable();

    @MethodConfig(timeout = 20801L)
    void setPageJointEnable(boolean enable);

    @MethodConfig(timeout = 20801L)
    boolean getZoomLayoutEnable();

    @MethodConfig(timeout = 20801L)
    void setZoomLayoutEnable(boolean enable);

    @MethodConfig(timeout = 20801L)
    boolean getReaderModeLoadNextPageFlag();

    @MethodConfig(timeout = 20801L)
    void setReaderModeLoadNextPageFlag(boolean flag);

    @MethodConfig(timeout = 20801L)
    boolean getReaderModeShowPageFlag();

    @MethodConfig(timeout = 20801L)
    void setReaderModeShowPageFlag(boolean flag);

    /**
     * Nested enums in an interface are implicitly public and static. getReaderModePageState and
     * setReaderModePageState use int rather than this enum, and this interface gives no conversion
     * between them.
     */
    @Keep
    enum ReaderModePageState {
        READER_MODE_NONE,
        READER_MODE_NEXT_PAGE,
        READER_MODE_LIST_PAGE,
        READER_MODE_DISPLAY_PAGE
    }

    @MethodConfig(timeout = 21600L)
    int getReaderModePageState();

    @MethodConfig(timeout = 21600L)
    void setReaderModePageState(int pageState);

    /**
     * setPageThemeType and getPageThemeType likewise take and return int rather than
     * PageThemeType.
     */
    @Keep
    enum PageThemeType {
        PAGE_THEME_TYPE_DEFAULT,
        PAGE_THEME_TYPE_NIGHTMODE,
        PAGE_THEME_TYPE_GREEN,
        PAGE_THEME_TYPE_PINK,
        PAGE_THEME_TYPE_YELLOW,
        PAGE_THEME_TYPE_BLUE,
        PAGE_THEME_TYPE_GREEN_LIGHT
    }

    @MethodConfig(timeout = 20801L)
    void setPageThemeType(int type);

    @MethodConfig(timeout = 20801L)
    int getPageThemeType();

    @MethodConfig(timeout = 20801L)
    boolean getForceUserScalable();

    @MethodConfig(timeout = 20801L)
    void setForceUserScalable(boolean forceUserScalable);

    @MethodConfig(timeout = 20801L)
    boolean getSuppressDesktopPageZoomEnable();

    @MethodConfig(timeout = 20801L)
    void setSuppressDesktopPageZoomEnable(boolean enable);

    @MethodConfig(timeout = 21100L)
    void setDiagnoseEnable(boolean enable);

    @MethodConfig(timeout = 21100L)
    boolean getDiagnoseEnable();

    /**
     * The getter paired with setNetworkPreConnectEnable is named getAllowNetworkPreConnectEnable.
     */
    @MethodConfig(timeout = 21100L)
    void setNetworkPreConnectEnable(boolean enable);

    @MethodConfig(timeout = 21100L)
    boolean getAllowNetworkPreConnectEnable();

    /**
     * Interface fields are implicitly public static final. The values 1, 2 and 4 are distinct
     * powers of two, so each occupies its own bit.
     */
    @Keep
    int AUTHENTICATION_SUCCESS_STATE = 1;
    @Keep
    int AUTHENTICATION_FAIL_STATE = 2;
    @Keep
    int AUTHENTICATION_EXCEPTION_STATE = 4;

    @MethodConfig(timeout = 20801L)
    boolean getNotifyCertErrorForCachedResultEnable();

    @MethodConfig(timeout = 20801L)
    void setNotifyCertErrorForCachedResultEnable(boolean enable);

    int WEBVIEW_TYPE_NONE = 0;
    int WEBVIEW_TYPE_BACK_VIDEO_ALBUMS = 1;
    int WEBVIEW_TYPE_FORE_VIDEO_ALBUMS = 2;
    int WEBVIEW_TYPE_FEEDS_NEWS = 10;
    int WEBVIEW_TYPE_REFRESHING_MODE = 40;

    @MethodConfig(timeout = 20801L)
    void setImageDownloadPath(String path);

    @MethodConfig(timeout = 20801L)
    String getImageDownloadPath();

    /**
     * An int type, as IExtensionWebView.autofillText also takes alongside its text.
     */
    @MethodConfig(timeout = 20801L)
    int getAutofillTextType();

    @MethodConfig(timeout = 20801L)
    void setAutofillTextType(int type);

    @MethodConfig(timeout = 20801L)
    boolean getOpenLinkInNewWebView();

    @MethodConfig(timeout = 20801L)
    void setOpenLinkInNewWebView(boolean isEnable);

    /**
     * 0x8 is 8, the bit just above the authentication value 4, so it overlaps none of 1, 2 or 4.
     */
    @Keep
    int IDENTIFY = 0x8;

    @MethodConfig(timeout = 20801L)
    boolean getShowDisambiguationPopupEnable();

    @MethodConfig(timeout = 20801L)
    void setShowDisambiguationPopupEnable(boolean isEnable);

    @MethodConfig(timeout = 21901L)
    boolean getHighlightHotWordsEnable();

    @MethodConfig(timeout = 21901L)
    void setHighlightHotWordsEnable(boolean isEnable);

    @MethodConfig(timeout = 21901L)
    boolean getTouchSearchEnabled();

    @MethodConfig(timeout = 21901L)
    void setTouchSearchEnabled(boolean isEnable);
}
