/*
 * Static helpers that take a PortraitDetailCallback. The class is abstract and has no instance
 * members.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.view.ViewGroup;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.TinyVideoItem;

public abstract class PortraitDetailCallbacks {
    /**
     * Returns 0 for any callback, including null.
     */
    public static int getPosition(PortraitDetailCallback callback) {
        return 0;
    }

    /**
     * The body is empty, as are those of updateState, onVideoShown and attachCommentPanel below,
     * so calling any of them changes nothing.
     */
    public static void bindCallback(PortraitDetailCallback callback)  {
    }

    public static void updateState(PortraitDetailCallback callback, int position, boolean selected,
            ViewGroup container, boolean immediately) {
    }

    public static void onVideoShown(PortraitDetailCallback callback,
            TinyVideoItem videoInfo, int position) {
    }

    public static void attachCommentPanel(PortraitDetailCallback callback,
            ViewGroup container, FeedsVideoItem videoInfo, boolean params) {
    }
}
