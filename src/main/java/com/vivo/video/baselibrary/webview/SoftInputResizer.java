/*
 * Resizes the activity's first content child to follow the on-screen keyboard. On every global
 * layout it measures the window's visible frame. When that height changes, it sets the child's
 * layout height to either the space above the keyboard or the full root height, then requests a
 * layout. The first height seen is kept as a floor that restoreHeight puts back, and unregister
 * removes the layout listener.
 */
package com.vivo.video.baselibrary.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;

public class SoftInputResizer {
    /**
     * -1 means no height has been captured yet; the first adjustHeight pass records the layout
     * params height here.
     */
    private int minHeight = -1;
    /**
     * Starts at 0, so the first layout with a nonzero visible frame always triggers an adjustment.
     */
    private int lastHeight;
    private View contentView;
    private LayoutListener layoutListener;
    private Activity activity;
    private FrameLayout.LayoutParams layoutParams;
    private boolean fullscreen;

    public SoftInputResizer(@NonNull Activity activity, boolean fullscreen) {
        this.activity = activity;
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        layoutListener = new LayoutListener();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        this.fullscreen = fullscreen;
    }


    private void adjustHeight() {
        if (minHeight < 0) {
            minHeight = layoutParams.height;
        }
        int contentHeight = visibleFrameHeight();
        if (contentHeight != lastHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int statusBarHeight = StatusBarUtils.getStatusBarHeight();
            if (fullscreen) {
                // 全屏模式下：rootHeight 代表屏幕的高度，contentHeight 代表非全屏时去掉系统状态栏的剩下的高度
                // 需要加上状态栏高度才与contentHeight一致
                rootHeight += statusBarHeight;
            }

            //如果存在底部导航栏，且不在分裂模式
            if (ImmersiveUtils.isImmersive(activity) && !ScreenUtils.isInMultiWindow(activity)) {
                rootHeight -= ImmersiveUtils.getNavigationBarHeight();
            }

            // contentHeight 是当前的frame高度, 减去它就是 键盘
            int heightDifference = rootHeight - contentHeight;
            // Example with rootHeight 2000, status bar 80, not fullscreen and no navigation bar. A
            // visible frame of 1100 gives a difference of 900, which is above 500, so the height
            // becomes 2000 - 900 + 80 = 1180. A frame of 1920 gives 80, which is below 500, so the
            // height is 2000 on API 21+ or 1920 before.
            if (heightDifference > (rootHeight / 4)) {
                // 虽然是(rootHeight - heightDifference)，实际最后是没有statusBarHeight的
                // 所以再加一下
                // keyboard probably just became visible
                layoutParams.height = rootHeight - heightDifference + statusBarHeight;
            } else {
                // keyboard has been hidden
                if (Build.VERSION.SDK_INT >= 21) {
                    layoutParams.height = rootHeight;
                } else {
                    layoutParams.height = contentHeight;
                }
            }
            contentView.requestLayout();
            lastHeight = contentHeight;
        }
    }

    private int visibleFrameHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public void unregister() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Only raises the height back to the captured floor; it never shrinks it.
     */
    public void restoreHeight() {
        if (layoutParams.height < minHeight) {
            layoutParams.height = minHeight;
            contentView.requestLayout();
        }
    }

    private class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            adjustHeight();
        }
    }
}
