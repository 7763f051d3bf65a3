/*
 * Adds browser-specific controls to a web view: text selection and autofill, image saving and
 * capture, top-controls sizing, reader and page modes, ad blocking, preconnect and DNS prefetch,
 * render-process diagnostics, and access to IWebSettingsExtension. Several void methods hand back
 * their results through android.webkit.ValueCallback arguments typed per call (Boolean, byte[],
 * String, Bitmap, Integer). Listeners are attached through setExtensionClient and
 * setDownloadListener.
 */
package com.vivo.v5.interfaces.extension;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.webkit.ValueCallback;

import com.vivo.v5.interfaces.IDownloadListener;
import com.vivo.v5.interfaces.IExtensionClient;

import java.util.Map;

@Keep
public interface IExtensionWebView {
    void dismissSelectToolbar();

    void autofillText(String text, int type);

    void saveImage(String url, String imageUrl);

    /**
     * Top-controls height can be read and set, while the content top offset is read-only here.
     */
    float getContentTopOffset();

    float getTopControlsHeight();

    void setTopControlsHeight(float height);

    void updateTopControls(boolean enableHiding, boolean enableShowing, boolean animate);

    void setExtensionClient(IExtensionClient client);

    void onSoftInputHeightChanged(int height);

    void displayImageForNoImageMode(String encodedImageData);

    void blockAdvertiseByManual();

    void registerServiceWorker(String pageScope, String scriptUrl, ValueCallback<Boolean> callback);

    void startAutoscrollForPictureMode();

    void resetAutoscrollForPictureMode();

    void detectDrawStatus();

    void resetDidFirstFrameOnResumeCounter();

    void acquireImageData(String url, ValueCallback<byte[]> callback);

    void selectText();

    void highlightHotWords(String contour);

    void detectFixedAdvertise(ValueCallback<Boolean> callback);

    void acquireDomInfo(ValueCallback<String> callback);

    void closeTouchSearch();

    /**
     * Entering a page mode reports through a String callback; exitPageMode takes only the same int
     * visitMode.
     */
    void enterPageMode(int visitMode, ValueCallback<String> callback);

    void exitPageMode(int visitMode);

    void clearReaderModeContent();

    /**
     * Each appended chunk carries its URL, HTML, a page number, a hasNext flag and an int source.
     */
    void appendReaderModeContent(String url, String htmlContent, int page, boolean hasNext, int pageSource);

    void setReaderModeNode(String nodeHref, String condition);

    void setReaderModeBackgroundColor(int color);

    void setReaderModeFontSize(int size);

    void setReaderModeLineHeight(int height);

    void setReaderModeTurnPage(int turnPageDirection);

    /**
     * Returns void and takes no callback, so this call itself yields no value.
     */
    void getReaderModeInfo();

    void clearPasswords();

    IWebSettingsExtension getWebSettingsExtension();

    boolean hasTextSelected();

    void preconnect(String addr, int count);

    /**
     * Extends a plain URL load with request headers, a long dispatchTimeout and a flag about
     * updating history.
     */
    void loadUrl(String url, Map<String, String> headers, long dispatchTimeout, boolean updateHisytory);

    void onDnsPrefetch(String[] hosts);

    String getProductVersion();

    void clearPinchZoomEnabledHostList();

    void onPauseWebViewDomTimes();

    void onResumeWebViewDomTimes();

    void setDownloadListener(IDownloadListener downloadListener);

    void getContentBitmap(float percentage, Rect contentRect, boolean includeTopControls,
            ValueCallback<Bitmap> callback);

    void setInterceptJsUrl(String JsUrl);

    void killRenderProcess();

    void blockRenderProcess();

    void makeRenderOutOfMemory();

    void makeV8OutOfMemory();

    void setEnabledShowWebviewInfo(boolean visible);

    /**
     * The result is split over two callbacks, a String for the contents and an Integer for the
     * index; setEditingInputContents writes contents back with its triggerOnchange flag.
     */
    void getEditingInputContents(ValueCallback<String> contentsCallback,
            ValueCallback<Integer> indexCallback);

    void setEditingInputContents(String contents, boolean triggerOnchange);

    void resetDefaultSettings();
}
