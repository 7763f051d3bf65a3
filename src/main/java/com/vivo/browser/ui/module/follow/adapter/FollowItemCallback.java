package com.vivo.browser.ui.module.follow.adapter;

public interface FollowItemCallback {
    void onHistoryClick();
}
