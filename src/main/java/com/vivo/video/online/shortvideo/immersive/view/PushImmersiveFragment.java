/*
 * Shows an immersive, auto-playing video list for users arriving from a push, with no paging.
 * initData builds a refresh loader over createModel and fills the list from ImmersiveVideoCache;
 * when the cache is empty, it shows an error page with a back handler. loadData sends a
 * RecommendVideoInput for videoId, and onFirstPageLoaded or onFirstPageError handle the reply.
 * Both successful fill paths end in onFinish, which starts exposure and playback after layout when
 * PushSeamlessSwitch is on. loadData reads videoId, which parseIntentData fills from the
 * arguments.
 */
package com.vivo.video.online.shortvideo.immersive.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewTreeObserver;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.commonconfig.switches.PushSeamlessSwitch;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;
import com.vivo.video.online.shortvideo.feeds.UploaderIconReporter;
import com.vivo.video.online.shortvideo.immersive.ImmersiveFeedsAdapter;
import com.vivo.video.online.shortvideo.immersive.ImmersiveFooterLoadMoreWrapper;
import com.vivo.video.online.shortvideo.immersive.ImmersiveVideoCache;
import com.vivo.video.online.shortvideo.immersive.NetErrorPageViewWithBack;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.shortvideo.immersive.model.ImmersiveRepository;
import com.vivo.video.online.shortvideo.immersive.scroll.FollowInterestReporter;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.immersivevideo.ImmersiveDeepReportBean;
import com.vivo.video.sdk.report.inhouse.immersivevideo.ImmersiveReportBean;
import com.vivo.video.shortvideo.R;

import java.util.List;

/**
 * 从push进入的沉浸式连播页Fragment
 * 不具有上拉加载功能
 */
@ReportClassDescription(author = "jdoe", classType = ClassType.FRAGMENT, description = "从push进入的沉浸式连播页Fragment,不具有上拉加载功能")
public class PushImmersiveFragment extends AbstractImmersiveFragment implements NetErrorPageViewWithBack.OnBackListener {

    /**
     * loading相关参数
     */
    protected String videoId;

    /**
     * Built in initData. Its replies go to onFirstPageLoaded or onFirstPageError, gated by the
     * isActive check.
     */
    protected ModelContract.LoadCallback<RecommendVideoInput> refreshLoader;

