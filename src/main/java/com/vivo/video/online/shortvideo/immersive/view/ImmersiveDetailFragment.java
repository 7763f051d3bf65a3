/*
 * Immersive detail screen for one related video. The arguments carry the video, the category and
 * the origin, and initData requests one page of recommendations for that video. The list shows the
 * related video first, then the results, or the related video alone when the request fails or
 * returns nothing. The rest keeps the window immersive: status bar and immersive mode are
 * reapplied on resume, on regaining focus while on top, after a stacked fragment is removed and on
 * an exit_full_screen event, and undone when a fragment is pushed on top or the view is destroyed.
 */
package com.vivo.video.online.shortvideo.immersive.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.ui.view.StatusBarView;
import com.vivo.video.baselibrary.utils.AnimationUtils2;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.HoleScreenUtil;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;
import com.vivo.video.online.shortvideo.immersive.model.ImmersiveVideoDataSource;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImmersiveDetailFragment extends PushImmersiveFragment implements ViewTreeObserver.OnWindowFocusChangeListener {
    private OnlineVideo relativeVideo;

    private View rootView;

    /**
     * Both Integers must be non-null, since they unbox into putInt.
     */
    public static ImmersiveDetailFragment newInstance(OnlineVideo video, Integer categoryId,
                                                      Integer fromType) {
        ImmersiveDetailFragment fragment = new ImmersiveDetailFragment();
        Bundle bundle = new Bundle();
        // parseIntentData reads these keys back exactly as spelled here.
        bundle.putParcelable("short_detail_releative_key", video);
        bundle.putInt("categoty_id", categoryId);
        bundle.putInt("from", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.short_vidleo_detail_immersive_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void parseIntentData() {
        Bundle bundle = getArguments();
        // Without arguments nothing is read and categoryId stays -1.
        if (bundle == null) {
            return;
        }
        relativeVideo = bundle.getParcelable("short_detail_releative_key");
        categoryId = bundle.getInt("categoty_id");
        fromType = bundle.getInt("from");
        if (null != relativeVideo) {
            // The inherited videoId is set only when a video was passed.
            videoId = relativeVideo.getVideoId();
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        StatusBarView statusBarView = (StatusBarView) findView(com.vivo.video.online.R.id.status_view);
        // The gray bar shows only on screens without curved or hole features, matching the branch
        // in updateStatusBar.
        statusBarView.setShowGrayBar(!CurvedScreenUtil.isFeatureSupportedInt() && !HoleScreenUtil.isHoleScreen());
        // Above KitKat the status bar is styled now; on KitKat and below, onResume defers it until
        // the enter animation's duration has passed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            updateStatusBar();
        }
        rootView = findView(R.id.short_immersive_root);
        // The focus listener lives while the view is attached. On detach, this listener, the focus
        // listener and the handler's pending work are all removed, so no queued status-bar
        // runnable runs afterwards.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                rootView.getViewTreeObserver().addOnWindowFocusChangeListener(ImmersiveDetailFragment.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                rootView.removeOnAttachStateChangeListener(this);
                rootView.getViewTreeObserver().removeOnWindowFocusChangeListener(ImmersiveDetailFragment.this);
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Override
    protected void initData() {
        // Results come back through onFirstPageLoaded and onFirstPageError, with isActive handed
        // in as the third callback.
        refreshLoader = new BaseModel<>(
                new ViewCallbackProxy<>(
                        this::onFirstPageLoaded,
                        this::onFirstPageError,
                        this::isActive
                ),
                ImmersiveVideoDataSource.create()
        );
        // The flag passed as isNews is the inverse of HostApp.isNews().
        boolean isNews = !HostApp.isNews();
        RecommendVideoInput input = new RecommendVideoInput(relativeVideo.getVideoId(),
                isNews, false, 2, categoryId, String.valueOf(1));
        refreshLoader.refreshData(input, 1);
        showRefreshPage();
    }

    @Override
    protected void onFirstPageLoaded(ShortRecommendVideoListOutput output, int pageIndex) {
        onFinishLoad();
        List<OnlineVideo> videoList = VideoFormat.parseVideoList(output.getVideos(), -1, 1);
        // An empty or unparsable page is handled as an error, which still shows the related video
        // alone.
        if (videoList == null || videoList.size() == 0) {
            onFirstPageError(-1, null);
            return;
        }
        // The related video goes to index 0; the play manager and the adapter get the same list so
        // their positions stay aligned.
        videoList.add(0, relativeVideo);
        playManager.addVideos(videoList);
        loadMoreAdapter.replaceData(videoList);
        onFinish();
    }

    @Override
    protected void onFirstPageError(int page, NetException ex) {
        List<OnlineVideo> videoList = new ArrayList<>();
        // Same single-item list on failure, so the screen always has the related video to play.
        videoList.add(0, relativeVideo);
        playManager.addVideos(videoList);
        loadMoreAdapter.replaceData(videoList);
        onFinish();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        // KitKat and below wait for the slide-in animation. From Lollipop up to, but not
        // including, M the immersive status bar is set at once. M and later rely on immersive mode
        // alone here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            postWindowStyleUpdate();
        } else {
            if (getActivity() != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                StatusBarUtils.setImmersiveStatusBar(getActivity());
            }
        }
        ImmersiveUtils.enterImmersive(getActivity());
    }

    protected boolean isImmersiveStyle() {
        return true;
    }

    @Override
    public void onBack() {
        if (getActivity() == null) {
            return;
        }
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // After the base teardown, the default status bar is restored and immersive mode is left.
        super.onDestroyView();
        if (getActivity() == null) {
            return;
        }
        StatusBarUtils.setStatusBarDefault(getActivity());
        ImmersiveUtils.exitImmersive(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Below Lollipop, only the light status bar is restored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setLightStatusBarOnly(getActivity());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regained focus restyles only while an ImmersiveDetailFragment is the top fragment of
        // this manager.
        if (hasFocus) {
            Fragment fragment = AnimationUtils2.getTopFragment(getFragmentManager());
            if (fragment == null) {
                return;
            }
            if (fragment instanceof ImmersiveDetailFragment) {
                updateStatusBar();
            }
        }
    }

    @Override
    public void onFragmentStackRemove() {
        super.onFragmentStackRemove();
        // When getLastBackStackCount() reports 0 no styling is applied; otherwise this screen is
        // showing again and the status bar is reapplied.
        if (getLastBackStackCount() == 0) {
            return;
        }
        updateStatusBar();
    }

    @Override
    public void onFragmentStackAdd() {
        super.onFragmentStackAdd();
        // A fragment pushed on top leaves immersive mode; onFragmentStackRemove re-enters it
        // through updateStatusBar.
        ImmersiveUtils.exitImmersive(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (getActivity() == null) {
            return;
        }
        if (!TextUtils.equals(action, "exit_full_screen")) {
            return;
        }
        updateStatusBar();
    }
}
