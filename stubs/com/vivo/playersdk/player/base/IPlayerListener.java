/* Stand-in for the com.vivo.playersdk.player.base SDK class IPlayerListener: only the members its callers use. */
package com.vivo.playersdk.player.base;

public interface IPlayerListener {
    void onBufferingSpeedUpdate(long a0);
    void onBufferingUpdate(int a0);
    void onClaritySelected(int a0);
    void onCmd(com.vivo.playersdk.common.Constants.PlayCMD a0);
    void onError(int a0, java.lang.String a1, java.util.Map<java.lang.String, java.lang.Object> a2);
    boolean onInfo(com.vivo.playersdk.player.base.IMediaPlayer a0, int a1, int a2);
    void onReleased();
    void onStateChanged(com.vivo.playersdk.common.Constants.PlayerState a0);
    void onTrackChanged(int a0);
    void onVideoSizeChanged(int a0, int a1);
}
