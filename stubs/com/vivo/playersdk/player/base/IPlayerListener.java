/* Stand-in for the com.vivo.playersdk.player.base SDK class IPlayerListener: only the members its callers use. */
package com.vivo.playersdk.player.base;

public interface IPlayerListener {
    void onBufferingSpeedUpdate(long a0);
    void onBufferingUpdate(int a0);
    default void onClaritySelected(int clarity) {
    }
    void onCmd(com.vivo.playersdk.common.Constants.PlayCMD a0);
    void onError(int a0, java.lang.String a1, java.util.Map<java.lang.String, java.lang.Object> a2);
    default boolean onInfo(com.vivo.playersdk.player.base.IMediaPlayer player, int what, int extra) {
        return false;
    }
    void onReleased();
    void onStateChanged(com.vivo.playersdk.common.Constants.PlayerState a0);
    void onTrackChanged(int a0);
    void onVideoSizeChanged(int a0, int a1);
}
