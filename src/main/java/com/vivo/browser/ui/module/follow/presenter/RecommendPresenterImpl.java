/*
 * Drives a RecommendView from a RecommendListLoader built with this presenter. start loads the
 * recommendations, reloadRecommend loads again with the loader's refresh flag set, and cancelLoad
 * detaches the loader's callback. showRecommendUps and the empty, no-more and error callbacks map
 * to view states, and followUp goes through the loader.
 */
package com.vivo.browser.ui.module.follow.presenter;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.loader2.RecommendListLoader;
import com.vivo.browser.ui.module.follow.recommend.view.RecommendView;

import java.util.List;

public class RecommendPresenterImpl implements RecommendPresenter {
    private RecommendView view;

    private RecommendListLoader loader;

    public RecommendPresenterImpl(RecommendView view) {
        this.view = view;
        this.loader = new RecommendListLoader(this);
    }

    public void start() {
        loader.loadRecommend();
    }

    @Override
    public void onShow() {
        view.showLoading();
    }

    @Override
    public void onHide() {
        view.showEmpty();
    }

    public void reloadRecommend() {
        // The flag is set before loading so this load runs as a refresh; it is not reset here.
        loader.setRefresh(true);
        loader.loadRecommend();
    }

    @Override
    public void refresh() {
        // Only binds this presenter in PresenterRegistry, whose bind body is empty; no reload
        // happens here.
        PresenterRegistry.bind(this);
    }

    @Override
    public void followUp(final UpInfo upInfo) {
        if (upInfo == null) {
            return;
        }
        loader.followUp(upInfo.uid, upInfo.uname, 5,
                upInfo.cpSource, new UpsFollowedModel.FollowResultCallback() {
                    @Override
                    public void onFollowResult(FollowState followState, UpInfo info) {
                        LogUtils2.debug("RecommendPresenter","UpsFollowedModel.FollowState = " + followState);
                        if(followState == FollowState.FOLLOW_SUC){
                            upInfo.followState = FollowState.FOLLOW_SUC;
                        }
                    }
                });
    }

    @Override
    public void onAttach() {
        view.hideLoading();
    }

    @Override
    public void onDetach() {
        view.showLoginPrompt();
    }

    @Override
    public void showRecommendUps(List<UpInfo> upInfos) {
        // In the browser app, rows go to showUps and loading is hidden. Other apps use
        // showRecommendUps and leave the loading indicator as it is.
        if(AppPackageUtils.isBrowserApp()){
            view.showUps(upInfos);
            view.hideLoading();
        }else{
            view.showRecommendUps(upInfos);
        }
    }

    @Override
    public void onNoMoreData() {
        view.hideLoading();
    }

    @Override
    public void onLoadError() {
        // A load error shows the empty view, not the error view.
        view.showEmpty();
    }

    /** A page without ups: the view says the suggested authors could not be loaded. */
    @Override
    public void onEmptyPage() {
        view.showLoginPrompt();
    }

    @Override
    public void onNoRecommend() {
        // Same view state as onEmptyPage and onDetach: the login prompt.
        view.showLoginPrompt();
    }

    public void cancelLoad() {
        if (loader != null) {
            loader.detachCallback();
        }
    }
}
