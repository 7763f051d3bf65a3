package com.vivo.browser.ui.module.follow.base.FollowFragmentContract;

public interface FollowFragmentCallback {
}
