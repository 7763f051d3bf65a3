/*
 * Hosts the "my followed" channel and switches between a followed-news fragment and a
 * recommendation fragment according to showFollowed. For as long as its view exists, it registers
 * a reload callback with UpsFollowedModel. On reload it resets the current fragment and recomputes
 * the follow state, then either reloads recommendations or switches to the other fragment.
 * onUpsChanged switches fragments when the followed list becomes empty or non-empty. Visibility
 * changes go to the page controller of the registered follow callback.
 */
package com.vivo.browser.ui.module.follow.channel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.ui.widget.RefreshStateListener;
import com.vivo.browser.ui.module.follow.base.FollowFragmentArgs;
import com.vivo.browser.ui.module.follow.list.news.FollowedNewsFragment;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.FollowChannelModel;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.recommend.RecommendListFragment;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.ThreadManager;

import java.util.List;

public class HotNewsMyFollowedChannelFragment extends com.vivo.browser.ui.module.follow.MyFollowedChannelFragment{

    /**
     * Passed to the followed-news fragment only when that fragment is first created, so it must be
     * set before initFollowFragment first runs.
     */
    private RefreshStateListener headerWidget;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered after the parent has built the view and cleared again in onDestroyView, so
        // reloads only reach this fragment while its view exists.
        UpsFollowedModel.getInstance().setListener(followedListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(followedListener != null) {
            UpsFollowedModel.getInstance().setListener(null);
        }
    }

    private UpsFollowedModel.ReloadCallback followedListener = new UpsFollowedModel.ReloadCallback() {
        @Override
        public void onReload() {
            // The work is posted to ThreadManager; it returns if no fragment is current yet.
            ThreadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if(currentFragment == null){
                        return;
                    }
                    currentFragment.onReset();
                    boolean oldFollowState = showFollowed;
                    refreshFollowState();
                    //若从未关注切换到已关注，则需要初始化数据出来关注列表
                    if(oldFollowState == showFollowed){
                        // When the follow state did not change, only the recommendation list
                        // reloads, and the followed fragment only gets the onReset above.
                        if (recommendFragment != null) {
                            recommendFragment.clearAndReload();
                        }
                    }else{
                        showFragment();
                    }
                }
            });
        }
    };

    @Override
    protected void initFollowFragment() {
        LogUtils2.info("HotNewsMyFollowedChannelFragment", "initDetailFragment");
        if (followFragment == null) {
            // First creation sets the container-id arguments, follow mode and the channel item;
            // these are set only once, on creation.
            followFragment = new FollowedNewsFragment();
            followFragment.setArguments(FollowFragmentArgs.createArguments(R.id.followed_channel_layout));
            followFragment.setFollowMode(true);
            followFragment.setChannelItem(channelItem);
            if(headerWidget != null){
                followFragment.setHeaderWidget(headerWidget);
            }
        }else{
            // An existing fragment is told it is followed only when the channel check has expired,
            // which shows its list and starts a refresh.
            if(FollowChannelModel.getInstance().isCheckExpired()) {
                followFragment.onFollowStateChanged(true);
            }
        }
        // The callback, current fragment and skin listener are reassigned on every call, so
        // whichever fragment was initialised last receives them.
        followFragment.setFragmentCallback(AppComponents.getInstance().getFollowCallback());
        currentFragment = followFragment;
        skinChangeListener = followFragment;
    }

    @Override
    protected void initRecommendFragment() {
        LogUtils2.info("HotNewsMyFollowedChannelFragment", "initRecommendFragment");
        if (recommendFragment == null) {
            recommendFragment = new RecommendListFragment();
            recommendFragment.setArguments(FollowFragmentArgs.createArguments(R.id.followed_channel_layout));
            recommendFragment.setCanLoadMore(true);
        }else{
            if(FollowChannelModel.getInstance().isCheckExpired()) {
                // An existing recommendation fragment reloads only when the channel check has
                // expired; otherwise it keeps its current data.
                recommendFragment.reload();
            }
        }
        recommendFragment.setFragmentCallback(AppComponents.getInstance().getFollowCallback());
        currentFragment = recommendFragment;
        skinChangeListener = recommendFragment;
    }

    /** The hot-news host's page controller, reached through the registered follow callback. */
    private com.vivo.browser.ui.module.follow.base.FollowUiFragment.PageController hostController() {
        com.vivo.browser.ui.module.follow.base.FollowUiFragment.FollowFragmentCallback cb =
                AppComponents.getInstance().getFollowCallback();
        // Null when no follow callback is registered, or when the host has no page controller; the
        // visibility dispatchers then do nothing.
        return cb != null ? cb.getController() : null;
    }

    @Override
    protected void dispatchVisible() {
        com.vivo.browser.ui.module.follow.base.FollowUiFragment.PageController c = hostController();
        if (c != null) {
            // Showing and hiding are forwarded without animation.
            c.onShow(false);
        }
    }

    @Override
    protected void dispatchInvisible() {
        com.vivo.browser.ui.module.follow.base.FollowUiFragment.PageController c = hostController();
        if (c != null) {
            c.onHide(false);
        }
    }


    @Override
    public void onUpsChanged(List<UpInfo> followedUps, UpInfo changedUp) {
        // A change to an empty list switches away from the followed fragment, but only after
        // refreshFollowState confirms it; the switch is posted, not run inline.
        if(showFollowed && CommonUtils.isListEmpty(followedUps)) {//由关注到未关注
            refreshFollowState();
            //未关注且刷新好数据
            if(!showFollowed) {
                ThreadManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        showFragment();
                    }
                });
            }
        }else if(!showFollowed && !CommonUtils.isListEmpty(followedUps)){//由未关注到关注
            //先加载关注数据再切换fragment
            if(changedUp == null){
                refreshFollowState();
                //刷新后为关注且刷新好数据
                if(showFollowed){
                    showFragment();
                }
            }
        }
    }

    /**
     * Stored for initFollowFragment, which applies it only while creating the followed fragment.
     */
    public void setHeaderWidget(RefreshStateListener headerWidget) {
        this.headerWidget = headerWidget;
    }

}
