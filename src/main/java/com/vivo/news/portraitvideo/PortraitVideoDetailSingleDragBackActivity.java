/*
 * Drag-to-dismiss version of the single detail activity. createNestedContentView wraps the
 * parent's fragment container in a ScrollToExitFrameLayout whose finished exit calls finish. Back
 * plays the layout's exit animation instead of closing at once, and finish suppresses the window
 * transition.
 */
package com.vivo.news.portraitvideo;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.browser.feeds.hotnews.protraitvideo.anim.ScrollToExitFrameLayout;
import com.vivo.browser.feeds.hotnews.protraitvideo.anim.ScrollToExitUtils;

@Route(path = "/home/PortraitVideoDetailSingleDragBackActivity")
public class PortraitVideoDetailSingleDragBackActivity extends PortraitVideoDetailSingleActivity {
    private ScrollToExitFrameLayout dragLayout;

    @Override
    protected View createNestedContentView() {
        dragLayout = new ScrollToExitFrameLayout(activity);
        dragLayout.setCallBack(new ScrollToExitFrameLayout.ScrollToExitCallback() {
            @Override
            public void onExitComplete() {
                finish();
            }

            @Override
            public boolean shouldBlockDrag() {
                return ScrollToExitUtils.isExitBlocked(this);
            }
        });
        // The parent still builds the container with the fragment's id, so onPrepareContent adds
        // the fragment inside the drag layout.
        final View contentView = super.createNestedContentView();
        dragLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Scene type is fixed at 2 here.
        dragLayout.applySceneType(2);
        return dragLayout;
    }

    /**
     * With the layout, finish comes later through onExitComplete; without it, the activity
     * finishes at once.
     */
    public void exitWithAnimation() {
        if (dragLayout != null) {
            dragLayout.playExitAnimation();
        } else {
            finish();
        }
    }

    @Override
    protected boolean hasNestedContent() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero transitions after every finish, including the one from onExitComplete, so only the
        // drag layout's own animation shows.
        overridePendingTransition(0, 0);
    }

    /**
     * Does not call super, so Back never finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }
}
