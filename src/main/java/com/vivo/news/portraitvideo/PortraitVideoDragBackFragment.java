/*
 * Adds drag-to-exit to the single video detail page. onCreateView wraps the parent's view in a
 * ScrollToExitFrameLayout, whose DragBackCallback turns a completed drag into finishFragment. A
 * back press calls exitWithAnimation. On API 23 and newer that plays the layout's exit animation;
 * otherwise it removes the fragment at once. finishFragment removes the fragment registered under
 * its tag and posts a HotSpotState event carrying the video id.
 */
package com.vivo.news.portraitvideo;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.vivo.browser.feeds.hotnews.protraitvideo.anim.ScrollToExitFrameLayout;
import com.vivo.news.hotspot.state.HotSpotState;

import org.greenrobot.eventbus.EventBus;

public class PortraitVideoDragBackFragment extends PortraitVideoDetailSingleFragment {

    private ScrollToExitFrameLayout dragLayout;
    /**
     * Never reset, so only the first exit request takes effect.
     */
    private boolean exiting = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        dragLayout = new ScrollToExitFrameLayout(getActivity());
        dragLayout.setCallBack(new DragBackCallback(this));
        // Must run before applySceneType, because the parent's onCreateView is what sets
        // sourceType from the item.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        dragLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dragLayout.applySceneType(sourceType);
        return dragLayout;
    }

    final void onDragExit() {
        finishFragment();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The layout's enter animation plays only on API 23 and newer. The parent's animation is
        // still returned unchanged.
        if (enter && dragLayout != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                dragLayout.playEnterAnimation();
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    public void exitWithAnimation() {
        if (exiting) {
            return;
        }
        exiting = true;
        if (dragLayout != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                dragLayout.playExitAnimation();
            } else {
                finishFragment();
            }
        } else {
            finishFragment();
        }
    }

    /**
     * Does nothing once detached. The fragment is looked up by tag and removed only if it is a
     * PortraitVideoDragBackFragment not already being removed. The HotSpotState event is posted
     * even when nothing was removed, with an empty id when articleItem is null.
     */
    public void finishFragment() {
        if (getActivity() == null) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("PortraitVideoDetailSingleDragBackFragment");
        if (fragment instanceof PortraitVideoDragBackFragment) {
            if (!fragment.isRemoving()) {
                fm.beginTransaction().setCustomAnimations(0, 0).remove(fragment).commitAllowingStateLoss();
            }
        }
        EventBus.getDefault().post(new HotSpotState(false, articleItem != null ? articleItem.videoId : "", 2));
    }

    @Override
    public boolean onBackPressed() {
        // Returns true so the back press is consumed here and goes no further.
        exitWithAnimation();
        return true;
    }
}
