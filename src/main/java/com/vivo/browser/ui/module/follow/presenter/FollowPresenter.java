package com.vivo.browser.ui.module.follow.presenter;

import com.vivo.browser.ui.module.follow.bean.UpInfo;

/**
 * Lifecycle and follow actions shared by the followed and recommend presenters.
 */
public interface FollowPresenter {
    void onShow();

    void onHide();

    void refresh();

    void onAttach();

    void onDetach();

    void followUp(UpInfo info);

    /** The follow button of a list row: as followUp. */
    default void follow(UpInfo info) {
        followUp(info);
    }
}
