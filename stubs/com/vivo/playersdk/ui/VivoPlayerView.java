// p12-generated
/* Stand-in for the com.vivo.playersdk.ui SDK class VivoPlayerView: only the members its callers use. */
package com.vivo.playersdk.ui;

public class VivoPlayerView {
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 0;
    public VivoPlayerView(android.content.Context a0, android.util.AttributeSet a1) {  }
    public VivoPlayerView() {  }
    public void beginSwitchScreen() {  }
    public android.graphics.Bitmap captureFrame() { return null; }
    public void clearCustomViewMode() {  }
    public java.lang.Object getLayoutParams() { return null; }
    public com.vivo.playersdk.player.UnitedPlayer getPlayer() { return null; }
    public void invalidate() {  }
    public boolean isFrameRendered() { return false; }
    public void onPause() {  }
    public void onScreenStateChanged(int a0) {  }
    public void setBackgroundColor(int a0) {  }
    public void setCustomViewMode(int a0) {  }
    public void setLayoutParams(android.widget.FrameLayout.LayoutParams a0) {  }
    public void setPlayer(com.vivo.playersdk.player.UnitedPlayer a0) {  }
    public void setRotation(float a0) {  }
    public void unbindPlayer() {  }
}
