/* Stand-in for the com.vivo.playersdk.player.base SDK class IPlayerViewListener: only the members its callers use. */
package com.vivo.playersdk.player.base;

public class IPlayerViewListener {
    public void onBufferingSpeedUpdate(long a0) {  }
    public void onBufferingUpdate(int a0) {  }
    public void onCmd(com.vivo.playersdk.common.Constants.PlayCMD a0) {  }
    public void onError(int a0, java.lang.String a1) {  }
    public void onReleased() {  }
    public void onStateChanged(com.vivo.playersdk.common.Constants.PlayerState a0) {  }
    public void onTrackChanged(int a0) {  }
    public void onVideoSizeChanged(int a0, int a1, int a2, float a3) {  }
}
