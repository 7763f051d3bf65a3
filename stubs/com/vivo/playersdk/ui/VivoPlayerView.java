// p12-generated
/* Stand-in for the com.vivo.playersdk.ui SDK class VivoPlayerView: only the members its callers use. */
package com.vivo.playersdk.ui;

public class VivoPlayerView {
    public VivoPlayerView(android.content.Context a0, android.util.AttributeSet a1) { }
    public VivoPlayerView() { }
    public void onPause() {  }
    public void onScreenStateChanged(int a0) {  }
    public void setRotation(float a0) {  }
}
