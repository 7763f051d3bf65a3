/*
 * Supplies base implementations of extension callbacks for a host to override selectively;
 * ClassAnnotation names IExtensionClient as its target class. Almost every method is empty. The
 * boolean hooks return false, except onRenderProcessGone, which returns true, and
 * createInnerDialogBuilder returns null. showFileChooser is the one method with behaviour: it
 * completes the request with no selection.
 */
package com.vivo.v5.extension;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.v5.common.annotation.ClassAnnotation;
import com.vivo.v5.interfaces.IExtensionClient;
import com.vivo.v5.webkit.ValueCallback;

import java.util.Map;

@Keep
@ClassAnnotation(targetClass = IExtensionClient.class)
public class ExtensionClient {
    public static final int WEB_SEARCH_DEFAULT = 0;
    public static final int WEB_SEARCH_HOTWORDS = 1;
    /**
     * Answers the callback at once with null, so an un-overridden client reports no chosen paths;
     * a null callback is skipped rather than dereferenced.
     */
    public void showFileChooser(ValueCallback<String[]> uploadFilePath, String accept, boolean fileChooserParamsCaptureEnabled) {
        if (uploadFilePath != null) {
            uploadFilePath.onReceiveValue(null);
        }
    }

    /**
     * Returns true whether or not crashed is set; an override can branch on the flag.
     */
    public boolean onRenderProcessGone(boolean crashed) {
        return true;
    }

    public void poorExperienceNotice(int kType, int reason, int errorCode) {
    }

    public void openLinkInNewWebView(final String url, String userId, String location) {

    }

    public void onShowSearchPanel(String text){

    }

    public void onCloseSearchPanel(){

    }

    public boolean onPromptUserToSavePassword() {
        return false;
    }

    public void onReceivedHeaders(String url, boolean isMainFrame, int statusCode, Map<String, String> headers) {

    }

    /**
     * The base version never calls callback, so the prompt gets no answer. An override reports its
     * decision through ClipboardReadCallback.invoke.
     */
    public void onClipboardReadPermissionsShowPrompt(
            String url, ClipboardReadCallback callback) {
    }

    public void onOpenInSameWebView(String url) {

    }

    /**
     * Both handleWebSearch overloads and handleWebSearchVideoHotWord are separate methods, each
     * returning false here. Overriding one leaves the others at false.
     */
    public boolean handleWebSearch(final String query, final int mode) {
        return false;
    }

    public boolean handleWebSearch(final String query) {
        return false;
    }

    public boolean handleWebSearchVideoHotWord(final String query) {
        return false;
    }

    public void onNewNavigationEntryAdded(int entryIndex) {

    }

    public void onNavigationEntryIndexChangedByBackForward(int index) {

    }

    public boolean handleGotoUrl(final String url) {
        return false;
    }

    //--------------------------------------------------------- reader mode --------------------------------------------------//

    public void callbackSetReaderModeBackgroundColor(int color){
    }

    public void readerModeCurrentPageAndOffset(int currentPage, int currentOffset, int totalOffset){

    }

    public void readerModeCurrentPage(int index){

    }

    public void readerModeRetryLoad(){

    }

    public void gotoReaderMode(){

    }

    public void hasReaderMode(){

    }

    public void displayReaderModeMenu(boolean show){

    }

    public void notifyProgressEnd(){

    }

    public void readerModeInfo(String title, String author, String updateDate, String navUrl, String cover, int totalOffset){

    }

    public void readerModeInfo(String title, String author, String updateDate, String link, String cover, String category, int totalOffset){

    }

    public void onLoadPreReadPage(String url){

    }

    /**
     * This hasReaderMode overload and the parameterless one are independent hooks, as are the two
     * gotoReaderMode and the two readerModeInfo overloads. Overriding one leaves its siblings
     * empty.
     */
    public void hasReaderMode(boolean hasReaderMode, String link, Bundle category){

    }

    public void sendReaderModeNovelListInfo(String link, int hasReaderMode) {

    }

    public void requestSwitchTab(int tabId) {

    }

    public void gotoReaderMode(boolean fromContextMenu, String navUrl, Bundle category) {

    }

    public void documentAvailableInMainFrame() {

    }

    public void onTouchEventAck(MotionEvent event, boolean consumed, boolean rootViewHandled, boolean overscrollHandled){

    }

    public void notifyAutofillTextHasChanged(int id) {

    }

    public void onFillCodeSuccessed(boolean success) {

    }

    public void registerAutofillText(int id) {

    }

    public void onSaveImageFailed(String name, String extension, String url, String imageUrl) {

    }

    public void onSaveImageCompleted(String name, String extension, String url, String imageUrl, long imageSize) {

    }

    public void gotoPictureMode(String url, String currentUrl) {

    }

    public void addPictureModeImage(String imgUrl){

    }

    public void hasPageMode(int errorCode, String url) {

    }

    /**
     * Returns false for every url and gesture flag.
     */
    public boolean shouldOverrideUrlLoading(String url, boolean hasUserGesture){
        return false;
    }

    public void clearPageMode(int status) {

    }

    public void inPageMode(int status, String url){

    }

    public void onReceivedQRCodeResultFromLongPress(String result) {

    }

    public void onReceivedResponseStatus(int mainFrameResponseCode, int globalRequestID) {

    }

    public void onTtsInitialized(boolean success){

    }

    public void onSetPageJointCurrentFrameUrl(String url) {
    }

    public void didLoadInSameDocument(final String url, final int statusCode){}

    public void onSearchTermResolved(String query, String text, String emb, boolean result){}

    public void didFirstFrameOnResume() {}

    /**
     * Passed to onShowCustomView, whose base version ignores it, so this class never calls
     * onCustomViewHidden.
     */
    @Keep
    public interface CustomViewCallback {
        public void onCustomViewHidden();
    }

    public void onShowCustomView(
            View view, int requestedOriention, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public void onDidBlockFramebust(String url){}

    /**
     * Returns null and neither reads nor changes the options array.
     */
    public AlertDialog.Builder createInnerDialogBuilder(boolean[] options) {
        return null;
    }

    public void didFirstMessageForFrame(){}

    /**
     * Handed to onClipboardReadPermissionsShowPrompt; invoke reports the origin together with the
     * retainPermission and allowed flags.
     */
    @Keep
    public interface ClipboardReadCallback {
        void invoke(String origin, boolean retainPermission, boolean allowed);
    };

    public void onTopControlsChanged(float topControlsOffsetY, float topContentOffsetY, float contentOffsetYPix){}
}
