/* Stand-in for the com.vivo.v5.compat SDK class Interceptor: only the members its callers use. */
package com.vivo.v5.compat;

public interface Interceptor {
    default void computeScroll() {  }
    default void dispatchDraw(android.graphics.Canvas canvas) {  }
    default boolean dispatchKeyEvent(android.view.KeyEvent event) { return false; }
    default void onAttachedToWindow() {  }
    default void onConfigurationChanged(android.content.res.Configuration newConfig) {  }
    default android.view.inputmethod.InputConnection onCreateInputConnection(android.view.inputmethod.EditorInfo outAttrs) { return null; }
    default void onDetachedFromWindow() {  }
    default void onDraw(android.graphics.Canvas canvas) {  }
    default void onFinishTemporaryDetach() {  }
    default void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {  }
    default boolean onGenericMotionEvent(android.view.MotionEvent event) { return false; }
    default boolean onHoverEvent(android.view.MotionEvent event) { return false; }
    default boolean onKeyDown(int keyCode, android.view.KeyEvent event) { return false; }
    default boolean onKeyMultiple(int keyCode, int repeatCount, android.view.KeyEvent event) { return false; }
    default boolean onKeyUp(int keyCode, android.view.KeyEvent event) { return false; }
    default void onScrollChanged(int l, int t, int oldl, int oldt) {  }
    default void onSizeChanged(int w, int h, int oldw, int oldh) {  }
    default void onStartTemporaryDetach() {  }
    default boolean onTouchEvent(android.view.MotionEvent event) { return false; }
    default boolean onTrackballEvent(android.view.MotionEvent event) { return false; }
    default void onVisibilityChanged(android.view.View changedView, int visibility) {  }
    default void onWindowFocusChanged(boolean hasFocus) {  }
    default void onWindowVisibilityChanged(int visibility) {  }
}
