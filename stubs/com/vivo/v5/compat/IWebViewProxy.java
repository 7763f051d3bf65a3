/* Stand-in for the com.vivo.v5.compat SDK class IWebViewProxy: only the members its callers use. */
package com.vivo.v5.compat;

public interface IWebViewProxy extends com.vivo.v5.compat.IWebViewUser {
    void computeScroll();
    void destroy();
    void dispatchDraw(android.graphics.Canvas a0);
    boolean dispatchKeyEvent(android.view.KeyEvent a0);
    com.vivo.v5.compat.extension.IExtensionUser getExtension();
    android.graphics.drawable.Drawable getFreeScrollBar();
    android.graphics.drawable.Drawable getFreeScrollThumb();
    int getScrollSliderType();
    com.vivo.v5.webkit.WebSettings getSettings();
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
    boolean onGenericMotionEvent(android.view.MotionEvent a0);
    default boolean onHoverEvent(android.view.MotionEvent a0) { return false; }
    default boolean onKeyDown(int a0, android.view.KeyEvent a1) { return false; }
    default boolean onKeyMultiple(int a0, int a1, android.view.KeyEvent a2) { return false; }
    default boolean onKeyUp(int a0, android.view.KeyEvent a1) { return false; }
    void onScrollChanged(int a0, int a1, int a2, int a3);
    void onSizeChanged(int a0, int a1, int a2, int a3);
    void onStartTemporaryDetach();
    default boolean onTouchEvent(android.view.MotionEvent a0) { return false; }
    default boolean onTrackballEvent(android.view.MotionEvent a0) { return false; }
    void onVisibilityChanged(android.view.View a0, int a1);
    void onWindowFocusChanged(boolean a0);
    void onWindowVisibilityChanged(int a0);
}
