/*
 * Variant of the portrait video detail fragment that wraps the parent's content in a drag-to-exit
 * layout and removes itself once the drag or exit animation completes. It is created through
 * newInstance and added with addFragment2 under this class's own TAG, which finishScene later uses
 * to find and remove it. A SearchFlag(true) event is posted when the enter animation is created,
 * and SearchFlag(false) is posted on every finishScene call. Video playback follows the fragment's
 * resume and pause through VideoPlayManager.
 */
package com.vivo.browser.ui.module.protraitvideo.detail;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.hotnews.protraitvideo.anim.ScrollToExitFrameLayout;
import com.vivo.browser.feeds.hotnews.search.SearchFlag;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.common.baseutils.StatusBarUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PortraitVideoDetailDragBackFragment extends PortraitVideoDetailFragment {
    private static final String TAG = "PortraitVideoDetailNormalDragBackFragment";
    /**
     * Set by the first exitWithAnimation call, so repeated exit requests start only one exit.
     */
    private boolean mExitHandled = false;
    private ScrollToExitFrameLayout mScrollLayout;

    /**
     * Sets singleMode false, so the parent's onCreateView passes the data model and newsList only
     * when pageType is 9, and otherwise builds a presenter without them.
     */
    public static PortraitVideoDetailDragBackFragment newInstance(int sceneType, BaseSVDataModel dataModel, int pageType, List<TinyVideoItem> newsList) {
        PortraitVideoDetailDragBackFragment fragment = new PortraitVideoDetailDragBackFragment();
        fragment.setSceneType(sceneType);
        fragment.dataModel = dataModel;
        fragment.singleMode = false;
        fragment.pageType = pageType;
        fragment.newsList = newsList;
        return fragment;
    }

    public static void addFragment2(FragmentActivity activity, @IdRes int container, Fragment fragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .setCustomAnimations(0, 0)
                .add(container, fragment, TAG)
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarDefault(getActivity());
        // shouldBlockDrag reads presenter4 when a drag happens; presenter4 is assigned by the
        // parent's onCreateView a few lines below and is null until then.
        mScrollLayout = new ScrollToExitFrameLayout(getActivity());
        mScrollLayout.setCallBack(new ScrollToExitFrameLayout.ScrollToExitCallback() {
            @Override
            public boolean shouldBlockDrag() {
                return presenter4.canExit();
            }

            @Override
            public void onExitComplete() {
                finishScene();
            }
        });
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            return null;
        }
        // -1 is MATCH_PARENT for width and height, so the content fills the drag layout, and the
        // drag layout is what is returned as the fragment's view.
        mScrollLayout.addView(view, -1, -1);
        mScrollLayout.applySceneType(7);
        return mScrollLayout;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            EventBus.getDefault().post(new SearchFlag(true));
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    public void exitWithAnimation() {
        if (mExitHandled) {
            return;
        }
        mExitHandled = true;
        // API 23 and up plays the exit animation, whose completion calls finishScene through
        // onExitComplete; older versions, or a missing layout, finish at once.
        if (mScrollLayout != null && Build.VERSION.SDK_INT >= 23) {
            mScrollLayout.playExitAnimation();
        } else {
            finishScene();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlayManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayManager.getInstance().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the tagged fragment is already being removed, finishScene skips the removal and only
        // posts SearchFlag(false).
        finishScene();
    }

    public void finishScene() {
        if(getActivity() == null){
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        // Skips removal when nothing is registered under this TAG or when that fragment is already
        // being removed.
        if (fragment instanceof PortraitVideoDetailDragBackFragment && !fragment.isRemoving()) {
            fm.beginTransaction()
                    .setCustomAnimations(0, 0)
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
        EventBus.getDefault().post(new SearchFlag(false));
    }
}
