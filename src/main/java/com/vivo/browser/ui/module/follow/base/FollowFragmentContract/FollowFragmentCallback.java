package com.vivo.browser.ui.module.follow.base.FollowFragmentContract;

public interface FollowFragmentCallback {
    void onActivityReady(com.vivo.news.follow.FollowedUpsActivity arg0);

    void onUpInfoAction(Object arg0, com.vivo.news.follow.FollowedUpsActivity arg1, com.vivo.browser.ui.module.follow.bean.UpInfo arg2, int arg3);

    void openUpPage(com.vivo.news.follow.FollowedUpsActivity arg0, com.vivo.browser.ui.module.follow.bean.UpInfo arg1, com.vivo.browser.ui.module.follow.presenter.FollowedUpPresenterImpl arg2, int arg3);

    void onFollowedStateChanged();

    void addFragmentToActivity(com.vivo.news.follow.FollowedUpsActivity arg0, com.vivo.browser.ui.module.follow.recommend.RecommendUpsFragment arg1, int arg2, int arg3);
}
