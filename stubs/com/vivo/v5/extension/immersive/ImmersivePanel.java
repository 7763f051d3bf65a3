/* Stand-in for the com.vivo.v5.extension.immersive SDK class ImmersivePanel: only the members its callers use. */
package com.vivo.v5.extension.immersive;

public class ImmersivePanel extends android.widget.FrameLayout {
    public ImmersivePanel(android.content.Context context) { super(context); }
    public ImmersivePanel(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    public int getVisibility() { return 0; }
    public com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragListener getWebViewDragListener() { return null; }
    protected void onDraw(android.graphics.Canvas canvas) {  }
    public void setVisibility(int visibility) {  }
    public void setWebViewDragListener(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragListener listener) {  }
    public static class WebViewDragListener {
        public void onWebViewDragged(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragOperator operator) {  }
        public void onWebViewPositionChanged(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragOperator operator, int left, int top, int dx, int dy) {  }
        public void onWebViewReleased(com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragOperator operator) {  }
    }
    public static class WebViewDragOperator {
        public android.view.View getDraggedView() { return null; }
        public com.vivo.v5.webkit.WebView getWebView() { return null; }
        public void setDraggedViewAt(int left, int top, boolean animation) {  }
    }
}
