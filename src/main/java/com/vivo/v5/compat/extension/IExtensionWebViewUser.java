/*
 * Declares the web-view extension calls a caller can make, bound through @ClassAnnotation to
 * IExtensionWebView. They cover listeners and clients, page loading and DNS prefetch,
 * render-process control, top controls, editing input, reader and page modes, and content capture.
 * Results that are not returned directly come back through com.vivo.v5.webkit.ValueCallback
 * parameters, each annotated as corresponding to android.webkit.ValueCallback. Exactly the methods
 * whose parameters carry @ParamClassAnnotation or @ParamMarker are marked @MethodMarker, and some
 * methods also carry a tags string in @MethodConfig.
 */
package com.vivo.v5.compat.extension;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.Keep;

import com.vivo.v5.common.annotation.ClassAnnotation;
import com.vivo.v5.common.annotation.MethodConfig;
import com.vivo.v5.common.annotation.MethodMarker;
import com.vivo.v5.common.annotation.ParamClassAnnotation;
import com.vivo.v5.common.annotation.ParamMarker;
import com.vivo.v5.extension.DownloadListenerEx;
import com.vivo.v5.extension.ExtensionClient;
import com.vivo.v5.interfaces.IDownloadListener;
import com.vivo.v5.interfaces.IExtensionClient;
import com.vivo.v5.interfaces.extension.IExtensionWebView;
import com.vivo.v5.interfaces.extension.IWebSettingsExtension;
import com.vivo.v5.webkit.ValueCallback;

import java.util.Map;

@ClassAnnotation(targetClass = IExtensionWebView.class)
@Keep
public interface IExtensionWebViewUser {
	/**
	 * Interface fields are implicitly public static final, so callers read them as
	 * IExtensionWebViewUser.PAGE_MODE_TYPE_REFRESHING and so on; 0 is the default page type and 1
	 * and 2 are the two named modes.
	 */
	int PAGE_TYPE_DEFAULT = 0;
	int PAGE_MODE_TYPE_COOL_VIDEO = 1;
	int PAGE_MODE_TYPE_REFRESHING = 2;

	@MethodMarker
	@MethodConfig(timeout = 20801L)
	void setDownloadListener(
		@ParamClassAnnotation(targetClass = IDownloadListener.class)
		DownloadListenerEx downloadListenerEx);

	@MethodConfig(timeout = 20801L)
	void setEnabledShowWebviewInfo(boolean enabled);

	@MethodConfig(timeout = 20801L)
	String getProductVersion();

	@MethodConfig(timeout = 20801L)
	void resetDefaultSettings();

	@MethodConfig(timeout = 20801L)
	boolean hasTextSelected();

	/**
	 * Same pairing pattern: ExtensionClient is matched to IExtensionClient.
	 */
	@MethodMarker
	@MethodConfig(timeout = 20801L)
	void setExtensionClient(@ParamClassAnnotation(targetClass = IExtensionClient.class)
	ExtensionClient extensionClient);

	@MethodConfig(timeout = 20801L)
	void clearPasswords();

	@MethodConfig(timeout = 20801L)
	void displayImageForNoImageMode(String imgUrl);

	/**
	 * Void method; the result is handed to the String callback rather than returned.
	 */
	@MethodMarker
	@MethodConfig(timeout = 20801L)
	void acquireDomInfo(@ParamClassAnnotation(targetClass = android.webkit.ValueCallback.class)
	ValueCallback<String> callback);

	@MethodConfig(timeout = 20801L)
	void saveImage(String imgUrl, String savePath);

	@MethodConfig(timeout = 20801L)
	void dismissSelectToolbar();

	@MethodConfig(timeout = 20801L)
	void detectDrawStatus();

	@MethodMarker
	@MethodConfig(timeout = 20801L)
	void loadUrl(@ParamMarker String url, Map<String, String> headers, long timestamp, boolean userGesture);

	@MethodConfig(timeout = 22000L)
	void makeRenderOutOfMemory();

	@MethodConfig(timeout = 22000L)
	void makeV8OutOfMemory();

	/**
	 * The whole host array is the marked parameter.
	 */
	@MethodMarker
	@MethodConfig(timeout = 20801L)
	void onDnsPrefetch(@ParamMarker String[] hosts);

	@MethodConfig(timeout = 21900L)
	void blockRenderProcess();

	@MethodConfig(timeout = 21200L)
	void killRenderProcess();

	@MethodConfig(timeout = 21100L)
	float getTopControlsHeight();

	@MethodConfig(timeout = 21100L)
	float getContentTopOffset();

	@MethodConfig(timeout = 20801L)
	void setTopControlsHeight(float height);

	@MethodConfig(timeout = 20801L)
	void updateTopControls(boolean topBarVisible, boolean animate, boolean fromScroller);

	@MethodConfig(timeout = 20801L)
	void onSoftInputHeightChanged(int height);

	/**
	 * Shares its tags string and config number with getEditingInputContents.
	 */
	@MethodConfig(timeout = 21200L, tags = "com.vivo.browser")
	void setEditingInputContents(String inputContents, boolean focus);

