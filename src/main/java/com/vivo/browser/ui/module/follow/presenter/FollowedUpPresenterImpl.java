/*
 * Drives a FollowedUpView through a FollowListLoader built with this presenter, which start uses
 * to load the followed list. showUps, onLoadError, onNoData and onLoginExpired each map to one
 * view state, and followUp goes through UpsFollowedModel. Attach and detach pass the presenter to
 * PresenterRegistry.
 */
package com.vivo.browser.ui.module.follow.presenter;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.loader2.FollowListLoader;
import com.vivo.browser.ui.module.follow.recommend.view.FollowedUpView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FollowedUpPresenterImpl implements FollowedUpPresenter {
    private FollowedUpView view;
    private FollowListLoader loader;


    public FollowedUpPresenterImpl(FollowedUpView view) {
        this.view = view;
        this.loader = new FollowListLoader(this);
    }

    public void start() {
        loadUps();
    }

    public void loadUps() {
        loader.loadUps(0, -1);
    }

    @Override
    public void onShow() {
        view.showLoading();
    }

    @Override
    public void onHide() {
        view.showEmpty();
    }

    @Override
    public void refresh() {
        // Only the news app reacts, by showing the error view; in the browser app refresh does
        // nothing.
        if(AppPackageUtils.isNewsApp()){
            //新闻版直接显示错误页
            view.showError();
        }
    }

    @Override
    public void onAttach() {
        PresenterRegistry.register(this);
    }

    @Override
    public void onDetach() {
        PresenterRegistry.unregister(this);
    }

    @Override
    public void followUp(final UpInfo upInfo) {
        if (upInfo == null) {
            return;
        }
        UpsFollowedModel.getInstance().follow(upInfo.uid, upInfo.uname,
                5,
                upInfo.cpSource, new UpsFollowedModel.FollowResultCallback() {
                    @Override
                    public void onFollowResult(FollowState followState, UpInfo info) {
                        LogUtils2.debug("FollowedUpPresenter","UpsFollowedModel.FollowState = " + followState);
                        if(followState == FollowState.FOLLOW_SUC){
                            upInfo.followState = FollowState.FOLLOW_SUC;
                        }
                    }
                });
    }

    @Override
    public void showUps(List<UpInfo> upInfos) {
        // Browser app only: sorts the given list in place, newest followTime first, so 10, 30, 20
        // becomes 30, 20, 10. Equal times compare as 0, and Collections.sort is stable, so their
        // order is kept.
        if(AppPackageUtils.isBrowserApp()){
            Collections.sort(upInfos, new Comparator() {
                @Override
                public int compare(Object s1, Object s2) {
                    return compareFollowTime((UpInfo)s1, (UpInfo)s2);
                }

                public int compareFollowTime(UpInfo f1, UpInfo f2) {
                    return f2.followTime > f1.followTime ? 1
                            : (f2.followTime < f1.followTime ? -1 : 0);
                }
            });
        }
        view.showUps(upInfos);
        view.hideLoading();
    }

    @Override
    public void onLoadError() {
        view.showError();
    }

    @Override
    public void onNoData() {
        view.showEmpty();
    }

    @Override
    public void onLoginExpired() {
        view.showLoginPrompt();
    }

}
