/*
 * Gives a default for every method of IWebVideoViewClient it declares: each void callback is
 * empty, each boolean query returns false, and getWebHost returns null. A subclass can override
 * only the callbacks it needs. The int constants group codes for view kinds, actions, play modes,
 * end reasons and media types. Numbering restarts at 0 or 1000 in each group, so the same number
 * means different things in different groups.
 */
package com.vivo.v5.extension;

import android.support.annotation.Keep;

import com.vivo.v5.interfaces.IWebVideoViewClient;

import java.util.ArrayList;

@Keep
public class WebVideoViewClient implements IWebVideoViewClient {

    @Override
    public void onEnterVideoAlbumMode(long albumId, String section) {
    }

    @Override
    public void onSetVideoUrl(String url, boolean isAlbum) {

    }

    @Override
    public void onUpdateAlbumVideoSource(long albumId, String section, int newVid) {

    }

    @Override
    public void onCurrentAlbumSectionCompleted(long curAlbumId, String nextAlbumUrl) {

    }

    @Override
    public void onLoadNextVideoAlbum(long albumId, String section) {

    }

    @Override
    public void changeClarity(int clarity) {

    }

    @Override
    public void shareVideoUrl(String url, String title) {

    }

    @Override
    public void downloadVideo(String url, String title) {

    }

    /**
     * Returns false for both values of fullScreen, so download is reported as unsupported whether
     * or not the view is full screen.
     */
    @Override
    public boolean isSupportDownload(boolean fullScreen) {
        return false;
    }

    @Override
    public void onNotifyError(int errorCode) {

    }

    @Override
    public void notifyMediaDuration(String videoId, long duration) {

    }

    @Override
    public void notifyMediaCurrentPosition(String videoId, long position) {

    }

    @Override
    public void sendCommand(String cmd) {

    }

    @Override
    public boolean isSupportScreenCast() {
        return false;
    }

    @Override
    public void notifyScreenCastInfo(boolean isConnecting, boolean isPlaying) {

    }

    @Override
    public void notifyMediaStart(String videoId, String url, int type) {

    }

    @Override
    public void notifyDownloadVideo(String videoId, String fileURL, String fileName, long fileSize, int vid) {

    }

    @Override
    public void onHandleVCardEntry(boolean show) {

    }

    @Override
    public void updateClarityData() {

    }

    @Override
    public void onExitVideoAlbumMode(long eventType, int playMode, long key, boolean isGestureValid) {

    }

    @Override
    public void sendDownloadCommand(int action, String videoKey) {

    }

    @Override
    public boolean isShowingCaptureLayer() {
        return false;
    }
    /**
     * Returns null, not an empty string.
     */
    @Override
    public String getWebHost() {
        return null;
    }

    @Override
    public void playNextVideo(int videoType) {
    }

    @Override
    public boolean isSupportPasterAds() {
        // 是否支持视频贴片广告
        return false;
    }

    @Override
    public void reportVideoPasterAdsMonitor(ArrayList<String> monitorArray) {
    }
    /**
     * Returns false, and the two GIF capture methods below are also empty.
     */
    @Override
    public boolean allowCaptureGif() {
        return false;
    }

    @Override
    public void startCaptureGif() {
    }

    @Override
    public void stopCaptureGif(int firstQuartile) {
    }

    static final public int MEDIA_CUSTOM_VIEW = 0;
    static final public int MEDIA_FULLSCREEN_VIEW = 1;
    static final public int MEDIA_WINDOW_VIEW = 2;

    /**
     * These ACTION_ codes and WebVideoService's STATE_ codes both start at 1000 but do not line
     * up. For example, RESUME is 1005 here and 1003 there, so one must never be passed as the
     * other.
     */
    static final public int ACTION_REGISTER = 1000;
    static final public int ACTION_UNREGISTER = 1001;
    static final public int ACTION_INSTALL = 1002;
    static final public int ACTION_REDOWNLOAD = 1003;
    static final public int ACTION_PAUSE = 1004;
    static final public int ACTION_RESUME = 1005;
    static final public int ACTION_OPENAPP = 1006;
    static final public int ACTION_DOWNLOAD = 1007;
    static final public int ACTION_CLICK = 1008;
    static final public int ACTION_DELETE = 1009;

    static final public int IN_PAGE_PLAY_MODE = 0;
    static final public int WINDOW_PLAY_MODE = 1;


    /**
     * End reasons run from 0 to 2, and REASON_OTHERS covers any case that is neither completion
     * nor interruption.
     */
    static final public int REASON_PLAY_COMPLETED = 0;
    static final public int REASON_PLAY_INTERRUPTED = 1;
    static final public int REASON_OTHERS = 2;

    /**
     * These values overlap MEDIA_CUSTOM_VIEW and MEDIA_FULLSCREEN_VIEW (0 and 1), so a bare int
     * does not say which group it belongs to.
     */
    static final public int MEDIA_TYPE_VIDEO = 0;
    static final public int MEDIA_TYPE_AUDIO = 1;
}
