/*
 * Hosts the immersive feed opened from a push link or from another screen's extras.
 * parseIntentData reads videoId and from, either from the URI path and its direct flag or from the
 * video_id, from and search_detail extras. initData requests recommendations for that id through
 * ImmersiveRepository and shows a lazily inflated loading view. The ViewCallback methods then hide
 * that view, store the list in ImmersiveVideoManager and add a load-more or a plain fragment
 * depending on hasMore. A delayed handler task resets the status bar whenever fragments are
 * popped.
 */
package com.vivo.video.online.shortvideo.immersive.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewStub;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.ViewUpdater;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.utils.AnimationUtils2;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoDetailFragment;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;
import com.vivo.video.online.shortvideo.immersive.ImmersiveVideoManager;
import com.vivo.video.online.shortvideo.immersive.model.ImmersiveRepository;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.shortvideo.R;

import java.util.List;

@ReportClassDescription(author = "lihua", classType = ClassType.ACTIVITY, description = "从push进入的短视频沉浸式连播页")
public class PushImmersiveActivity extends BaseActivity
        implements ModelContract.ViewCallback<ShortRecommendVideoListOutput> {
    protected String videoId;
    /**
     * 1 when opened by a link with direct=true, 2 for any other link, otherwise the value the
     * extras carry. A value of 2 changes how back is handled.
     */
    protected int from;
    protected PushImmersiveFragment lastFragment;
    protected PushImmersiveLoadMoreFragment moreFragment;
    protected FragmentManager fragmentManager;

    private ViewStub loadingStub;
    private View loadingView;
    /**
     * Item passed in the search_detail extra. It is placed at the front of the loaded list.
     */
    private OnlineVideo searchVideo;
    /**
     * Set from the response. It stays false after an error, which selects the plain fragment.
     */
    private boolean hasMore = false;
    protected ModelContract.LoadCallback<RecommendVideoInput> presenter;
    private Handler handler = new Handler();

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        parseIntent();
    }

    protected void parseIntent() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        Bundle bundle = intent.getExtras();
        if (uri != null) {
            Logger.info("PushImmersiveActivity", "uri: " + uri.toString());
            List<String> pathSegments = uri.getPathSegments();
            // Only the first path segment is used as the video id. A link with no path leaves
            // videoId unset.
            if (pathSegments != null && pathSegments.size() > 0) {
                videoId = pathSegments.get(0);
            }
            if (getBooleanParam(uri, "direct", false)) {
                from = 1;
            } else {
                from = 2;
            }
        } else if (bundle != null) {
            videoId = bundle.getString("video_id");
            from = bundle.getInt("from");
            searchVideo = bundle.getParcelable("search_detail");
        } else {
            return;
        }
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        loadingStub = findViewById(R.id.immersive_refresh);
        // The layout must be set before the stub is inflated. showLoading inflates it on first use
        // only.
        loadingStub.setLayoutResource(R.layout.lib_loading_view);
        setupStatusBar();

    }

    @Override
    protected void initData() {
        super.initData();
        // This activity is passed as the view callback, and the results arrive in onSuccess4 or
        // onError below.
        presenter = new BaseModel<>(this, ImmersiveRepository.create());
        RecommendVideoInput input = new RecommendVideoInput(videoId, String.valueOf(1));
        presenter.refreshData(input, 1);
        showLoading();
    }

    @Override
    protected boolean usesCustomStatusBar() {
        return false;
    }

    protected void showLoading() {
        if (loadingView == null) {
            loadingView = loadingStub.inflate();
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    private void initErrorPage() {
        if (loadingView == null) {
            return;
        }
        // Only hides the loading view. If it was never inflated, there is nothing to hide.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.short_video_seamless_activity;
    }

    @Override
    public void onSuccess4(ShortRecommendVideoListOutput output, int tag) {
        initErrorPage();
        List<OnlineVideo> list = VideoFormat.parseVideoList(output.getVideos(), -1, 1);
        if (list != null) {
            if (searchVideo != null) {
                // The search item is prepended only when parsing produced a list. A null list is
                // stored as it is.
                list.add(0, searchVideo);
            }
        }
        hasMore = output.hasMore;
        // The shared list is set before the fragment is created, so ImmersiveVideoManager already
        // holds the videos when the fragment is added.
        ImmersiveVideoManager.getInstance().setVideos(list);
        showResultFragment();
    }

    @Override
    public void onError(int tag, NetException e) {
        initErrorPage();
        // An error still opens a result fragment, with a null list stored in
        // ImmersiveVideoManager.
        ImmersiveVideoManager.getInstance().setVideos(null);
        showResultFragment();
    }

    protected void showResultFragment() {
        Logger.debug("PushImmersiveActivity", "hasMore: " + hasMore);
        fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoId);
        bundle.putInt("from", from);
        bundle.putBoolean("has_more", hasMore);
        // Each call adds a new fragment to seamless_container. commitNowAllowingStateLoss commits
        // synchronously and does not throw if the state was already saved.
        if (hasMore) {
            moreFragment = new PushImmersiveLoadMoreFragment();
            moreFragment.setArguments(bundle);
            fragmentManager.beginTransaction().add(R.id.seamless_container, moreFragment).commitNowAllowingStateLoss();
        } else {
            lastFragment = new PushImmersiveFragment();
            lastFragment.setArguments(bundle);
            fragmentManager.beginTransaction().add(R.id.seamless_container, lastFragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (handleBackByFragment()) {
            return;
        }
        // Before any result fragment exists, the back press is consumed and nothing happens.
        if (null == fragmentManager) {
            return;
        }
        // With a single fragment and a non-direct link, back opens the home page on tab 0 and logs
        // a trace event instead of closing this screen.
        if (fragmentManager.getFragments().size() == 1 && from == 2) {
            isContentLayoutNeeded();
            ReportFacade.onTraceDelayEvent("119|002|01|051");
            return;
        }
        superOnBackPressed();
    }

    private void isContentLayoutNeeded() {
        Bundle bundle = new Bundle();
        bundle.putInt("home_enter_tab", 0);
        RouteDispatcher.routeWithExtra(this, LinkConstants.homePageUrl, bundle);
    }

    public boolean getBooleanParam(Uri uri, String key, boolean value) {
        try {
            // Boolean.parseBoolean returns false for a missing key. The passed default therefore
            // survives only when getQueryParameter throws, as it does for a non-hierarchical URI.
            String s = uri.getQueryParameter(key);
            value = Boolean.parseBoolean(s);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return value;
    }

    @Override
    public boolean isAlive() {
        // Reports the activity as alive until finish() has been called.
        return !isFinishing();
    }

    @Override
    public void setLoading(boolean isLoading, int tag) {
        ViewUpdater.updateLoadingState(this, isLoading, tag);
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isBackStackListenerEnabled() {
        return true;
    }

    @Override
    protected void onFragmentStackRemove(int count) {
        super.onFragmentStackRemove(count);
        // The check runs 50 ms after the stack change. A visible detail fragment gets the default
        // status bar, and anything else gets the immersive one.
        handler.postDelayed(() -> {
            if (AnimationUtils2.getVisibleFragment(getSupportFragmentManager()) instanceof ShortVideoDetailFragment) {
                StatusBarUtils.setStatusBarDefault(this);
            } else {
                setupStatusBar();
            }
        }, 50);
    }

    public void setupStatusBar() {
        // The color is applied before the immersive flags. The initial layout and non-detail
        // fragments both use this setup.
        StatusBarUtils.setStatusBarColor3(this, ResourceUtils.getColor(R.color.seamless_video_item_bottom_view_bg));
        ImmersiveUtils.applyImmersive(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending status-bar task so it cannot run on a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
