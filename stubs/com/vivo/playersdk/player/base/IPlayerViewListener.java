/* Stand-in for the com.vivo.playersdk.player.base SDK class IPlayerViewListener: only the members its callers use. */
package com.vivo.playersdk.player.base;

public class IPlayerViewListener {
    public void onBufferingSpeedUpdate(long bytesPerSecond) {  }
    public void onBufferingUpdate(int percent) {  }
    public void onCmd(com.vivo.playersdk.common.Constants.PlayCMD cmd) {  }
    public void onError(int code, java.lang.String msg) {  }
    public void onReleased() {  }
    public void onStateChanged(com.vivo.playersdk.common.Constants.PlayerState state) {  }
    public void onTrackChanged(int index) {  }
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {  }
}
