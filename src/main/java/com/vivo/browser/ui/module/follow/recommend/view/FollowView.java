/*
 * View contract both follow lists share: show ups, toggle loading, show empty, error or
 * login-prompt states.
 */
package com.vivo.browser.ui.module.follow.recommend.view;

import com.vivo.browser.ui.module.follow.bean.UpInfo;

import java.util.List;

public interface FollowView {
    void showUps(List<UpInfo> upInfos);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showError();

    void showLoginPrompt();
}
