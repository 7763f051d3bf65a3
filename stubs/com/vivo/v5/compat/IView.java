/* Stand-in for the com.vivo.v5.compat SDK class IView: only the members its callers use. */
package com.vivo.v5.compat;

public interface IView {
    java.lang.Object provider = null;
    void super_dispatchDraw(android.graphics.Canvas canvas);
    boolean super_dispatchKeyEvent(android.view.KeyEvent event);
    android.view.inputmethod.InputConnection super_onCreateInputConnection(android.view.inputmethod.EditorInfo outAttrs);
    void super_onDraw(android.graphics.Canvas canvas);
    boolean super_onGenericMotionEvent(android.view.MotionEvent event);
    boolean super_onHoverEvent(android.view.MotionEvent event);
    boolean super_onKeyDown(int keyCode, android.view.KeyEvent event);
    boolean super_onKeyMultiple(int keyCode, int repeatCount, android.view.KeyEvent event);
    boolean super_onKeyUp(int keyCode, android.view.KeyEvent event);
    void super_onScrollChanged(int l, int t, int oldl, int oldt);
    boolean super_onTouchEvent(android.view.MotionEvent event);
    boolean super_onTrackballEvent(android.view.MotionEvent event);
}
