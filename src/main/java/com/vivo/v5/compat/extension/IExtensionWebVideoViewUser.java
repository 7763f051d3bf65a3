/*
 * Declares the video-view extension calls a caller can make, bound through @ClassAnnotation to
 * IExtensionWebVideoView. The calls cover playback pause and resume, album navigation, clarity and
 * download updates, and a fullscreen bitmap. Each method carries a @MethodConfig number, and the
 * one method taking an SDK object names the interface type that object pairs with.
 */
package com.vivo.v5.compat.extension;

import android.graphics.Bitmap;
import android.os.Message;
import android.support.annotation.Keep;

import com.vivo.v5.common.annotation.ClassAnnotation;
import com.vivo.v5.common.annotation.MethodConfig;
import com.vivo.v5.common.annotation.MethodMarker;
import com.vivo.v5.common.annotation.ParamClassAnnotation;
import com.vivo.v5.extension.WebVideoViewClient;
import com.vivo.v5.interfaces.IWebVideoViewClient;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.extension.IExtensionWebVideoView;

import java.util.ArrayList;

@ClassAnnotation(targetClass = IExtensionWebVideoView.class)
@Keep
public interface IExtensionWebVideoViewUser {
	@MethodMarker
	@MethodConfig(timeout = 20801L)
	void setVideoViewClient(@ParamClassAnnotation(targetClass = IWebVideoViewClient.class) WebVideoViewClient webVideoViewClient);

	@MethodConfig(timeout = 21400L)
	Bitmap getFullscreenBitmap();

	@MethodConfig(timeout = 20801L)
	void setIsSupportAlbums(boolean isSupportAlbums);

	@MethodConfig(timeout = 20801L)
	void setAlbumsSumCount(int count);

	@MethodConfig(timeout = 20801L)
	void setCurrentAlbumNumber(int number);

	@MethodConfig(timeout = 21000L)
	void onDownloadStateChange(String videoId, int state, int errorCode);

	@MethodConfig(timeout = 21000L)
	void onDownloadProgressChange(String videoId, int progress, int max);

	@MethodConfig(timeout = 21400L)
	void onResumeVideo();

	@MethodConfig(timeout = 20801L)
	void onPauseVideo(int isOnlyAudioMode);

	@MethodConfig(timeout = 22300L)
	void onStateChange(String videoState);

	@MethodConfig(timeout = 21502L)
	void loadNextAlbumSectionSource(long albumId);

	/**
	 * Takes the album id, album number, seek position and playing flag together in one call.
	 */
	@MethodConfig(timeout = 21502L)
	void exitVideoAlbumMode(long albumId, int albumNumber, long seekPosition, boolean isPlaying);

	@MethodConfig(timeout = 20801L)
	void setUpdateVideoClarity(boolean updateVideoClarity);

	@MethodConfig(timeout = 20801L)
	void setCurrentVideoClarity(int clarity);

    @MethodConfig(timeout = 21502L)
    void updateAlbumVideoSource(long albumId, String videoSource, String title, int type);

	/**
	 * Returns nothing; the caller hands in an android.os.Message instead of receiving a value.
	 */
	@MethodConfig(timeout = 21406L)
	void hasPlayingVideos(Message message);

	@MethodConfig(timeout = 20801L)
	void createWindow(IWebView webView);

	@MethodConfig(timeout = 22300L)
	void reportVideoPasterAdsMonitor(ArrayList<String> monitorUrls);
}
