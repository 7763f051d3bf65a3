/*
 * Presenter for recommended ups: adds showRecommendUps and four result callbacks, each defaulting
 * to an empty body that RecommendPresenterImpl overrides.
 */
package com.vivo.browser.ui.module.follow.presenter;

import com.vivo.browser.ui.module.follow.bean.UpInfo;

import java.util.List;

public interface RecommendPresenter extends FollowPresenter {
    void showRecommendUps(List<UpInfo> upInfos);

    default void onLoadError() {
    }

    default void onEmptyPage() {
    }

    default void onNoMoreData() {
    }

    default void onNoRecommend() {
    }
}
