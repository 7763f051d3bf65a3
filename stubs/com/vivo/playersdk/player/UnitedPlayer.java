// p12-generated
/* Stand-in for the com.vivo.playersdk.player SDK class UnitedPlayer: only the members its callers use. */
package com.vivo.playersdk.player;

public class UnitedPlayer {
    public UnitedPlayer(android.content.Context a0) {  }
    public UnitedPlayer() {  }
    public UnitedPlayer(android.content.Context a0, com.vivo.playersdk.common.Constants.PlayerType a1) {  }
    public void addPlayListener(android.media.AudioManager.OnAudioFocusChangeListener a0) {  }
    public void addPlayListener(com.vivo.playersdk.player.base.IPlayerListener a0) {  }
    public java.lang.String getAudioFormat() { return null; }
    public long getBufferedPosition() { return 0; }
    public java.lang.String getContainerFormat() { return null; }
    public com.vivo.playersdk.common.Constants.PlayerState getCurrentPlayState() { return null; }
    public long getCurrentPosition() { return 0; }
    public boolean getDuration() { return false; }
    public com.vivo.playersdk.report.MediaLoadingInfo getLoadingInfo() { return null; }
    public java.lang.Object getPlayerType() { return null; }
    public java.lang.String getVideoFormat() { return null; }
    public boolean isPlaying() { return false; }
    public void openPlay(com.vivo.playersdk.model.PlayerParams a0) {  }
    public void pause() {  }
    public void release() {  }
    public void removePlayListener(android.media.AudioManager.OnAudioFocusChangeListener a0) {  }
    public void removePlayListener(com.vivo.playersdk.player.base.IPlayerListener a0) {  }
    public void reset() {  }
    public void seekTo(int a0) {  }
    public void seekTo(long a0) {  }
    public void selectMediaTrack(int a0, int a1) {  }
    public void setExtractorDataSource(android.content.Context a0, android.net.Uri a1) {  }
    public void setOnErrorListener(com.vivo.playersdk.player.base.IMediaPlayer.OnErrorListener a0) {  }
    public void setOnInfoListener(android.media.AudioManager.OnAudioFocusChangeListener a0) {  }
    public java.lang.Object setOnProxyCacheListener(java.lang.Object a0) { return null; }
    public java.lang.Object setOnSeekCompleteListener(java.lang.Object a0) { return null; }
    public void setPlayWhenReady(boolean a0) {  }
    public void setProxy(java.lang.String a0) {  }
    public void setScreenOnWhilePlaying(boolean a0) {  }
    public void setSilence(boolean a0) {  }
    public void setSpeed(float a0) {  }
    public void setVideoTextureView(java.lang.Object a0) {  }
    public void setVolume(float a0) {  }
    public void setWakeMode(android.content.Context a0, int a1) {  }
    public void start() {  }
    public void stop() {  }
}
