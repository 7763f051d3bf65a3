/*
 * Full-screen activity that hosts VerticalBubbleSurfaceFragment for one video. It builds the
 * fragment's SmallVideoDetailPageItem from either two deep-link path segments or the extras that
 * launch writes. initContentView adds the fragment once. onNewIntent stores the new intent, parses
 * it again, and replaces the fragment. The time between onStart and onStop is reported as a
 * detail-page exposure duration.
 */
package com.vivo.video.online.bubble;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.SmallVideoConstant;

import java.util.List;

@ReportClassDescription(classType = ClassType.ACTIVITY, description = "竖版泡个面")
public class VerticalBubbleActivity extends BaseActivity {

    /**
     * Rebuilt on every parseIntentData call and handed to the fragment through bindCover.
     */
    private SmallVideoDetailPageItem detailItem;
    private boolean reopened;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vertical_bubble_surface_fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Set when an existing instance is reordered to the front; finish then moves the task
        // forward, and the flag is never cleared.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            reopened = true;
        }

        // setIntent must come first, or parseIntentData would read the old intent through
        // getIntent.
        setIntent(intent);
        parseIntentData();
        detailItem.setPageType(detailItem.getPageType());

        StatusBarUtils.setStatusBarLightMode(this, false);
        // replace drops the previous fragment. commitAllowingStateLoss avoids an exception if the
        // state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_container, VerticalBubbleSurfaceFragment.bindCover(detailItem))
                .commitAllowingStateLoss();
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();

        // Each parse starts from a fresh item whose video type is fixed at 4.
        detailItem = new SmallVideoDetailPageItem();
        detailItem.setVideoType(4);

        Uri data = getIntent().getData();
        if (data != null) {
            List<String> paths = data.getPathSegments();

            // A deep link needs at least two non-empty path segments. For example, the path
            // /abc/xyz gives raw id "abc" and passes "xyz" to setVideoUrl. The "from" query
            // parameter defaults to 3 when absent. The early return means the extras are not read.
            if (paths != null && paths.size() > 1
                    && !TextUtils.isEmpty(paths.get(0))
                    && !TextUtils.isEmpty(paths.get(1))) {
                detailItem.setRawVideoId(paths.get(0));
                detailItem.setPageType(UriUtils.getIntParam(data, "from", 3));
                detailItem.setVideoUrl(paths.get(1));
                return;
            }
        }

        // Otherwise it falls back to the extras; with no bundle, the item keeps only its video
        // type.
        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            return;
        }

        if (bundle.getParcelable("detail_args_key") != null) {
            detailItem.setVideo((OnlineVideo) bundle.getParcelable("detail_args_key"));
        }
        detailItem.setRawVideoId(bundle.getString("video_id"));
        // The key mapping runs as follows: "from" is read with getInt, so it is 0 if absent.
        // "liked" goes to setWidth, "cover" to setSourceTag, and "topic_id" to setVideoUrl. launch
        // writes no "cover" extra, so that value is null on that path.
        detailItem.setPageType(bundle.getInt("from"));
        detailItem.setWidth(bundle.getInt("liked", 0));
        detailItem.setSourceTag(bundle.getString("cover"));
        detailItem.setVideoUrl(bundle.getString("topic_id"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Immersive mode is applied again on every resume.
        ImmersiveUtils.enableImmersive(this);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        StatusBarUtils.setStatusBarLightMode(this, false);
        // Uses add because no fragment exists yet; onNewIntent uses replace for later intents.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.detail_container, VerticalBubbleSurfaceFragment.bindCover(detailItem))
                .commitAllowingStateLoss();
    }

    /**
     * video must not be null, because its getters are called directly. When options is given, for
     * example an animation bundle, it goes to the two-argument startActivity.
     */
    public static void launch(Context context, OnlineVideo video, int from, Bundle options) {
        Intent intent = new Intent(context, VerticalBubbleActivity.class);
        intent.putExtra("detail_args_key", video);
        intent.putExtra("video_id", video.getVideoId());
        intent.putExtra("from", from);
        intent.putExtra("liked", video.getUserLiked());
        intent.putExtra("topic_id", video.getAlbumId());

        if (options == null) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent, options);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (reopened) {
            ActivityUtils.moveTaskToFrontIfNeeded(this);
        }
    }

    @Override
    protected boolean usesCustomStatusBar() {
        return false;
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    /**
     * Set in onStart; onStop reports the milliseconds elapsed since then.
     */
    private long startTime;

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Example: starting at 1000 ms and stopping at 4500 ms reports a duration of 3500 with
        // type 2.
        long duration = System.currentTimeMillis() - startTime;
        ReportFacade.onTraceDelayEvent(SmallVideoConstant.EVENT_DETAIL_PAGE_EXPOSURE,
                new ReportDurationBean(duration, 2));
    }
}
