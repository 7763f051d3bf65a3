/* Stand-in for the com.vivo.v5.interfaces SDK class IWebVideoViewClient: only the members its callers use. */
package com.vivo.v5.interfaces;

public interface IWebVideoViewClient {
    boolean allowCaptureGif();
    void changeClarity(int a0);
    void downloadVideo(java.lang.String a0, java.lang.String a1);
    java.lang.String getWebHost();
    boolean isShowingCaptureLayer();
    boolean isSupportDownload(boolean a0);
    boolean isSupportPasterAds();
    boolean isSupportScreenCast();
    void notifyDownloadVideo(java.lang.String a0, java.lang.String a1, java.lang.String a2, long a3, int a4);
    void notifyMediaCurrentPosition(java.lang.String a0, long a1);
    void notifyMediaDuration(java.lang.String a0, long a1);
    void notifyMediaStart(java.lang.String a0, java.lang.String a1, int a2);
    void notifyScreenCastInfo(boolean a0, boolean a1);
    void onCurrentAlbumSectionCompleted(long a0, java.lang.String a1);
    void onEnterVideoAlbumMode(long a0, java.lang.String a1);
    void onExitVideoAlbumMode(long a0, int a1, long a2, boolean a3);
    void onHandleVCardEntry(boolean a0);
    void onLoadNextVideoAlbum(long a0, java.lang.String a1);
    void onNotifyError(int a0);
    void onSetVideoUrl(java.lang.String a0, boolean a1);
    void onUpdateAlbumVideoSource(long a0, java.lang.String a1, int a2);
    void playNextVideo(int a0);
    default void reportVideoPasterAdsMonitor(java.util.ArrayList<java.lang.String> a0) {  }
    void sendCommand(java.lang.String a0);
    void sendDownloadCommand(int a0, java.lang.String a1);
    void shareVideoUrl(java.lang.String a0, java.lang.String a1);
    void startCaptureGif();
    void stopCaptureGif(int a0);
    void updateClarityData();
}
