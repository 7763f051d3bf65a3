/*
 * Declares the callbacks a host receives for extended web view events: page and navigation
 * notices, reader, picture and page modes, search handling, image saving, autofill, top controls,
 * touch acknowledgements, custom views, file choosing and permission prompts. Several methods
 * return a boolean answer to the caller.
 */
package com.vivo.v5.interfaces;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.vivo.v5.common.annotation.MethodMarker;
import com.vivo.v5.common.annotation.ParamClassAnnotation;
import com.vivo.v5.extension.ExtensionClient;

import java.util.Map;

@Keep
public interface IExtensionClient {
    void documentAvailableInMainFrame();

    void onHideCustomView();

    void onCloseSearchPanel();

    void onShowSearchPanel(String url);

    void onDidBlockFramebust(String url);

    boolean onRenderProcessGone(boolean crashedByKernel);

    void onSearchTermResolved(String query, String method, String extra, boolean isMainFrame);

    void poorExperienceNotice(int mask, int tag, int status);

    void notifyAutofillTextHasChanged(int action);

    void registerAutofillText(int inputType);

    boolean handleGotoUrl(String url);

    void onNewNavigationEntryAdded(int tabNumber);

    void onNavigationEntryIndexChangedByBackForward(int index);

    void onReceivedQRCodeResultFromLongPress(String code);

    /**
     * The ParamClassAnnotation names ExtensionClient.ClipboardReadCallback as the target class for
     * the callback argument, which carries the origin back with allow and retain flags.
     */
    @MethodMarker
    void onClipboardReadPermissionsShowPrompt(String origin, @ParamClassAnnotation(targetClass = ExtensionClient.ClipboardReadCallback.class)ClipboardReadCallback callback);

    void onFillCodeSuccessed(boolean alerted);

    AlertDialog.Builder createInnerDialogBuilder(final boolean[] options);

    /**
     * The save-image success and failure callbacks share the origin URL, relative path, MIME type
     * and file name; only success adds the file size.
     */
    void onSaveImageCompleted(String originUrl, String fileRelativePath, String mineType, String fileName, long fileSize);

    void onSaveImageFailed(String originUrl, String fileRelativePath, String mineType, String fileName);

    void onSetPageJointCurrentFrameUrl(String url);

    void gotoReaderMode(boolean b, final String url, final Bundle data);

    void hasReaderMode(boolean b, final String url, final Bundle data);

    void onReceivedHeaders(String url, boolean isMainFrame, int statusCode, Map<String, String> headers);

    void requestSwitchTab(int index);

    void hasPageMode(int type, String url);

    void inPageMode(int type, String url);

    void clearPageMode(int type);

    void onLoadPreReadPage(String url);

    void onReceivedResponseStatus(int errorCode, int errorCategory);

    /**
     * handleWebSearch has two overloads: one takes a source and a search type, the other a URL.
     */
    boolean handleWebSearch(String source, int searchType);

    boolean handleWebSearch(String url);

    boolean onPromptUserToSavePassword();

    void openLinkInNewWebView(String url, String target, String referrer);

    void onOpenInSameWebView(String url);

    /**
     * The callback argument targets ExtensionClient.CustomViewCallback; the nested
     * CustomViewCallback has the single onCustomViewHidden method.
     */
    @MethodMarker
    void onShowCustomView(View view, int requestedOrientation,
                          @ParamClassAnnotation(targetClass = ExtensionClient.CustomViewCallback.class)CustomViewCallback callback);

    void onTtsInitialized(boolean success);

    void readerModeCurrentPageAndOffset(int currentPage, int offset, int pagesCount);

    void readerModeRetryLoad();

    /**
     * The two readerModeInfo overloads pass different sets of book and page metadata.
     */
    void readerModeInfo(String title, String author, String cover, String desc, String category, int coverImageStyle);

    void readerModeInfo(String url, String title, String author, String category, String sourceName, String website, final int theme);

    void didLoadInSameDocument(String iframeId, int what);

    void sendReaderModeNovelListInfo(String listUrl, int type);

    void didFirstFrameOnResume();

    void didFirstMessageForFrame();

    void displayReaderModeMenu(boolean display);

    /**
     * These no-argument overloads sit alongside the gotoReaderMode and hasReaderMode versions that
     * take a flag, a URL and a Bundle.
     */
    void gotoReaderMode();

    void hasReaderMode();

    void readerModeCurrentPage(int currentPage);

    void callbackSetReaderModeBackgroundColor(int color);

    void gotoPictureMode(String transient_url, String safe_url);

    void addPictureModeImage(String imgUrl);

    void notifyProgressEnd();

    void onTopControlsChanged(float topControlsOffsetY, float topContentOffsetY, float contentOffsetY);

    /**
     * Reports, for one MotionEvent, the result along with whether content consumed it and whether
     * its default was prevented.
     */
    void onTouchEventAck(MotionEvent event, boolean result, boolean contentConsumed, boolean defaultPrevented);

    boolean shouldOverrideUrlLoading(String url, boolean isRedirect);

    boolean handleWebSearchVideoHotWord(String url);

    /**
     * The parameter is declared as the platform ValueCallback, while its annotation names the
     * library's own webkit ValueCallback as the target class; accept types arrive as a single
     * string.
     */
    @MethodMarker
    void showFileChooser(@ParamClassAnnotation(targetClass = com.vivo.v5.webkit.ValueCallback.class)ValueCallback<String[]> callback, String acceptTypes, boolean capture);

    @Keep
    interface CustomViewCallback {
        void onCustomViewHidden();
    }

    /**
     * Same shape as the Callback types in IClipboardReadPermissions and IGeolocationPermissions:
     * an origin with allow and retain flags.
     */
    @Keep
    interface ClipboardReadCallback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
