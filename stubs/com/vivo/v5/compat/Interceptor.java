// p12-generated
/* Stand-in for the com.vivo.v5.compat SDK class Interceptor: only the members its callers use. */
package com.vivo.v5.compat;

public interface Interceptor {
    void computeScroll();
    void dispatchDraw(android.graphics.Canvas a0);
    boolean dispatchKeyEvent(android.view.KeyEvent a0);
    void onAttachedToWindow();
    void onConfigurationChanged(android.content.res.Configuration a0);
    android.view.inputmethod.InputConnection onCreateInputConnection(android.view.inputmethod.EditorInfo a0);
    void onDetachedFromWindow();
    void onDraw(android.graphics.Canvas a0);
    void onFinishTemporaryDetach();
    void onFocusChanged(boolean a0, int a1, android.graphics.Rect a2);
    boolean onGenericMotionEvent(android.view.MotionEvent a0);
    boolean onHoverEvent(android.view.MotionEvent a0);
    boolean onKeyDown(int a0, android.view.KeyEvent a1);
    boolean onKeyMultiple(int a0, int a1, android.view.KeyEvent a2);
    boolean onKeyUp(int a0, android.view.KeyEvent a1);
    void onScrollChanged(int a0, int a1, int a2, int a3);
    void onSizeChanged(int a0, int a1, int a2, int a3);
    void onStartTemporaryDetach();
    boolean onTouchEvent(android.view.MotionEvent a0);
    boolean onTrackballEvent(android.view.MotionEvent a0);
    void onVisibilityChanged(android.view.View a0, int a1);
    void onWindowFocusChanged(boolean a0);
    void onWindowVisibilityChanged(int a0);
}
