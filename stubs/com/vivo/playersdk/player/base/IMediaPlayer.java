// p12-generated
/* Stand-in for the com.vivo.playersdk.player.base SDK class IMediaPlayer: only the members its callers use. */
package com.vivo.playersdk.player.base;

public interface IMediaPlayer {
    void addPlayListener(com.vivo.playersdk.player.base.IPlayerListener a0);
    void addPlayListener(com.vivo.playersdk.player.base.IPlayerListener a0, java.lang.String a1);
    void addPlayerViewListener(com.vivo.playersdk.player.base.IPlayerViewListener a0);
    void clearCachedPosition();
    java.lang.String getAudioFormat();
    long getCachedPosition();
    java.lang.String getContainerFormat();
    int getCurrentBufferedPercent();
    int getDuration();
    com.vivo.playersdk.report.MediaLoadingInfo getLoadingInfo();
    java.lang.String getMediaFormat(int a0, int a1);
    int getMediaTrackCount(int a0);
    java.util.HashMap<java.lang.Integer, com.vivo.playersdk.model.MediaTrackInfo> getMediaTrackMap(int a0);
    java.lang.String getPlayingVideoTitle();
    int getPreloadMode();
    long getRecentBufferingSpeed();
    int getSelectedMediaTrack(int a0);
    boolean getSuspendBuffering();
    java.lang.String getVideoFormat();
    boolean isAllowContinueBuffering();
    void onCacheFinished(java.lang.String a0, long a1);
    void onCacheProxyForbidden(java.lang.String a0);
    void onCacheProxyReady(java.lang.String a0, java.lang.String a1, long a2);
    void onLimitCacheFinished(java.lang.String a0);
    void onNetworkTimeline(int a0, java.util.HashMap a1);
    void onUrlRedirect(java.lang.String a0, java.lang.String a1, int a2);
    void openPlay(com.vivo.playersdk.model.PlayerParams a0);
    void removePlayListener(com.vivo.playersdk.player.base.IPlayerListener a0);
    void removePlayerViewListener(com.vivo.playersdk.player.base.IPlayerViewListener a0);
    void selectMediaTrack(int a0, int a1);
    void setAllowContinueBuffering(boolean a0);
    void setCompensationFrameLevel(int a0);
    void setExtractorDataSource(android.content.Context a0, android.net.Uri a1);
    void setOnBufferingUpdateListener(com.vivo.playersdk.player.base.IMediaPlayer.OnBufferingUpdateListener a0);
    void setOnCompletionListener(com.vivo.playersdk.player.base.IMediaPlayer.OnCompletionListener a0);
    void setOnErrorListener(com.vivo.playersdk.player.base.IMediaPlayer.OnErrorListener a0);
    void setOnInfoListener(com.vivo.playersdk.player.base.IMediaPlayer.OnInfoListener a0);
    void setOnPreparedListener(com.vivo.playersdk.player.base.IMediaPlayer.OnPreparedListener a0);
    void setOnProxyCacheListener(com.vivo.playersdk.player.base.IMediaPlayer.OnProxyCacheListener a0);
    void setOnSeekCompleteListener(com.vivo.playersdk.player.base.IMediaPlayer.OnSeekCompleteListener a0);
    void setOnVideoSizeChangedListener(com.vivo.playersdk.player.base.IMediaPlayer.OnVideoSizeChangedListener a0);
    void setPlayerParams(com.vivo.playersdk.model.PlayerParams a0);
    void setPreloadMode(int a0);
    void setProxy(java.util.Map<java.lang.String, java.lang.String> a0);
    void setSpeed(float a0);
    void setSuperResolutionEnable(boolean a0);
    void setSuspendBuffering(boolean a0);
    public static class OnBufferingUpdateListener {
        public void onBufferingUpdate(com.vivo.playersdk.player.base.BasePlayerImpl a0, int a1) {  }
    }
    public static class OnCompletionListener {
        public void onCompletion(com.vivo.playersdk.player.base.BasePlayerImpl a0) {  }
    }
    public static class OnErrorListener {
        public boolean onError(com.vivo.playersdk.player.base.IMediaPlayer a0, int a1, int a2, java.util.Map<java.lang.String, java.lang.Object> a3) { return false; }
    }
    public static interface OnInfoListener {
        com.vivo.playersdk.common.Constants.PlayerState BEGIN_PLAY = null;
        com.vivo.playersdk.common.Constants.PlayerState BUFFERING_END = null;
        com.vivo.playersdk.common.Constants.PlayerState BUFFERING_START = null;
        com.vivo.playersdk.common.Constants.PlayerState ERROR = null;
        com.vivo.playersdk.common.Constants.PlayerState GOP_STARTED = null;
        com.vivo.playersdk.common.Constants.PlayerState INITIALIZED = null;
        com.vivo.playersdk.common.Constants.PlayerState PAUSED = null;
        com.vivo.playersdk.common.Constants.PlayerState PLAYBACK_COMPLETED = null;
        com.vivo.playersdk.common.Constants.PlayerState PREPARED = null;
        com.vivo.playersdk.common.Constants.PlayerState PREPARING = null;
        com.vivo.playersdk.common.Constants.PlayerState RENDER_STARTED = null;
        com.vivo.playersdk.common.Constants.PlayerState STARTED = null;
        android.graphics.Bitmap getScreenshot();
        boolean hasBufferedData();
        boolean hasPlayer();
        boolean isAudioRequested();
        boolean isControlsVisible();
        boolean isSmallScreen();
        void onActivityPaused();
        void onActivityResumed();
        void onConfigChanged(android.content.res.Configuration a0);
        void onError(int a0, java.lang.String a1, java.util.Map<java.lang.String, java.lang.Object> a2);
        void onFullscreenEnded();
        void onFullscreenExit(int a0);
        boolean onInfo(com.vivo.playersdk.player.base.IMediaPlayer a0, int a1, int a2);
        void onVideoStateChanged(java.lang.Object a0);
        void preloadNextVideo(java.lang.Object a0);
        void prepareSwitchScreen();
        void refreshControls();
        void refreshProxy();
        void replaceVideo(java.lang.Object a0, java.lang.Object a1);
        void setFullscreen(boolean a0);
        void setVideoItem(java.lang.Object a0);
        void startPlayer();
        void stopPlayer();
        public static class VideoProgressDispatcher {
            public static void dispatch(java.lang.Object a0, android.view.ViewGroup a1, long a2) {  }
        }
    }
    public static class OnPreparedListener {
        public void onPrepared(com.vivo.playersdk.player.base.BasePlayerImpl a0) {  }
    }
    public static class OnProxyCacheListener {
        public void onProxyCacheInfo(com.vivo.playersdk.player.base.BasePlayerImpl a0, int a1, java.util.Map a2) {  }
    }
    public static class OnSeekCompleteListener {
        public void onSeekComplete(com.vivo.playersdk.player.base.BasePlayerImpl a0) {  }
    }
    public static class OnVideoSizeChangedListener {
        public void onVideoSizeChanged(com.vivo.playersdk.player.base.BasePlayerImpl a0, int a1, int a2) {  }
    }
}
