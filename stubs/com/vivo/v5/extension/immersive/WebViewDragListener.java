/* Stand-in for the com.vivo.v5.extension.immersive SDK class WebViewDragListener: only the members its callers use. */
package com.vivo.v5.extension.immersive;

public class WebViewDragListener {
    public void onWebViewDragged(java.lang.Object webView) {  }
    public void onWebViewDragged(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragOperator webView) {  }
    public void onWebViewPositionChanged(java.lang.Object webView, int left, int top, int dx, int dy) {  }
    public void onWebViewPositionChanged(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragOperator webView, int left, int top, int dx, int dy) {  }
    public void onWebViewReleased(java.lang.Object webView) {  }
    public void onWebViewReleased(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragOperator webView) {  }
    public static class WebViewDragOperator {
    }
}
