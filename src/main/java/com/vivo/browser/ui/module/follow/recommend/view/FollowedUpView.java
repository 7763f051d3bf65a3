/*
 * Adds nothing to FollowView; FollowedUpPresenterImpl takes this type.
 */
package com.vivo.browser.ui.module.follow.recommend.view;

public interface FollowedUpView extends FollowView {
}
