/* Stand-in for the com.vivo.v5.interfaces SDK class IWebVideoViewClient: only the members its callers use. */
package com.vivo.v5.interfaces;

public interface IWebVideoViewClient {
    boolean allowCaptureGif();
    void changeClarity(int clarity);
    void downloadVideo(java.lang.String url, java.lang.String title);
    java.lang.String getWebHost();
    boolean isShowingCaptureLayer();
    boolean isSupportDownload(boolean fullScreen);
    boolean isSupportPasterAds();
    boolean isSupportScreenCast();
    void notifyDownloadVideo(java.lang.String videoId, java.lang.String fileURL, java.lang.String fileName, long fileSize, int vid);
    void notifyMediaCurrentPosition(java.lang.String videoId, long position);
    void notifyMediaDuration(java.lang.String videoId, long duration);
    void notifyMediaStart(java.lang.String videoId, java.lang.String url, int type);
    void notifyScreenCastInfo(boolean isConnecting, boolean isPlaying);
    void onCurrentAlbumSectionCompleted(long curAlbumId, java.lang.String nextAlbumUrl);
    void onEnterVideoAlbumMode(long albumId, java.lang.String section);
    void onExitVideoAlbumMode(long eventType, int playMode, long key, boolean isGestureValid);
    void onHandleVCardEntry(boolean show);
    void onLoadNextVideoAlbum(long albumId, java.lang.String section);
    void onNotifyError(int errorCode);
    void onSetVideoUrl(java.lang.String url, boolean isAlbum);
    void onUpdateAlbumVideoSource(long albumId, java.lang.String section, int newVid);
    void playNextVideo(int videoType);
    default void reportVideoPasterAdsMonitor(java.util.ArrayList<java.lang.String> monitorUrls) {  }
    void sendCommand(java.lang.String cmd);
    void sendDownloadCommand(int action, java.lang.String videoKey);
    void shareVideoUrl(java.lang.String url, java.lang.String title);
    void startCaptureGif();
    void stopCaptureGif(int firstQuartile);
    void updateClarityData();
}
