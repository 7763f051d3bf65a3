/*
 * Shows a tapped video followed by recommended videos in an immersive, full-screen list that can
 * page. newInstance packs the video, category and entry type into arguments, and parseIntentData
 * unpacks them. initData then requests three recommendations for that video through this class's
 * own refresh and load-more loaders over PushImmersiveRepository. The tapped video is placed first
 * whether the request succeeds or fails. Immersive mode is set up on view creation, resume, window
 * focus, back-stack removal and an exit_full_screen event, and cleared when the view is destroyed
 * or a fragment is added to the stack.
 */
package com.vivo.video.online.shortvideo.immersive.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.ui.view.StatusBarView;
import com.vivo.video.baselibrary.utils.AnimationUtils2;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.HoleScreenUtil;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;
import com.vivo.video.online.shortvideo.immersive.model.PushImmersiveRepository;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortImmersiveRecommendFragment extends PushImmersiveLoadMoreFragment
        implements ViewTreeObserver.OnWindowFocusChangeListener {

    /**
     * The entry video. initData and both first-page handlers use it, so it must be present in the
     * arguments.
     */
    private OnlineVideo video;
    private View rootView5;
    /**
     * Page counter for this class's loadMore, separate from the parent's private page. It is never
     * lowered on failure.
     */
    private int page2 = 1;

    /**
     * These loaders serve this class in place of the parent's. The parent's private loaders stay
     * unset because initData is overridden.
     */
    private ModelContract.LoadCallback<RecommendVideoInput> refreshLoader;
    private ModelContract.LoadCallback<RecommendVideoInput> loadMoreLoader;

    public static ShortImmersiveRecommendFragment newInstance(OnlineVideo video, Integer categoryType, Integer shadowFrom) {
        ShortImmersiveRecommendFragment fragment = new ShortImmersiveRecommendFragment();
        Bundle args = new Bundle();
        args.putParcelable("short_detail_recommend_key", video);
        // The key spelling categoty_id must match the one read in parseIntentData.
        args.putInt("categoty_id", categoryType);
        args.putInt("from", shadowFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.short_vidleo_detail_immersive_fragment;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        ((StatusBarView) findView(com.vivo.video.online.R.id.status_view)).setShowGrayBar(!CurvedScreenUtil.isFeatureSupportedInt() && !HoleScreenUtil.isHoleScreen());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            ImmersiveUtils.setupImmersive(getActivity());
        }
        rootView5 = findView(R.id.short_immersive_root);
        // The focus listener exists only while the root view is attached. On detach, the attach
        // listener removes itself, the focus listener is removed and pending handler work is
        // cleared.
        rootView5.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                rootView5.getViewTreeObserver().addOnWindowFocusChangeListener(ShortImmersiveRecommendFragment.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                rootView5.removeOnAttachStateChangeListener(this);
                rootView5.getViewTreeObserver().removeOnWindowFocusChangeListener(ShortImmersiveRecommendFragment.this);
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Override
    protected void parseIntentData() {
        Bundle extras = getArguments();
        if (extras == null) {
            return;
        }
        video = (OnlineVideo) extras.getParcelable("short_detail_recommend_key");
        // categoryId is later sent as part of the recommendation request.
        categoryId = extras.getInt("categoty_id");

        fromType = extras.getInt("from");

        // videoId is taken from the video only when one was passed.
        if (video != null) {
            videoId = video.getVideoId();
        }
    }

    @Override
    protected void initData() {
        refreshLoader = new BaseModel<>(new ViewCallbackProxy<>(this::onFirstPageLoaded, this::onFirstPageError,
                this::isActive), PushImmersiveRepository.create());
        loadMoreLoader = new BaseModel<>(new ViewCallbackProxy<>(this::onLoadMoreLoaded, this::onLoadMoreError,
                this::isActive), PushImmersiveRepository.create());
        loadMoreAdapter.setOnLoadMoreListener(this);
        // The request starts here, not in loadData. It asks for 3 items and wants big
        // pictures unless the host is news. video must be non-null at this point.
        if (recommendInput == null) {
            boolean needBigPic = !HostApp.isNews();
            recommendInput = new RecommendVideoInput(
                    video.getVideoId(), needBigPic, false,
                    3, categoryId, String.valueOf(1));
        }
        refreshLoader.refreshData(recommendInput, 1);
        showRefreshPage();
    }

    @Override
    protected void onFirstPageLoaded(ShortRecommendVideoListOutput bean, int flag) {
        // There is no empty-list check: zero recommendations still give a one-item list holding
        // the tapped video.
        onFinishLoad();
        List<OnlineVideo> recommendVideoList = VideoFormat.parseVideoList(bean.getVideos(), -1, 1);//视频列表
        recommendVideoList.add(0, video);
        immersiveAdapter.setData(recommendVideoList);
        loadMoreAdapter.replaceData(recommendVideoList);
        onFinish();
    }

    @Override
    protected void onFirstPageError(int code, NetException ex) {
        // A failed request shows the tapped video alone instead of an error page, then continues
        // to onFinish.
        List<OnlineVideo> recommendVideoList = new ArrayList<>();
        recommendVideoList.add(video);
        immersiveAdapter.setData(recommendVideoList);
        loadMoreAdapter.replaceData(recommendVideoList);
        onFinish();
    }

    @Override
    protected void onLoadMoreLoaded(ShortRecommendVideoListOutput output, int flag) {
        List<OnlineVideo> videoList = VideoFormat.parseVideoList(output.getVideos(), -1, 1);//视频列表
        // An empty page shows the no-more message and resizes the footer; page2 keeps its value,
        // so the next pull asks for the following page.
        if (videoList.size() == 0) {
            //没有加载到推荐视频
            loadMoreAdapter.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
            loadMoreAdapter.notifyDataSetChanged();
            resetFooterMargin();
            return;
        }
        loadMoreAdapter.appendData(videoList, null);
        recyclerView.smoothScrollBy(0, 1);
    }

    @Override
    protected void onLoadMoreError(int code, NetException ex) {
        // page2 is not decremented here, so a later load-more asks for the page after the failed
        // one.
        loadMoreAdapter.showLoadFailed();
    }

    @Override
    public void onLoadMore(int currentPage) {
        // The wrapper's currentPage is ignored in favor of page2.
        loadMore();
    }

    @Override
    protected void loadMore() {
        // There is no hasMore check, so every call raises page2 and sends a request; the first
        // call sends refresh count 2. recommendInput must already exist, which initData ensures.
        page2++;
        recommendInput.setRefreshCount(String.valueOf(page2));
        loadMoreLoader.refreshData(recommendInput, 1);
    }

    @Override
    public void onBack() {
        // Unlike the parent, fromType does not change the back behavior here.
        if (getActivity() == null) {
            return;
        }
        getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        // Up to KITKAT the status bar is made transparent; above KITKAT and below M it is set
        // immersive; on M and later neither happens. Immersive mode is applied in every case.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.enableTransparentStatusBar(getActivity());
        } else if (getActivity() != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtils.setImmersiveStatusBar(getActivity());
        }
        ImmersiveUtils.applyImmersive(getActivity());
    }

    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() == null) {
            return;
        }
        // Restores the default status bar and leaves immersive mode when the view is torn down.
        StatusBarUtils.setStatusBarDefault(getActivity());
        ImmersiveUtils.clearImmersive(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The light status bar is restored on destroy only below LOLLIPOP.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setLightStatusBarOnly(getActivity());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Immersive mode is re-entered only when this type is the top fragment, so focus
            // gained under another fragment changes nothing.
            Fragment fragment = AnimationUtils2.getTopFragment(getFragmentManager());
            if (fragment == null) {
                return;
            }
            if (fragment instanceof ShortImmersiveRecommendFragment) {
                ImmersiveUtils.setupImmersive(getActivity());
            }
        }
    }

    @Override
    public void onFragmentStackRemove() {
        super.onFragmentStackRemove();
        Logger.d("ShortImmersiveDetailRecommendFragment", "stackCount: " + getLastBackStackCount());
        // Immersive mode is reapplied only when the last back-stack count is nonzero; at zero it
        // is left as is.
        if (getLastBackStackCount() != 0) {
            ImmersiveUtils.setupImmersive(getActivity());
        }
    }

    @Override
    public void onFragmentStackAdd() {
        super.onFragmentStackAdd();
        // Leaves immersive mode whenever a fragment is added to the stack; onFragmentStackRemove
        // may restore it later.
        ImmersiveUtils.clearImmersive(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.equals(message, "exit_full_screen")) {
            ImmersiveUtils.setupImmersive(getActivity());
        }
    }
}
