/*
 * Hosts the "my follow" screen: after the base setup it shows the status bar view in light style
 * below API 23, then adds the followed-authors fragment into following_detail_layout through a
 * FollowFragmentLauncher.
 */
package com.vivo.news.follow;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.home.R;

@Route(path = "/home/followActivity")
public class MyFollowActivity extends BaseActivity {

    private FollowFragmentLauncher followedFragment;
    private boolean legacySdk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        legacySdk = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;

        super.onCreate(savedInstanceState);

        if (legacySdk && statusBarView != null) {
            statusBarView.setVisibility(View.VISIBLE);
            StatusBarUtils.setStatusBarLight(this);
        }

        // The fragment is added only when none tagged "my_followed_detail_frag" exists, so a
        // fragment the FragmentManager restores after recreation is not added twice.
        if(((BaseActivity)this).getSupportFragmentManager().findFragmentByTag("my_followed_detail_frag") == null) {
            followedFragment = new FollowFragmentLauncher(R.id.following_detail_layout);
            followedFragment.showFragment(this, "my_followed_detail_frag");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
