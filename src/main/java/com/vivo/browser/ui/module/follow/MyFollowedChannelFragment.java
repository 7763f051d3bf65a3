/*
 * Hosts one child fragment that fills the followed-channel container: the followed news list when
 * the user follows at least one up, otherwise a recommendation list. The first onVisible decides
 * which child to show and builds it. If no activity is attached yet, the transaction is deferred
 * until onCreateView. Every HomeViewCallback call and skin change is forwarded to whichever child
 * is current. Ups-change events switch the page to recommendations once the followed list becomes
 * empty, and onRefresh re-checks the follow state in both directions.
 */
package com.vivo.browser.ui.module.follow;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.util.ChannelReadReporter;
import com.vivo.browser.ui.module.follow.base.FollowUiFragment;
import com.vivo.browser.ui.module.follow.base.FollowedNewsListFragment;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.FollowChannelModel;
import com.vivo.browser.ui.module.follow.model.FollowConfig;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.recommend.RecommendListFragment;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.ui.module.home.HomeViewCallback;
import com.vivo.content.base.skinresource.app.skin.SkinManager;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.ThreadManager;

import java.util.List;

public class MyFollowedChannelFragment extends FollowUiFragment implements UpsFollowedModel.UpsChangeListener, HomeViewCallback, SkinManager.SkinChangedListener{
    /**
     * True when UpsFollowedModel's followed-ups list was non-empty at the last refreshFollowState;
     * it selects both the child built and the child attached.
     */
    protected boolean showFollowed;
    protected FollowedNewsListFragment followFragment;
    protected RecommendListFragment recommendFragment;
    /**
     * Null until showFragment first runs, so every forwarding method below is a no-op before the
     * page has loaded.
     */
    protected HomeViewCallback currentFragment;
    protected SkinManager.SkinChangedListener skinChangeListener;
    protected ChannelItem channelItem;
    private View rootView;
    /**
     * Set when showFragment ran with no activity; onCreateView consumes it once the container view
     * exists.
     */
    private boolean pendingAttach;
    /**
     * Distinguishes the first onVisible, which builds the child, from later ones, which only
     * refresh it.
     */
    private boolean hasLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SkinManager.getInstance().addSkinChangedListener(this);
        rootView = inflater.inflate(R.layout.my_followed_channel_layout, null);
        if (pendingAttach) {
            attachFragment();
        }
        // Registered here and removed in onDestroyView, so ups changes are heard only while the
        // view exists.
        UpsFollowedModel.getInstance().addListener(this);
        rootView.setBackground(SkinDrawables.getDrawable2(R.drawable.main_page_bg_gauss));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SkinManager.getInstance().removeSkinChangedListener(this);
        UpsFollowedModel.getInstance().removeListener(this);
    }

    protected void refreshFollowState() {
        showFollowed = !CommonUtils.isListEmpty(UpsFollowedModel.getInstance().getFollowedUps());
    }

    /**
     * Builds or reuses the child for the current showFollowed value, then attaches it now, or
     * marks it pending if the fragment has no activity yet.
     */
    protected void showFragment() {
        hasLoaded = true;
        if (showFollowed) {
            initFollowFragment();
        } else {
            initRecommendFragment();
        }
        if (getActivity() != null) {
            attachFragment();
        } else {
            pendingAttach = true;
        }
    }

    protected void initFollowFragment() {
        LogUtils2.info("MyFollowedChannelFragment", "initDetailFragment");
        // The followed list is created once and reused across switches; on reuse it reloads only
        // when FollowChannelModel reports the check as expired.
        if (followFragment == null) {
            followFragment = new FollowedNewsListFragment();
            followFragment.setFragmentCallback(fragmentCallback);
            followFragment.setFollowMode(true);
            followFragment.setChannelItem(channelItem);
        } else if ((FollowChannelModel.getInstance().isCheckExpired())) {
            followFragment.onFollowStateChanged(true);
        }
        currentFragment = followFragment;
        skinChangeListener = followFragment;
    }

    protected void initRecommendFragment() {
        LogUtils2.info("MyFollowedChannelFragment", "initRecommendFragment");
        // Unlike the followed list, the recommendation list is rebuilt on every call.
        recommendFragment = new RecommendListFragment();
        recommendFragment.setCanLoadMore(true);
        recommendFragment.setFragmentCallback(fragmentCallback);
        currentFragment = recommendFragment;
        skinChangeListener = recommendFragment;
    }

    private void attachFragment() {
        if (getActivity() == null) {
            LogUtils2.warn("MyFollowedChannelFragment", "get activity is null.");
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out whichever child is in the container. commitNowAllowingStateLoss runs
        // the transaction synchronously and does not throw if state was already saved.
        fragmentTransaction.replace(R.id.followed_channel_layout, showFollowed ? followFragment : recommendFragment);
        fragmentTransaction.commitNowAllowingStateLoss();
        pendingAttach = false;
    }

    @Override
    public void onSkinChanged() {
        rootView.setBackground(SkinDrawables.getDrawable2(R.drawable.main_page_bg_gauss));
        if (skinChangeListener != null) {
            skinChangeListener.onSkinChanged();
        }
    }

    /**
     * First visit: re-read the follow state, zero the last check time when FollowConfig is
     * available, then build the child. Later visits: reload the followed list if config is
     * available or the check expired. Every visit clears the red point and reports page entry.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (hasLoaded) {
            if (followFragment != null && showFollowed
                    && (FollowConfig.getInstance().isAvailable() || FollowChannelModel.getInstance().isCheckExpired())) {
                followFragment.onFollowStateChanged(true);
            }
        } else {
            refreshFollowState();
            if (FollowConfig.getInstance().isAvailable()) {
                FollowChannelModel.getInstance().setLastCheckTime(0L);
            }
            showFragment();
        }
        LogUtils2.debug("MyFollowedChannelFragment", ".....onVisible " + isResumed());
        FollowChannelModel.getInstance().clearRedPoint();
        UpsReportUtils.reportFollowPageEnter(true);
        // onShow is sent here only if already resumed; otherwise onResume sends it once the
        // fragment is both visible and resumed.
        if(isResumed()){
            dispatchVisible();
        }
    }

    /**
     * Each link of the controller chain is null-checked, so nothing is sent before the callback
     * and its content exist.
     */
    protected void dispatchVisible() {
        if (fragmentCallback != null && fragmentCallback.getController() != null
                && fragmentCallback.getController().getContent() != null) {
            fragmentCallback.getController().onShow(false);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils2.debug("MyFollowedChannelFragment", ".....onInvisible");
        dispatchInvisible();
    }

    protected void dispatchInvisible() {
        if (fragmentCallback != null && fragmentCallback.getController() != null
                && fragmentCallback.getController().getContent() != null) {
            fragmentCallback.getController().onHide(false);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.debug("MyFollowedChannelFragment", ".....onResume " + isFragmentVisible);
        if (isFragmentVisible) {
            dispatchVisible();
        }
    }

    @Override
    public void onLeave() {
        if (currentFragment == null) {
            return;
        }
        currentFragment.onLeave();
    }

    @Override
    public void onEnter() {
        if (currentFragment == null) {
            return;
        }
        currentFragment.onEnter();
    }

    /**
     * The current child gets onLeave first, then the follow state is re-read. If it is unchanged,
     * the refresh is forwarded. If it flipped, for example after the last up was unfollowed
     * elsewhere (true to false), a new child is shown instead and the refresh is not forwarded.
     */
    @Override
    public void onRefresh(int func, int times) {
        if (currentFragment == null) {
            return;
        }
        currentFragment.onLeave();
        boolean oldShow = showFollowed;
        refreshFollowState();
        if (oldShow == showFollowed) {
            currentFragment.onRefresh(func, times);
        } else {
            showFragment();
        }
    }

    @Override
    public void onExit() {
        if (currentFragment != null) {
            currentFragment.onExit();
        }
    }

    @Override
    public boolean isEditing() {
        return currentFragment != null && currentFragment.isEditing();
    }

    @Override
    public void onRefresh() {
        // Uses func 0 and times 1 as the defaults for a plain refresh.
        onRefresh(0, 1);
    }

    @Override
    public void onReset() {
        if (currentFragment != null) {
            currentFragment.onReset();
        }
    }

    @Override
    public void onDestroy2() {
        if (currentFragment != null) {
            currentFragment.onDestroy2();
        }
    }

    @Override
    public void onDataUpdate(Object entity) {
        if (currentFragment != null) {
            currentFragment.onDataUpdate(entity);
        }
    }

    @Override
    public void onScrollChanged(int endLeft, int currentLeft) {
        if (currentFragment != null) {
            currentFragment.onScrollChanged(endLeft, currentLeft);
        }
    }

    @Override
    public void onScrollToTop() {
        if (currentFragment == null) {
            return;
        }
        currentFragment.onScrollToTop();
    }

    @Override
    public void onSelected() {
        if (currentFragment == null) {
            return;
        }
        currentFragment.onSelected();
        // The channel-read stamp is reported only after a child exists and has handled selection.
        reportChannelShow();
    }

    public void reportChannelShow() {
        ChannelReadReporter.getInstance().onChannelChanged(new ChannelReadReporter.ChannelReadStamp(channelItem, 0, "0"));
    }

    @Override
    public boolean onBackPressed() {
        if (currentFragment == null) {
            return false;
        }
        return currentFragment.onBackPressed();
    }

    @Override
    public void onUnselected() {
        if (currentFragment == null) {
            return;
        }
        currentFragment.onUnselected();
    }

    @Override
    public void onReceiveData(Object data) {
        if (currentFragment == null) {
            return;
        }
        currentFragment.onReceiveData(data);
    }

    /**
     * Acts only when going from followed to empty. It re-reads the state from the model rather
     * than from the ups argument, and switches to recommendations only if the model agrees.
     * Switching back to the followed list is left to onRefresh.
     */
    @Override
    public void onUpsChanged(List<UpInfo> ups, UpInfo bean) {
        if (showFollowed && CommonUtils.isListEmpty(ups)) {
            refreshFollowState();
            if (!showFollowed) {
                ThreadManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the main thread rather than run inside the listener callback.
                        showFragment();
                    }
                });
            }
        }
    }

    /**
     * No-op until the followed list has been created at least once.
     */
    public void setEditMode(boolean editable) {
        if (followFragment != null) {
            followFragment.setEditMode(editable);
        }
    }
}
