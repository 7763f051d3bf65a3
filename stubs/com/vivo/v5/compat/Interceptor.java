/* Stand-in for the com.vivo.v5.compat SDK class Interceptor: only the members its callers use. */
package com.vivo.v5.compat;

public interface Interceptor {
    default void computeScroll() {  }
    default void dispatchDraw(android.graphics.Canvas a0) {  }
    default boolean dispatchKeyEvent(android.view.KeyEvent a0) { return false; }
    default void onAttachedToWindow() {  }
    default void onConfigurationChanged(android.content.res.Configuration a0) {  }
    default android.view.inputmethod.InputConnection onCreateInputConnection(android.view.inputmethod.EditorInfo a0) { return null; }
    default void onDetachedFromWindow() {  }
    default void onDraw(android.graphics.Canvas a0) {  }
    default void onFinishTemporaryDetach() {  }
    default void onFocusChanged(boolean a0, int a1, android.graphics.Rect a2) {  }
    default boolean onGenericMotionEvent(android.view.MotionEvent a0) { return false; }
    default boolean onHoverEvent(android.view.MotionEvent a0) { return false; }
    default boolean onKeyDown(int a0, android.view.KeyEvent a1) { return false; }
    default boolean onKeyMultiple(int a0, int a1, android.view.KeyEvent a2) { return false; }
    default boolean onKeyUp(int a0, android.view.KeyEvent a1) { return false; }
    default void onScrollChanged(int a0, int a1, int a2, int a3) {  }
    default void onSizeChanged(int a0, int a1, int a2, int a3) {  }
    default void onStartTemporaryDetach() {  }
    default boolean onTouchEvent(android.view.MotionEvent a0) { return false; }
    default boolean onTrackballEvent(android.view.MotionEvent a0) { return false; }
    default void onVisibilityChanged(android.view.View a0, int a1) {  }
    default void onWindowFocusChanged(boolean a0) {  }
    default void onWindowVisibilityChanged(int a0) {  }
}
