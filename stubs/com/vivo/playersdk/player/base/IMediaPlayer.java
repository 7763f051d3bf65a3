/* Stand-in for the com.vivo.playersdk.player.base SDK class IMediaPlayer: only the members its callers use. */
package com.vivo.playersdk.player.base;

public interface IMediaPlayer {
    default void addPlayListener(com.vivo.playersdk.player.base.IPlayerListener a0) {  }
    default void addPlayListener(com.vivo.playersdk.player.base.IPlayerListener a0, java.lang.String a1) {  }
    default void addPlayerViewListener(com.vivo.playersdk.player.base.IPlayerViewListener a0) {  }
    default void clearCachedPosition() {  }
    default java.lang.String getAudioFormat() { return null; }
    default long getCachedPosition() { return 0; }
    default java.lang.String getContainerFormat() { return null; }
    default int getCurrentBufferedPercent() { return 0; }
    default int getDuration() { return 0; }
    default com.vivo.playersdk.report.MediaLoadingInfo getLoadingInfo() { return null; }
    default java.lang.String getMediaFormat(int a0, int a1) { return null; }
    default int getMediaTrackCount(int a0) { return 0; }
    default java.util.HashMap<java.lang.Integer, com.vivo.playersdk.model.MediaTrackInfo> getMediaTrackMap(int a0) { return null; }
    default java.lang.String getPlayingVideoTitle() { return null; }
    default int getPreloadMode() { return 0; }
    default long getRecentBufferingSpeed() { return 0; }
    default int getSelectedMediaTrack(int a0) { return 0; }
    default boolean getSuspendBuffering() { return false; }
    default java.lang.String getVideoFormat() { return null; }
    default boolean isAllowContinueBuffering() { return false; }
    default void onCacheFinished(java.lang.String a0, long a1) {  }
    default void onCacheProxyForbidden(java.lang.String a0) {  }
    default void onCacheProxyReady(java.lang.String a0, java.lang.String a1, long a2) {  }
    default void onLimitCacheFinished(java.lang.String a0) {  }
    default void onNetworkTimeline(int a0, java.util.HashMap a1) {  }
    default void onUrlRedirect(java.lang.String a0, java.lang.String a1, int a2) {  }
    default void openPlay(com.vivo.playersdk.model.PlayerParams a0) {  }
    default void removePlayListener(com.vivo.playersdk.player.base.IPlayerListener a0) {  }
    default void removePlayerViewListener(com.vivo.playersdk.player.base.IPlayerViewListener a0) {  }
    default void selectMediaTrack(int a0, int a1) {  }
    default void setAllowContinueBuffering(boolean a0) {  }
    default void setCompensationFrameLevel(int a0) {  }
    default void setExtractorDataSource(android.content.Context a0, android.net.Uri a1) {  }
    default void setOnBufferingUpdateListener(com.vivo.playersdk.player.base.IMediaPlayer.OnBufferingUpdateListener a0) {  }
    default void setOnCompletionListener(com.vivo.playersdk.player.base.IMediaPlayer.OnCompletionListener a0) {  }
    default void setOnErrorListener(com.vivo.playersdk.player.base.IMediaPlayer.OnErrorListener a0) {  }
    default void setOnInfoListener(com.vivo.playersdk.player.base.IMediaPlayer.OnInfoListener a0) {  }
    default void setOnPreparedListener(com.vivo.playersdk.player.base.IMediaPlayer.OnPreparedListener a0) {  }
    default void setOnProxyCacheListener(com.vivo.playersdk.player.base.IMediaPlayer.OnProxyCacheListener a0) {  }
    default void setOnSeekCompleteListener(com.vivo.playersdk.player.base.IMediaPlayer.OnSeekCompleteListener a0) {  }
    default void setOnVideoSizeChangedListener(com.vivo.playersdk.player.base.IMediaPlayer.OnVideoSizeChangedListener a0) {  }
    default void setPlayerParams(com.vivo.playersdk.model.PlayerParams a0) {  }
    default void setPreloadMode(int a0) {  }
    default void setProxy(java.util.Map<java.lang.String, java.lang.String> a0) {  }
    default void setSpeed(float a0) {  }
    default void setSuperResolutionEnable(boolean a0) {  }
    default void setSuspendBuffering(boolean a0) {  }
    public static interface OnBufferingUpdateListener {
        void onBufferingUpdate(com.vivo.playersdk.player.base.IMediaPlayer a0, int a1);
    }
    public static interface OnCompletionListener {
        void onCompletion(com.vivo.playersdk.player.base.IMediaPlayer a0);
    }
    public static interface OnErrorListener {
        boolean onError(com.vivo.playersdk.player.base.IMediaPlayer a0, int a1, int a2, java.util.Map<java.lang.String,java.lang.Object> a3);
    }
    public static interface OnInfoListener {
        boolean onInfo(com.vivo.playersdk.player.base.IMediaPlayer a0, int a1, int a2);
        public static class VideoProgressDispatcher {
            public static void dispatch(java.lang.Object a0, android.view.ViewGroup a1, long a2) {  }
        }
    }
    public static interface OnPreparedListener {
        void onPrepared(com.vivo.playersdk.player.base.IMediaPlayer a0);
    }
    public static interface OnProxyCacheListener {
        void onProxyCacheInfo(com.vivo.playersdk.player.base.IMediaPlayer a0, int a1, java.util.Map<java.lang.String,java.lang.Object> a2);
    }
    public static interface OnSeekCompleteListener {
        void onSeekComplete(com.vivo.playersdk.player.base.IMediaPlayer a0);
    }
    public static interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(com.vivo.playersdk.player.base.IMediaPlayer a0, int a1, int a2);
    }
}
