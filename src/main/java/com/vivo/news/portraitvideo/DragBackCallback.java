/*
 * Connects the drag layout to its fragment. When the drag-out exit completes, it calls the
 * fragment's onDragExit. Whether a drag is blocked is answered by ScrollToExitUtils.isExitBlocked,
 * which is given this callback.
 */
package com.vivo.news.portraitvideo;

import com.vivo.browser.feeds.hotnews.protraitvideo.anim.ScrollToExitFrameLayout;
import com.vivo.browser.feeds.hotnews.protraitvideo.anim.ScrollToExitUtils;

final class DragBackCallback implements ScrollToExitFrameLayout.ScrollToExitCallback {

    private final PortraitVideoDragBackFragment fragment;

    DragBackCallback(PortraitVideoDragBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExitComplete() {
        fragment.onDragExit();
    }

    @Override
    public boolean shouldBlockDrag() {
        return ScrollToExitUtils.isExitBlocked(this);
    }
}
