/*
 * Presenter for the followed-ups list: adds showUps and three load-result callbacks whose defaults
 * do nothing.
 */
package com.vivo.browser.ui.module.follow.presenter;

import com.vivo.browser.ui.module.follow.bean.UpInfo;

import java.util.List;

public interface FollowedUpPresenter extends FollowPresenter {
    void showUps(List<UpInfo> upInfos);

    default void onLoginExpired() {
    }

    default void onLoadError() {
    }

    default void onNoData() {
    }
}
