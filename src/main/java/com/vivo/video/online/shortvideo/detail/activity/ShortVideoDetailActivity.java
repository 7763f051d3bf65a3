/*
 * Hosts one short-video detail fragment, configured from the launching intent. handleIntent reads
 * either a data URI (a video id path plus query params) or the intent extras into fields, and
 * closes the screen when no video id results. initContentView then turns those fields into a
 * ShortVideoDetailPageItem and adds a ShortVideoDetailFragment variant chosen by fromSource. Back
 * presses go to the fragment first, and orientation is held to portrait unless a
 * FullScreenFragment is attached.
 */
package com.vivo.video.online.shortvideo.detail.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoDetailFragment;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoFullScreenFragment;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;
import com.vivo.video.online.shortvideo.navigation.ShortVideoNavigator;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.fullscreen.FullScreenFragment;
import com.vivo.video.player.utils.ScreenUtils;

import java.util.List;

/**
 * 承载短视频fragment的短视频的activity
 */
@ReportClassDescription(classType = ClassType.ACTIVITY,
        description = "承载短视频fragment的短视频的activity")
public class ShortVideoDetailActivity extends BaseActivity {
    private static final String TAG = "ShortVideoDetailActivity";

    private String videoId;

    /**
     * Source code of the launch; 3 is also the default when a data URI has no "from" param, while
     * a missing "from" extra yields 0.
     */
    int fromSource = 3;

    private String cover;

    /**
     * When true, initContentView forces sensor landscape and passes the flag on to the source-4
     * fragment.
     */
    private boolean fullScreen = false;
    private boolean backToHome = false;

    private int liked = 0;
    private String commentId;
    private String replyId;

    private ShortVideoDetailPageItem pageItem;

    /**
     * Set from restoreViewState when a saved Bundle exists, so initContentView adds no second
     * fragment on top of the restored one.
     */
    private boolean recreated = false;
    private String toReplyId;
    private boolean fromPush = false;
    private int type = 1;
    private int interactType;
    private boolean commentIcon = false;
    private boolean autoPopComment;

    /**
     * Parcelable video from the "detail_data" extra; when present its id replaces any "video_id"
     * extra.
     */
    private OnlineVideo detailData;

    @Override
    protected int getLayoutId() {
        return R.layout.short_video_detail_actvivity;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        // Null makes handleIntent fall back to getIntent(), the intent that created the activity.
        handleIntent((Intent) null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-parses into the same fields; initContentView is not called here, so no
        // new fragment is added.
        handleIntent(intent);
    }

    @Override
    protected void restoreViewState(Bundle extras) {
        super.restoreViewState(extras);
        recreated = extras != null;
    }

    //处理intent数据
    private void handleIntent(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        // Cleared first so a video from an earlier intent cannot supply the id for this one.
        detailData = null;
        // A data URI takes priority, and extras are read only when there is no URI at all.
        if (!parseDataUri(intent)) {
            readExtras(intent);
        }
        if (null != detailData) {
            videoId = detailData.getVideoId();
        }
        // No usable id, e.g. a URI with an empty path and no earlier id, closes the activity
        // before any fragment is built.
        if (TextUtils.isEmpty(videoId)) {
            finish();
            return;
        }
        // Opened through the deep link of the short video detail page
        if (intent.getData() != null
                && TextUtils.equals(intent.getData().getScheme(),
                getString(R.string.lib_deep_link_scheme))
                && TextUtils.equals(intent.getData().getHost(),
                "short_video_detail")) {
            // Only a URI whose scheme equals lib_deep_link_scheme and whose host is
            // "short_video_detail" counts as a push launch.
            fromPush = true;
        }
        Logger.info(TAG, "mIsFromPush=" + fromPush);
        Logger.info(TAG, "Video id = " + videoId + "; from = " + fromSource);

    }
    //解析uri数据
    private boolean parseDataUri(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            List<String> segments = uri.getPathSegments();
            if (null != segments && segments.size() > 0) {
                videoId = segments.get(0);
                fromSource = UriUtils.getIntParam(uri, "from", 3);

                // The "liked" param is read only in the music host app; elsewhere liked keeps its
                // current value.
                if (HostApp.isMusic()) {
                    liked = UriUtils.getIntParam(uri, "liked", 0);
                }
            }
            // Returns true for any non-null URI, even one with no path segments, so extras are
            // then ignored.
            return true;
        }
        return false;

    }

