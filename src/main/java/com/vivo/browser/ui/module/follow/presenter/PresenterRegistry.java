/*
 * Static presenter hooks; register, unregister and bind all have empty bodies, so calls change
 * nothing.
 */
package com.vivo.browser.ui.module.follow.presenter;

public abstract class PresenterRegistry {
    public static void register(FollowPresenter presenter) {
    }

    public static void unregister(FollowPresenter presenter) {
    }

    public static void bind(FollowPresenter presenter) {
    }
}
