/*
 * Drives a page's video player beyond the standard web view: album sources and numbering, clarity,
 * pause and resume, state and download notifications, full-screen capture, and attaching an
 * IWebVideoViewClient. Album calls identify albums by long ids, such as aid and lastAid in
 * exitVideoAlbumMode.
 */
package com.vivo.v5.interfaces.extension;

import android.graphics.Bitmap;
import android.os.Message;
import android.support.annotation.Keep;

import com.vivo.v5.interfaces.IWebVideoViewClient;
import com.vivo.v5.interfaces.IWebView;

@Keep
public interface IExtensionWebVideoView {
    void updateAlbumVideoSource(long aid, String url, String title, int num);

    void setCurrentVideoClarity(int clarity);

    void setUpdateVideoClarity(boolean updateClarity);

    void setCurrentAlbumNumber(int albumNumber);

    void setAlbumsSumCount(int albumSumCount);

    void setIsSupportAlbums(boolean isSupportAlbums);

    void exitVideoAlbumMode(long aid, int tmode, long lastAid, boolean hasPlayed);

    void loadNextAlbumSectionSource(long aid);

    /**
     * Returns nothing and takes only a Message, so no answer comes back through a return value.
     */
    void hasPlayingVideos(Message message);

    Bitmap getFullscreenBitmap();

    void setVideoViewClient(IWebVideoViewClient client);

    void onStateChange(String state);

    void onDownloadProgressChange(String state, int progress, int error);

    void onDownloadStateChange(String state, int rate, int currentState);

    void onPauseVideo(int type);

    void onResumeVideo();

    void createWindow(IWebView webView);
}