	/**
	 * Takes two callbacks, one receiving a String and one an Integer, each annotated separately as
	 * android.webkit.ValueCallback.
	 */
	@MethodMarker
	@MethodConfig(timeout = 21200L, tags = "com.vivo.browser")
	void getEditingInputContents(@ParamClassAnnotation(targetClass = android.webkit.ValueCallback.class)
	ValueCallback<String> contentsCallback,
		@ParamClassAnnotation(targetClass = android.webkit.ValueCallback.class)
		ValueCallback<Integer> editingParamCallback);

	@MethodConfig(timeout = 21901L)
	void highlightHotWords(String hotWords);

	@MethodConfig(timeout = 21901L)
	void closeTouchSearch();

	@MethodConfig(timeout = 20801L)
	void blockAdvertiseByManual();

	@MethodMarker
	@MethodConfig(timeout = 20801L)
	void detectFixedAdvertise(@ParamClassAnnotation(targetClass = android.webkit.ValueCallback.class)
	ValueCallback<Boolean> callback);

	/**
	 * The scale, Rect and scrollbar flag go in as plain values; the Bitmap comes back only through
	 * the callback, which is the sole annotated parameter.
	 */
	@MethodMarker
	@MethodConfig(timeout = 20801L)
	void getContentBitmap(float scale,
		Rect imageRect,
		boolean withoutHorizontalScrollbar,
		@ParamClassAnnotation(targetClass = android.webkit.ValueCallback.class)
		ValueCallback<Bitmap> callback);

	/**
	 * The image bytes are delivered to a byte[] callback instead of being returned.
	 */
	@MethodMarker
	@MethodConfig(timeout = 20801L, tags = "com.vivo.browser")
	void acquireImageData(String url,
		@ParamClassAnnotation(targetClass = android.webkit.ValueCallback.class)ValueCallback<byte[]> callback);

	@MethodConfig(timeout = 21201L)
	void onPauseWebViewDomTimes();

	@MethodConfig(timeout = 21201L)
	void onResumeWebViewDomTimes();

	/**
	 * The outcome is reported as a Boolean through the callback.
	 */
	@MethodMarker
	@MethodConfig(timeout = 20801L)
	void registerServiceWorker(String scriptUrl,
		String folderUrl,
		@ParamClassAnnotation(targetClass = android.webkit.ValueCallback.class)
		ValueCallback<Boolean> callback);

	@MethodConfig(timeout = 20801L)
	void clearPinchZoomEnabledHostList();

	@MethodConfig(timeout = 20801L)
	void setReaderModeFontSize(int fontSize);

	@MethodConfig(timeout = 20801L)
	void selectText();

	/**
	 * Unlike most methods here, this one returns an object, the IWebSettingsExtension instance.
	 */
	@MethodConfig(timeout = 20801L)
	IWebSettingsExtension getWebSettingsExtension();

	@MethodConfig(timeout = 21900L)
	void preconnect(String url, int count);

	/**
	 * Takes the same int pageMode as exitPageMode, but only this call of the pair also takes a
	 * String callback.
	 */
	@MethodMarker
	@MethodConfig(timeout = 21503L, tags = "com.vivo.browser")
	void enterPageMode(int pageMode, @ParamClassAnnotation(targetClass = android.webkit.ValueCallback.class) ValueCallback<String> callback);

	@MethodConfig(timeout = 21503L, tags = "com.vivo.browser")
	void exitPageMode(int pageMode);

	@MethodConfig(timeout = 20801L, tags = "com.vivo.browser")
	void resetDidFirstFrameOnResumeCounter();

	@MethodConfig(timeout = 20801L, tags = "com.vivo.browser")
	void startAutoscrollForPictureMode();

	@MethodConfig(timeout = 20801L, tags = "com.vivo.browser")
	void resetAutoscrollForPictureMode();

	@MethodConfig(timeout = 20801L, tags = "com.vivo.browser")
	void setInterceptJsUrl(String jsUrl);

	@MethodConfig(timeout = 21600L, tags = "com.vivo.browser")
	void clearReaderModeContent();

	@MethodConfig(timeout = 20801L, tags = "com.vivo.browser")
	void setReaderModeLineHeight(int lineHeight);

	@MethodConfig(timeout = 20801L, tags = "com.vivo.browser")
	void setReaderModeNode(String contentNode, String nextPageNode);

	@MethodConfig(timeout = 20801L, tags = "com.vivo.browser")
	void setReaderModeTurnPage(int turnPage);

	@MethodConfig(timeout = 20801L, tags = "com.vivo.browser")
	void appendReaderModeContent(String header, String body, int currentPageNumber, boolean insertStyle, int number);

	@MethodConfig(timeout = 20801L, tags = "com.vivo.browser")
	void setReaderModeBackgroundColor(int color);

	@MethodConfig(timeout = 20801L, tags = "com.vivo.browser")
	void getReaderModeInfo();

	@MethodConfig(timeout = 20801L, tags = "com.vivo.browser")
	void autofillText(String text, int type);

}
