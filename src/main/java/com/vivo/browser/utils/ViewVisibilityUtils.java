package com.vivo.browser.utils;

import com.vivo.browser.feeds.util.FeedsUtils;

public class ViewVisibilityUtils {
    /**
     * Whether at least ratio (0 to 1) of the view's height is on screen, and with checkWidth also
     * of its width (FeedsUtils.isViewVisible compares the height only).
     */
    public static boolean isViewVisible(android.view.View view, float ratio, boolean checkWidth) {
        android.graphics.Rect rect = new android.graphics.Rect();
        return FeedsUtils.isViewVisible(view, ratio * 100) && (!checkWidth
                || view.getGlobalVisibleRect(rect) && rect.width() >= ratio * view.getWidth());
    }
}
