/*
 * Runs the immersive continuous-play page for one topic. parseIntent reads the topic id and source
 * channel from the launch intent, and initData passes them as arguments to a single
 * CommonImmersiveFragment in the seamless container, so initData relies on parseIntentData having
 * already filled those fields. The window gets a colored status bar plus immersive mode. Whenever
 * fragments are popped, a 50 ms delayed check either restores the default status bar, if a detail
 * fragment is now on top, or reapplies the immersive setup. onDestroy drops any such pending
 * check.
 */
package com.vivo.video.online.shortvideo.immersive.commonimmersive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.FragmentUtils;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoDetailFragment;
import com.vivo.video.online.shortvideo.player.list.ShortVideoListHost;
import com.vivo.video.shortvideo.R;

@ReportClassDescription(
        author = "jdoe",
        classType = ClassType.ACTIVITY,
        description = "沉浸式连播页基类")
public class CommonImmersiveActivity extends BaseActivity implements ShortVideoListHost {

    private FragmentManager fragmentManager;
    private CommonImmersiveFragment immersiveFragment;
    /**
     * Null if the extras lack "topic_id". Empty string if only the URI is present and has no
     * topic_id parameter.
     */
    private String topicId;
    /**
     * Read from and forwarded under the "from_channel_pos" key. Stays 0 when there are no extras.
     */
    private int fromChannelId;
    private String fromChannelName;

    @Override
    protected boolean usesCustomStatusBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.short_video_seamless_activity;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        parseIntent();
    }

    /**
     * Extras win over the data URI: once any extras bundle exists, the URI is ignored even if the
     * bundle has no topic_id. With neither, all three fields keep their defaults (null, 0, null).
     */
    private void parseIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        Uri uri = intent.getData();
        if (bundle != null) {
            topicId = bundle.getString("topic_id");
            fromChannelId = bundle.getInt("from_channel_pos");
            fromChannelName = bundle.getString("from_channel");
        } else {
            if (uri != null) {
                // The third argument is the default, so a URI without a topic_id parameter gives
                // an empty string rather than null.
                topicId = UriUtils.getStringParam(uri, "topic_id", "");
            }
        }
        Logger.d("CommonImmersiveActivity", "topicID: " + topicId);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setupWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Public and called both from initContentView and from the delayed stack-change check, so the
     * immersive look can be reapplied after a detail fragment is popped.
     */
    public void setupWindow() {
        StatusBarUtils.setStatusBarColorOnly(this, ResourceUtils.getColor(R.color.seamless_video_item_bottom_view_bg));
        ImmersiveUtils.setImmersive(this);
    }

    @Override
    protected boolean isBackStackListenerEnabled() {
        return true;
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    /**
     * Created with the activity, so it posts to the thread that built the activity. Its only
     * queued work is the delayed status-bar check below.
     */
    private Handler handler = new Handler();

    @Override
    protected void onFragmentStackRemove(int fragmentCnt) {
        super.onFragmentStackRemove(fragmentCnt);
        // Restore the status bar once the fragment stack has settled
        handler.postDelayed(() -> {
            // Looks at the stack only after the 50 ms delay, not at the moment of removal. A
            // detail fragment left on top gets the default status bar instead of the immersive
            // one.
            if (FragmentUtils.findTopFragment(getSupportFragmentManager()) instanceof ShortVideoDetailFragment) {
                StatusBarUtils.setStatusBarDefault(CommonImmersiveActivity.this);
            } else {
                setupWindow();
            }
        }, 50L);
    }

    @Override
    protected void initData() {
        super.initData();
        // The keys written here must match those read in CommonImmersiveFragment.parseIntentData.
        immersiveFragment = new CommonImmersiveFragment();
        fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putInt("from_channel_pos", fromChannelId);
        bundle.putString("from_channel",fromChannelName);
        immersiveFragment.setArguments(bundle);
        // commitNowAllowingStateLoss runs the add synchronously, so the fragment is attached
        // before initData returns. It does not throw if state was already saved.
        fragmentManager.beginTransaction()
                .add(R.id.seamless_container, immersiveFragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes a status-bar check still waiting in the 50 ms window, so it cannot touch the
            // window of a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