    /**
     * 其他参数
     */
    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.short_vidleo_detail_immersive_fragment_without_status_bar;
    }

    /**
     * 初始化参数
     */
    @Override
    protected void parseIntentData() {
        // With no arguments the method returns early, videoId stays null and fromType keeps
        // whatever value it already had.
        extras = getArguments();
        if (extras == null) {
            return;
        }
        videoId = extras.getString("video_id");
        Logger.d("PushImmersiveRecommendFragment", "seamless recommend videoId: " + videoId);

        // getInt yields 0 when from is absent; onBack treats the value 2 differently from all
        // others.
        fromType = extras.getInt("from");
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        refreshLoader = new BaseModel<>(new ViewCallbackProxy<>(this::onFirstPageLoaded, this::onFirstPageError,
                this::isActive), createModel());
        // The first list comes from the shared cache, not the network. A null list and an empty
        // list both lead to the error page.
        List<OnlineVideo> parcelableList = ImmersiveVideoCache.getInstance().getVideoList();
        if (parcelableList == null || parcelableList.size() == 0) {
            showErrorPage(1);
            if (errorPageView instanceof NetErrorPageViewWithBack) {
                ((NetErrorPageViewWithBack) errorPageView).setOnBackListener(this);
            }
        } else {
            playManager.addVideos(parcelableList);
            loadMoreAdapter.replaceData(parcelableList);
            onFinish();
        }
    }

    /**
     * 后台请求
     */
    @Override
    protected void loadData() {
        // The input is built once and then reused, so a later loadData resends the same request
        // for videoId.
        if (recommendInput == null) {
            recommendInput = new RecommendVideoInput(videoId);
        }
        refreshLoader.refreshData(recommendInput, 1);
        showRefreshPage();
    }

    /**
     * 首屏数据加载成功
     *
     * @param output
     * @param flag
     */
    protected void onFirstPageLoaded(ShortRecommendVideoListOutput output, int flag) {
        // Parses the raw reply. An empty result shows the same error page as a network failure and
        // stops before any playback setup.
        List<OnlineVideo> videoList = VideoFormat.parseVideoList(output.getVideos(), -1, 1);//视频列表
        if (videoList.size() == 0) {
            //没有加载到推荐视频
            showErrorPage(1);
            return;
        }
        // onFinishLoad runs only for a non-empty list, before the videos reach the play manager
        // and the adapter.
        onFinishLoad();
        playManager.addVideos(videoList);
        loadMoreAdapter.replaceData(videoList);
        onFinish();
    }

    /**
     * 首场加载完成的通用处理
     */
    public void onFinish() {
        // Exposure is reported and playback starts only when the switch is on, once after the
        // next layout pass.
        if (PushSeamlessSwitch.isEnabled()) {
            //开关开启才上报
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so later layout passes do not restart
                    // exposure and playback.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    immersiveAdapter.startExpose();
                    playManager.startPlayback();
                }
            });
        }
    }

    /**
     * 首屏数据加载失败，显示无网络页面
     *
     * @param code
     * @param ex
     */
    protected void onFirstPageError(int code, NetException ex) {
        showErrorPage(1);
        // The instanceof check means the back listener is attached only when the error page is a
        // NetErrorPageViewWithBack.
        if (errorPageView instanceof NetErrorPageViewWithBack) {
            ((NetErrorPageViewWithBack) errorPageView).setOnBackListener(this);
        }
    }

    /**
     * Fragment是否活动
     *
     * @return
     */
    protected boolean isActive() {
        // True only while the fragment is attached, added and not being removed. It is passed to
        // ViewCallbackProxy as the liveness check for both load callbacks.
        return !isDetached() && isAdded() && !isRemoving();
    }

    /**
     * 首场无网络点击返回键
     */
    @Override
    public void onBack() {
        // fromType 2 finishes the activity outright. Any other value asks the activity to handle
        // back, and returns quietly when the fragment has no activity.
        if (fromType == 2) {
            getActivity().finish();
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.onBackPressed();
        }
    }

    /**
     * 释放数据
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ReportFacade.onTraceDelayEvent("119|005|02|051", new ImmersiveReportBean(videoId, playedTime,
                fromType));
    }

    @Override
    protected void showVideos(List<OnlineVideo> videos) {
        // Two asynchronous reports are made for each shown list; no UI work happens here.
        ReportHelper.reportBigDataAsync(videos, new FollowInterestReporter());
        ReportHelper.reportBigDataAsync(videos, new UploaderIconReporter(18));
    }

    /**
     * 创建连播上拉加载更多时页尾需要的参数
     */
    @Override
    protected DefaultLoadMoreWrapper createLoadMoreWrapper(ImmersiveVideoAdapter mAdapter) {
        // Picks ImmersiveFooterLoadMoreWrapper, whereas the paging fragment picks
        // ImmersiveLoadMoreWrapper.
        return new ImmersiveFooterLoadMoreWrapper(getContext(), mAdapter);
    }

    /**
     * 创建adapter
     *
     * @return
     */
    @Override
    protected ImmersiveFeedsAdapter createFeedsAdapter() {
        return new ImmersiveFeedsAdapter(videoContainer, recyclerView,
                immersiveAdapter, -1, fromType, null, 0, null, 17);
    }

    /**
     * 视图头部数量获取
     *
     * @return
     */
    @Override
    protected int getCategoryId() {
        // Returns 0 regardless of any categoryId field value.
        return 0;
    }

    /**
     * 创建连播数据仓库
     */
    protected Repository createModel() {
        // The detail subclass overrides this to switch the data source. initData calls it once for
        // the refresh loader.
        return ImmersiveRepository.create();
    }
}
