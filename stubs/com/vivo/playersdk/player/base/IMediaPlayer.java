/* Stand-in for the com.vivo.playersdk.player.base SDK class IMediaPlayer: only the members its callers use. */
package com.vivo.playersdk.player.base;

public interface IMediaPlayer {
    default void addPlayListener(com.vivo.playersdk.player.base.IPlayerListener listener) {  }
    default void addPlayListener(com.vivo.playersdk.player.base.IPlayerListener listener, java.lang.String key) {  }
    default void addPlayerViewListener(com.vivo.playersdk.player.base.IPlayerViewListener listener) {  }
    default void clearCachedPosition() {  }
    default java.lang.String getAudioFormat() { return null; }
    default long getCachedPosition() { return 0; }
    default java.lang.String getContainerFormat() { return null; }
    default int getCurrentBufferedPercent() { return 0; }
    default int getDuration() { return 0; }
    default com.vivo.playersdk.report.MediaLoadingInfo getLoadingInfo() { return null; }
    default java.lang.String getMediaFormat(int type, int index) { return null; }
    default int getMediaTrackCount(int type) { return 0; }
    default java.util.HashMap<java.lang.Integer, com.vivo.playersdk.model.MediaTrackInfo> getMediaTrackMap(int type) { return null; }
    default java.lang.String getPlayingVideoTitle() { return null; }
    default int getPreloadMode() { return 0; }
    default long getRecentBufferingSpeed() { return 0; }
    default int getSelectedMediaTrack(int type) { return 0; }
    default boolean getSuspendBuffering() { return false; }
    default java.lang.String getVideoFormat() { return null; }
    default boolean isAllowContinueBuffering() { return false; }
    default void onCacheFinished(java.lang.String url, long cacheSize) {  }
    default void onCacheProxyForbidden(java.lang.String url) {  }
    default void onCacheProxyReady(java.lang.String sourceUrl, java.lang.String cacheUrl, long totalLenth) {  }
    default void onLimitCacheFinished(java.lang.String url) {  }
    default void onNetworkTimeline(int maxTimeMs, java.util.HashMap timeList) {  }
    default void onUrlRedirect(java.lang.String oriUrl, java.lang.String redirectUrl, int httpCode) {  }
    default void openPlay(com.vivo.playersdk.model.PlayerParams params) {  }
    default void removePlayListener(com.vivo.playersdk.player.base.IPlayerListener listener) {  }
    default void removePlayerViewListener(com.vivo.playersdk.player.base.IPlayerViewListener listener) {  }
    default void selectMediaTrack(int type, int index) {  }
    default void setAllowContinueBuffering(boolean isAllow) {  }
    default void setCompensationFrameLevel(int level) {  }
    default void setExtractorDataSource(android.content.Context context, android.net.Uri uri) {  }
    default void setOnBufferingUpdateListener(com.vivo.playersdk.player.base.IMediaPlayer.OnBufferingUpdateListener l) {  }
    default void setOnCompletionListener(com.vivo.playersdk.player.base.IMediaPlayer.OnCompletionListener l) {  }
    default void setOnErrorListener(com.vivo.playersdk.player.base.IMediaPlayer.OnErrorListener l) {  }
    default void setOnInfoListener(com.vivo.playersdk.player.base.IMediaPlayer.OnInfoListener l) {  }
    default void setOnPreparedListener(com.vivo.playersdk.player.base.IMediaPlayer.OnPreparedListener listener) {  }
    default void setOnProxyCacheListener(com.vivo.playersdk.player.base.IMediaPlayer.OnProxyCacheListener l) {  }
    default void setOnSeekCompleteListener(com.vivo.playersdk.player.base.IMediaPlayer.OnSeekCompleteListener l) {  }
    default void setOnVideoSizeChangedListener(com.vivo.playersdk.player.base.IMediaPlayer.OnVideoSizeChangedListener l) {  }
    default void setPlayerParams(com.vivo.playersdk.model.PlayerParams params) {  }
    default void setPreloadMode(int mode) {  }
    default void setProxy(java.util.Map<java.lang.String, java.lang.String> proxy) {  }
    default void setSpeed(float speed) {  }
    default void setSuperResolutionEnable(boolean enable) {  }
    default void setSuspendBuffering(boolean suspend) {  }
    public static interface OnBufferingUpdateListener {
        void onBufferingUpdate(com.vivo.playersdk.player.base.IMediaPlayer player, int percent);
    }
    public static interface OnCompletionListener {
        void onCompletion(com.vivo.playersdk.player.base.IMediaPlayer player);
    }
    public static interface OnErrorListener {
        boolean onError(com.vivo.playersdk.player.base.IMediaPlayer mediaPlayer, int what, int extra, java.util.Map<java.lang.String,java.lang.Object> info);
    }
    public static interface OnInfoListener {
        boolean onInfo(com.vivo.playersdk.player.base.IMediaPlayer player, int what, int bundle);
        public static class VideoProgressDispatcher {
            public static void dispatch(java.lang.Object target, android.view.ViewGroup container, long position) {  }
        }
    }
    public static interface OnPreparedListener {
        void onPrepared(com.vivo.playersdk.player.base.IMediaPlayer player);
    }
    public static interface OnProxyCacheListener {
        void onProxyCacheInfo(com.vivo.playersdk.player.base.IMediaPlayer player, int code, java.util.Map<java.lang.String,java.lang.Object> data);
    }
    public static interface OnSeekCompleteListener {
        void onSeekComplete(com.vivo.playersdk.player.base.IMediaPlayer player);
    }
    public static interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(com.vivo.playersdk.player.base.IMediaPlayer player, int width, int height);
    }
}
