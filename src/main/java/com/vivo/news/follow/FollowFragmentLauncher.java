/*
 * Builds a RecommendTabFragment for a given container, reporting a follow-page entry as it does.
 * It then adds the fragment to an activity with a new FollowActionHandler as its callback.
 */
package com.vivo.news.follow;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.vivo.browser.ui.module.follow.base.FollowFragmentArgs;
import com.vivo.browser.ui.module.follow.base.FollowUiFragment;
import com.vivo.browser.ui.module.follow.recommend2.RecommendTabFragment;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;

public class FollowFragmentLauncher {
    private FollowUiFragment fragment;
    private int containerId;

    public FollowFragmentLauncher(int containerId) {
        // containerId has to be set before createFragment runs, because the fragment's arguments
        // are built from it. The fragment, and its entry report, are created at construction.
        this.containerId = containerId;
        this.fragment = createFragment();
    }

    private FollowUiFragment createFragment() {
        // Every fragment built reports an entry to the follow page, not one from a comment.
        UpsReportUtils.reportFollowPageEnter(false);
        FollowUiFragment fragment = new RecommendTabFragment();
        Bundle bundle = FollowFragmentArgs.createArguments(containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void showFragment(Activity activity, String tag) {
        // Adds the fragment without a back stack entry, under the given tag, using
        // commitAllowingStateLoss. The activity must be a FragmentActivity.
        fragment.setCallback(new FollowActionHandler());
        FragmentManager fragmentManager;
        fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, fragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

}
