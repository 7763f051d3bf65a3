/*
 * Base for full-screen pages: it makes the status bar transparent on create, records the latest
 * touch point, and switches the window in and out of full screen. On API 30 (R) and above,
 * entering full screen sets both the window flag and the decor view's fullscreen system UI flag,
 * and leaving clears both. Below R only the window flag changes.
 */
package com.vivo.support.browser.ui.base;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.support.browser.utils.StatusBarUtil;

public class BaseFullScreenPage extends BaseActivity {

    public PointF lastTouchPoint = new PointF();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before dispatch, so handlers running during this event already see the new
        // point.
        lastTouchPoint.set(ev.getX(), ev.getY());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTransparentWhite(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setFullScreen(boolean fullScreen) {
        final Window window = getWindow();
        // Leaving full screen always takes the else path, so clearing goes through the layout
        // params on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && fullScreen) {
            applyImmersiveFlags(window);
        } else {
            WindowManager.LayoutParams params = window.getAttributes();
            if (fullScreen) {
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    final View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
            window.setAttributes(params);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Static and Window-based, so it can be applied to any Window; it only adds flags and leaves
     * the other system UI bits as they were.
     */
    public static void applyImmersiveFlags(@NonNull Window window) {

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
