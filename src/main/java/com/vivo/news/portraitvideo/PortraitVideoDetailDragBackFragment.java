/*
 * Wraps the portrait video detail screen in a ScrollToExitFrameLayout so it can be closed by
 * dragging or by Back, adding and removing itself in an activity container under one fixed tag
 * with zero custom animations. onCreateView nests the base fragment's view in the drag layout, and
 * a finished exit drag calls removeFromActivity. On enter, a HotSpotState(true, ...) event goes
 * out on EventBus, after the layout's enter animation starts on API 23 and above. On removal, a
 * HotSpotState(false, ...) event goes out.
 */
package com.vivo.news.portraitvideo;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.vivo.browser.feeds.hotnews.protraitvideo.anim.ScrollToExitFrameLayout;
import com.vivo.news.home.portrait.model.HotNewsPortraitItem;
import com.vivo.news.hotspot.state.HotSpotPlaceholder;
import com.vivo.news.hotspot.state.HotSpotState;

import org.greenrobot.eventbus.EventBus;

public class PortraitVideoDetailDragBackFragment extends PortraitVideoDetailFragment {
    /**
     * Used both when adding and when looking the fragment up in removeFromActivity; if the two
     * differ, removal finds nothing to remove.
     */
    private final static String FRAGMENT_TAG = "HotSpotPortraitVideoDetailNormalDragBackFragment";
    private ScrollToExitFrameLayout dragLayout;
    /**
     * Set by the first dismissWithAnimation and never reset, so later Back presses or dismiss
     * calls on this instance do nothing.
     */
    private boolean exiting = false;

    public static PortraitVideoDetailFragment create(HotNewsPortraitItem item) {
        PortraitVideoDetailFragment fragment = new PortraitVideoDetailDragBackFragment();
        fragment.setPortraitItem(item);
        return fragment;
    }

    /**
     * commitAllowingStateLoss lets the add go through even after the activity has saved its state,
     * instead of throwing.
     */
    public static void addToActivity(FragmentActivity activity, @IdRes int containerViewId, Fragment toFragment) {
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(0, 0)
                .add(containerViewId, toFragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // presenter is only assigned inside super.onCreateView below; the callback reads it only
        // when invoked.
        dragLayout = new ScrollToExitFrameLayout(getActivity());
        dragLayout.setCallBack(new ScrollToExitFrameLayout.ScrollToExitCallback() {
            @Override
            public void onExitComplete() {
                removeFromActivity();
            }

            @Override
            public boolean shouldBlockDrag() {
                return presenter.canExit();
            }
        });
        View view = super.onCreateView(inflater, container, savedInstanceState);
        dragLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // channelId is filled from the item's columnIndex by super.onCreateView, so this call must
        // come after it.
        dragLayout.applySceneType(channelId);
        return dragLayout;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            // On API 23+ the enter animation is deferred with post and the enter event follows it;
            // otherwise only the event is sent.
            if (dragLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dragLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        dragLayout.playEnterAnimation();
                        //进入态
                        EventBus.getDefault().post(new HotSpotState(true, sourceType, 2));
                    }
                });
            } else {
                //进入态
                EventBus.getDefault().post(new HotSpotState(true, sourceType, 2));
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * With the drag layout on API 23+, removal happens later through onExitComplete; otherwise the
     * fragment is removed at once.
     */
    public void dismissWithAnimation() {
        if (exiting) {
            return;
        }
        exiting = true;

        if (dragLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dragLayout.playExitAnimation();
        } else {
            removeFromActivity();
        }
    }

    /**
     * Removes the tagged fragment only if it is this type and not already being removed, yet posts
     * the exit events in either case.
     */
    public void removeFromActivity() {
        if (getActivity() == null) {
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof PortraitVideoDetailDragBackFragment) {
            if (!fragment.isRemoving()) {
                fragmentManager.beginTransaction()
                        .setCustomAnimations(0, 0)
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
        }

        //退出态
        if (dragLayout != null && dragLayout.isAtListTop()) {
            // Sent only when the layout reports it is at the list top, always before the exit
            // state event.
            EventBus.getDefault().post(new HotSpotPlaceholder());
        }
        EventBus.getDefault().post(new HotSpotState(false, sourceType, 2));
    }

    /**
     * Always consumes Back and turns it into the animated dismissal.
     */
    @Override
    public boolean onBackPressed() {
        dismissWithAnimation();
        return true;
    }
}