    private void readExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (null == extras) {
            return;
        }
        commentIcon = extras.getBoolean("comment_icon_key");
        // getInt without a default, so a launch lacking "from" gives fromSource 0 and takes the
        // default fragment branch.
        fromSource = extras.getInt("from");
        videoId = extras.getString("video_id");
        fullScreen = extras.getBoolean("is_full_screen", false);
        backToHome = extras.getBoolean("is_back_to_home", false);
        detailData = extras.getParcelable("detail_data");
        liked = extras.getInt("liked", 0);
        cover = extras.getString("cover");
        commentId = extras.getString("comment_id");
        replyId = extras.getString("reply_id");
        toReplyId = extras.getString("to_reply_id");
        interactType = extras.getInt("interact_type");
        autoPopComment = extras.getBoolean("auto_pop_comment_from_message");
        // Defaults to 1 when the "type" extra is absent.
        type = extras.getInt("type", 1);
    }

    public boolean isFromPush() {
        return fromPush;
    }

    @Override
    protected boolean usesCustomStatusBar() {
        return false;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        // The fragment manager brings back added fragments from saved state, so building the page
        // item and adding again would stack a duplicate.
        if (recreated) {
            Logger.info(TAG, "Activity is recreate.");
            return;
        }

        // Source 12 is the only case whose page item also carries interact type and the comment,
        // reply and to-reply ids.
        if (fromSource == 12) {
            pageItem = new ShortVideoDetailPageItem(detailData, fromSource, cover, videoId, liked,
                    type, interactType, commentId, replyId, toReplyId);
        } else {
            pageItem = new ShortVideoDetailPageItem(detailData, fromSource, cover, videoId, liked, type);
        }

        // Full screen hides light status-bar styling and locks sensor landscape before the
        // fragment is attached.
        if (fullScreen) {
            StatusBarUtils.setLightStatusBar(this, false);
            ScreenUtils.setOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            StatusBarUtils.setStatusBarDefault(this);
        }

        // Add DetailFragment to Activity
        if (fromSource == 4) {

            pageItem.setSourceId(90099);

            ShortVideoDetailFragment fragment = ShortVideoDetailFragment.newInstance(pageItem, new int[]{0, 0}, fromSource,
                    false, false, 1, fullScreen, backToHome, 0);
            // commitAllowingStateLoss lets the add go through even if state was already saved,
            // rather than throwing.
            getSupportFragmentManager().beginTransaction().add(R.id.detail_container, fragment).commitAllowingStateLoss();

        } else if(fromSource == 12) {
            // Here autoPopComment fills the argument slot that the default branch fills with
            // commentIcon.
            ShortVideoDetailFragment fragment = ShortVideoDetailFragment.newInstance(pageItem, new int[]{0, 0}, fromSource,
                    autoPopComment, false);
            getSupportFragmentManager().beginTransaction().add(R.id.detail_container, fragment).commitAllowingStateLoss();
        } else {
            ShortVideoDetailFragment fragment = ShortVideoDetailFragment.newInstance(pageItem, new int[]{0, 0}, fromSource,
                    commentIcon, false, 1, false);
            getSupportFragmentManager().beginTransaction().add(R.id.detail_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Looks up a full-screen fragment left over from before recreation by its tag.
        ShortVideoFullScreenFragment fullScreenFragment = (ShortVideoFullScreenFragment) getSupportFragmentManager()
                .findFragmentByTag("full_screen_fragment_tag");

        if (fullScreenFragment != null) {
            Logger.info(TAG, "Full screen was added, remove it.");
            try {
                // Pops the top back-stack entry to drop it; any exception is only logged so
                // restoring continues.
                getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                Logger.error(TAG, "Remove full screen");
            }
        }
    }

    @Override
    public void onBackPressed() {

        // The fragment gets the first chance, e.g. to leave full screen or close comments; only if
        // it declines does the activity exit.
        boolean handled = handleBackByFragment();

        if (!handled) {

            if (backToHome) {
                // Home is opened before the activity finishes, so the user lands there and not on
                // the caller.
                openHomePage();
            }

            superOnBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isFullScreenShow = false;//当前全屏fragment是否加载
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof FullScreenFragment) {
                isFullScreenShow = true;
            }
        }
        // Portrait is forced on any configuration change unless a FullScreenFragment is attached,
        // so rotation stays with the full-screen player.
        if (!isFullScreenShow) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if(HostApp.isMusic()){
            // In the music host app the immersive layout is refreshed after each configuration
            // change.
            ImmersiveUtils.update(this);
        }
    }

    /**
     * Swipe-to-close is turned off while in landscape and allowed in portrait.
     */
    @Override
    protected boolean supportsSwipeBack() {
        // 横屏不侧滑关闭
        return !ScreenUtils.isLandscape(this);
    }

    private void openHomePage() {
        ShortVideoNavigator.openShortVideoHome(this);
    }
}
