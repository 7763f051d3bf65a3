/* Stand-in for the com.vivo.v5.extension.immersive SDK class WebViewDragListener: only the members its callers use. */
package com.vivo.v5.extension.immersive;

public class WebViewDragListener {
    public void onWebViewDragged(java.lang.Object a0) {  }
    public void onWebViewDragged(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragOperator a0) {  }
    public void onWebViewPositionChanged(java.lang.Object a0, int a1, int a2, int a3, int a4) {  }
    public void onWebViewPositionChanged(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragOperator a0, int a1, int a2, int a3, int a4) {  }
    public void onWebViewReleased(java.lang.Object a0) {  }
    public void onWebViewReleased(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragOperator a0) {  }
    public static class WebViewDragOperator {
    }
}
