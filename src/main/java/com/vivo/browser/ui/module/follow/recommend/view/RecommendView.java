/*
 * FollowView plus showRecommendUps, which RecommendPresenterImpl calls outside the browser app.
 */
package com.vivo.browser.ui.module.follow.recommend.view;

import com.vivo.browser.ui.module.follow.bean.UpInfo;

import java.util.List;

public interface RecommendView extends FollowView {
    void showRecommendUps(List<UpInfo> upInfos);
}
