/* Stand-in for the com.vivo.v5.compat SDK class IWebViewProxy: only the members its callers use. */
package com.vivo.v5.compat;

public interface IWebViewProxy extends com.vivo.v5.compat.IWebViewUser {
    void computeScroll();
    void destroy();
    void dispatchDraw(android.graphics.Canvas canvas);
    boolean dispatchKeyEvent(android.view.KeyEvent event);
    com.vivo.v5.compat.extension.IExtensionUser getExtension();
    android.graphics.drawable.Drawable getFreeScrollBar();
    android.graphics.drawable.Drawable getFreeScrollThumb();
    int getScrollSliderType();
    com.vivo.v5.webkit.WebSettings getSettings();
    boolean isBrandsPanelEnabled();
    boolean isFreeScrollBarAutoSizing();
    boolean isFreeScrollEnabled();
    void onAttachedToWindow();
    void onConfigurationChanged(android.content.res.Configuration newConfig);
    android.view.inputmethod.InputConnection onCreateInputConnection(android.view.inputmethod.EditorInfo outAttrs);
    void onDetachedFromWindow();
    void onDraw(android.graphics.Canvas canvas);
    void onFinishTemporaryDetach();
    void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect);
    boolean onGenericMotionEvent(android.view.MotionEvent event);
    default boolean onHoverEvent(android.view.MotionEvent event) { return false; }
    default boolean onKeyDown(int keyCode, android.view.KeyEvent event) { return false; }
    default boolean onKeyMultiple(int keyCode, int repeatCount, android.view.KeyEvent event) { return false; }
    default boolean onKeyUp(int keyCode, android.view.KeyEvent event) { return false; }
    void onScrollChanged(int l, int t, int oldl, int oldt);
    void onSizeChanged(int w, int h, int oldw, int oldh);
    void onStartTemporaryDetach();
    default boolean onTouchEvent(android.view.MotionEvent event) { return false; }
    default boolean onTrackballEvent(android.view.MotionEvent event) { return false; }
    void onVisibilityChanged(android.view.View changedView, int visibility);
    void onWindowFocusChanged(boolean hasFocus);
    void onWindowVisibilityChanged(int visibility);
}
