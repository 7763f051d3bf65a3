// p12-generated
/* Stand-in for the com.vivo.v5.compat SDK class IWebViewProxy: only the members its callers use. */
package com.vivo.v5.compat;

public interface IWebViewProxy {
    void computeScroll();
    void destroy();
    void dispatchDraw(android.graphics.Canvas a0);
    java.lang.Object dispatchKeyEvent(android.view.KeyEvent a0);
    java.lang.Object getExtension();
    java.lang.Object getFreeScrollBar();
    java.lang.Object getFreeScrollThumb();
    int getScrollSliderType();
    java.lang.Object getSettings();
    boolean isBrandsPanelEnabled();
    boolean isFreeScrollBarAutoSizing();
    boolean isFreeScrollEnabled();
    void onAttachedToWindow();
    void onConfigurationChanged(android.content.res.Configuration a0);
    android.view.inputmethod.InputConnection onCreateInputConnection(android.view.inputmethod.EditorInfo a0);
    void onDetachedFromWindow();
    void onDraw(android.graphics.Canvas a0);
    void onFinishTemporaryDetach();
    void onFocusChanged(boolean a0, int a1, android.graphics.Rect a2);
    java.lang.Object onGenericMotionEvent(android.view.MotionEvent a0);
    java.lang.Object onHoverEvent(android.view.MotionEvent a0);
    default java.lang.Object onKeyDown(int a0, android.view.KeyEvent a1) { return null; }
    default java.lang.Object onKeyMultiple(int a0, int a1, android.view.KeyEvent a2) { return null; }
    default java.lang.Object onKeyUp(int a0, android.view.KeyEvent a1) { return null; }
    void onScrollChanged(int a0, int a1, int a2, int a3);
    void onSizeChanged(int a0, int a1, int a2, int a3);
    void onStartTemporaryDetach();
    default java.lang.Object onTouchEvent(android.view.MotionEvent a0) { return null; }
    default java.lang.Object onTrackballEvent(android.view.MotionEvent a0) { return null; }
    void onVisibilityChanged(android.view.View a0, int a1);
    void onWindowFocusChanged(boolean a0);
    void onWindowVisibilityChanged(int a0);
}
