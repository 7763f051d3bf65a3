package com.vivo.news.hotspot.manager;

import com.vivo.news.base.ui.util.ViewUtils;

/**
 * 4 is View.INVISIBLE, which gives the same result as hide(). bottomViewMgr must be set first.
 */
class HotSpotBottomViewHideTask implements Runnable {
    HotSpotBottomViewMgr bottomViewMgr;

    HotSpotBottomViewHideTask() {
    }

    @Override
    public void run() {
        ViewUtils.setVisibilityIfChanged(this.bottomViewMgr.anchorView, 4);
    }
}
