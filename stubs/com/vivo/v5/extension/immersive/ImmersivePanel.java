/* Stand-in for the com.vivo.v5.extension.immersive SDK class ImmersivePanel: only the members its callers use. */
package com.vivo.v5.extension.immersive;

public class ImmersivePanel extends android.widget.FrameLayout {
    public ImmersivePanel(android.content.Context a0) { super(a0); }
    public ImmersivePanel(android.content.Context a0, android.util.AttributeSet a1, int a2) { super(a0, a1, a2); }
    public int getVisibility() { return 0; }
    public com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragListener getWebViewDragListener() { return null; }
    protected void onDraw(android.graphics.Canvas a0) {  }
    public void setVisibility(int a0) {  }
    public void setWebViewDragListener(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragListener a0) {  }
    public static class WebViewDragListener {
        public void onWebViewDragged(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragOperator a0) {  }
        public void onWebViewPositionChanged(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragOperator a0, int a1, int a2, int a3, int a4) {  }
        public void onWebViewReleased(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragOperator a0) {  }
    }
    public static class WebViewDragOperator {
        public android.view.View getDraggedView() { return null; }
        public com.vivo.v5.webkit.WebView getWebView() { return null; }
        public void setDraggedViewAt(int a0, int a1, boolean a2) {  }
    }
}
