package com.vivo.news.hotspot.manager;

import android.view.View;

import com.vivo.news.base.ui.util.ViewUtils;

/**
 * Gives the same result as hide(). bottomViewMgr must be set first.
 */
class HotSpotBottomViewHideTask implements Runnable {
    HotSpotBottomViewMgr bottomViewMgr;

    HotSpotBottomViewHideTask() {
    }

    @Override
    public void run() {
        ViewUtils.setVisibilityIfChanged(this.bottomViewMgr.anchorView, View.INVISIBLE);
    }
}
