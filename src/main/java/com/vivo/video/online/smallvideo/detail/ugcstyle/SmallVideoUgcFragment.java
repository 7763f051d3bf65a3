/*
 * Hosts a vertical pager of short-video detail pages and picks one of three presenters from the
 * launching intent's page-from code. That presenter then supplies the page list, the adapter and
 * the start position, and it handles later events. Each page selection tells the presenter, loads
 * more near the end, reports the stay time of the page just left, records algorithm data for the
 * new page and posts a play event tagged with the host activity's hash code. EventBus
 * subscriptions run from onCreate to onDestroy and let other screens remove feeds, swap videos,
 * hide the seek bar or close the activity. A bottom bar shows either a comment entry or a
 * collection tip for the current item.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.VerticalViewPager;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.HoleScreenUtil;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.aggregation.AggregationReportBean;
import com.vivo.video.online.aggregation.dialog.ChangeVideoEvent;
import com.vivo.video.online.aggregation.dialog.IdCountPair;
import com.vivo.video.online.report.StayDetailReporter;
import com.vivo.video.online.smallvideo.detail.containpage.PlayerBeanFilter;
import com.vivo.video.online.smallvideo.detail.containpage.adapter.SmallVideoDetailFragmentAdapter;
import com.vivo.video.online.smallvideo.detail.detailpage.SmallPlayerViewCache;
import com.vivo.video.online.smallvideo.detail.detailpage.base.DetailItemCallback;
import com.vivo.video.online.smallvideo.detail.detailpage.base.SmallVideoDetailFragment;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.detailpage.presenter.ControllerListener;
import com.vivo.video.online.smallvideo.detail.widget.SmallVideoDetailLoadMoreFooterView;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.UgcSeekBarHolder;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.UgcSeekBarRelativeLayout;
import com.vivo.video.online.smallvideo.holder.EmptyStub;
import com.vivo.video.online.smallvideo.holder.OffsetHolder;
import com.vivo.video.online.smallvideo.holder.SmallSelectEvent;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.event.PlaybackEvent;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.sdk.report.alg.data.AlgVideoData;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;
import com.vivo.video.share.VideoDeletedEvent;
import com.vivo.video.smallvideo.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import vivo.comment.popupview.presenter.CommentPopupCache;

/**
 * UGC 风格的小视频详情容器页
 */
public class SmallVideoUgcFragment
        extends BaseFragment
        implements SwipeToLoadLayout.OnLoadMoreListener, PlayerBeanFilter, DetailContract.DetailView {

    private static final String TAG = "SmallVideoDetailContainUgcFragment";

    /**
     * Set from outside through setPageCallback; it reaches the adapter only if set before
     * initData, and showPageWithAnimation does nothing while it is null.
     */
    private DetailItemCallback pageCallback;
    private DetailContract.DetailPresenter presenter;
    private SmallVideoDetailFragmentAdapter pageAdapter;
    /**
     * List returned by the presenter; its indexes are used as pager positions by every method
     * here.
     */
    private List<SmallVideoDetailPageItem> videoList;

    /**
     * Start, in milliseconds, of the current page's stay; 0 means no start is recorded, so
     * reportVideoExpose only starts the timer. It is reset in onStart, onResume and after each
     * report.
     */
    private long lastExposeTime;
    private RelativeLayout aggregationTipView;
    /**
     * Page-from code read from the intent; it picks the presenter, the bottom bar mode and whether
     * onDestroy cancels the footer animation.
     */
    private int pageFrom;

    private VerticalViewPager viewPager;
    private SwipeToLoadLayout refreshLayout;

    private UgcSeekBarRelativeLayout seekBarLayout;
    private View refreshView;
    private NetErrorPageView errorPageView;
    private TextView commentTextView;

    /**
     * Factory returning a bare instance; all configuration comes later from the activity's intent
     * in parseIntentData.
     */
    public static SmallVideoUgcFragment onFinish() {
        return new SmallVideoUgcFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.small_video_detail_container_fragment_ugc;
    }

    /**
     * 解析intent数据
     */
    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        // Without an activity there is no intent, so pageFrom stays 0 and no presenter is created.
        if (getActivity() == null) {
            return;
        }
        Intent newIntent = getActivity().getIntent();
        Bundle newBundle = newIntent.getExtras();
        if (newBundle != null) {
            pageFrom = newBundle.getInt("video_detail_page_from", 0);
            // The single-aggregation flag overrides the extra, e.g. from=5 with the flag set
            // becomes 2, which also swaps the comment entry for the collection tip in
            // initCommentView.
            if (newBundle.getBoolean("uploader_fragment_aggregation_single", false)) {
                pageFrom = 2;
            }
        }
        // Codes 1, 2, 5 and 6 share one presenter that also receives the code; 3 and 4 each have
        // their own; any other value, including the default 0, leaves presenter unset.
        switch (pageFrom) {
            case 1:
            case 2:
            case 5:
            case 6:
                presenter = new UploaderAndAggregationPresenter(this, newIntent, pageFrom);
                break;
            case 3:
                presenter = new UgcDetailPresenter(this, newIntent);
                break;
            case 4:
                presenter = new SingleVideoPresenter(this, newIntent);
                break;
        }
        Logger.info(TAG, "mDetailPageFrom = " + pageFrom);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        initStatusBar();
        // Kept so onResume can hand this fragment's seek bar to the shared UgcSeekBarHolder.
        seekBarLayout = (UgcSeekBarRelativeLayout) findView(R.id.ugc_seek_bar_layout);
        findView(R.id.refresh_layout).setBackground(ResourceUtils.getDrawableFromResource(R.drawable.lib_sm_video_black));
        refreshView = findView(R.id.refresh_view);

        errorPageView = (NetErrorPageView) findView(R.id.error_pager_view);
        errorPageView.setRootViewBackground(ResourceUtils.getDrawableFromResource(R.drawable.shape_bg_transparent));
        View errBtn = findView(R.id.err_btn);
        if (errBtn != null) {
            // Retry shows a toast when offline; otherwise it shows the loading view and asks the
            // presenter for pages with argument 0, whereas load more uses 2.
            errBtn.setOnClickListener(view -> {
                if (NetworkUtils.isNoNetwork()) {
                    ToastUtils.showCenteredResource(R.string.online_lib_network_error);
                } else {
                    if (presenter != null) {
                        showRefreshPage();
                        presenter.selectPage(0);
                    }
                }
            });
        }
        viewPager = (VerticalViewPager) findView(R.id.detail_view_pager);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        refreshLayout = (SwipeToLoadLayout) findView(R.id.refresh_layout);
        // Footer only with refresh disabled: pulling up past the last page calls onLoadMore, and
        // pulling down does nothing.
        refreshLayout.setOnlyFooter(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setFooterSwipeStyle(3);
        refreshLayout.setRefreshEnabled(false);

        // When HostApp.isKaixinkan() is true, page settling is capped at 800 ms and the load-more
        // footer lingers 1000 ms.
        if (HostApp.isKaixinkan()) {
            viewPager.setMaxSettleDuration(800);
        }
        if (HostApp.isKaixinkan()) {
            refreshLayout.setLoadMoreCompleteDelayDuration(1000);
            View footerView = refreshLayout.getFooterView();
            if (footerView instanceof SmallVideoDetailLoadMoreFooterView) {
                ((SmallVideoDetailLoadMoreFooterView) footerView).setDismissDuration(1000);
            }
        }
        // initCommentView reads pageFrom, so it must run after parseIntentData.
        initCommentView();
    }

    @Override
    protected void initData() {
        super.initData();
        videoList = presenter.getPageItems();
        // A null list stops setup here: no adapter, no page listener, no start page.
        if (videoList == null) {
            return;
        }
        pageAdapter = presenter.getDetailView();
        pageAdapter.setDetailListener(pageCallback);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Captured before the start page is set below, so the first selection is compared
            // against the pager's initial item.
            private int previousPage = viewPager.getCurrentItem();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Covers a selection made while the pager was still scrolling: once it settles
                // back on that same page with a zero offset (as judged by IdUtils.isZero), the
                // play event is posted here instead of in onPageSelected.
                if (viewPager.isScrolling()
                        && previousPage == position
                        && IdUtils.isZero(positionOffset)) {
                    postPlayVideoEvent(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                Logger.debug(TAG, "onPageSelected" + position);
                presenter.onItemSelected(position);
                // 距末尾不超过两页时提前加载更多
                if (pageAdapter.getCount() - position <= 2) {
                    Logger.debug(TAG, "Start prev load more.");
                    presenter.selectPage(2);
                }
                // The stay is reported only on a real change, and it also restarts the timer for
                // the new page.
                if (previousPage != position) {
                    reportVideoExpose(previousPage);
                }
                // Must run before previousPage is updated, since the slide direction is derived
                // from it.
                reportAlgVideoData(position);
                previousPage = position;
                // Drops any cached comment popup so the new page does not reuse the previous
                // page's comments.
                CommentPopupCache.getInstance().release();
                // While scrolling, the play event is left to onPageScrolled so it fires once the
                // page settles.
                if (!viewPager.isScrolling()) {
                    postPlayVideoEvent(position);
                }
                showPageWithAnimation(position, false);
            }

            private void reportAlgVideoData(int position){
                if (EmptyUtils.isCollectionEmpty(videoList)) {
                    return;
                }
                SmallVideoDetailPageItem smallVideoDetailPageItem = videoList.get(position);
                if (smallVideoDetailPageItem == null) {
                    return;
                }
                OnlineVideo onlineVideo = smallVideoDetailPageItem.getVideo();
                if(onlineVideo == null){
                    return;
                }
                AlgVideoData algVideoData;
                // Direction is 0 when moving to a higher index and 1 otherwise, e.g. 3→4 gives 0
                // and 4→3 gives 1.
                int slideDirection = previousPage < position ? 0 : 1;
                algVideoData = new AlgVideoData(onlineVideo.videoId, onlineVideo.ugcReqId,
                    onlineVideo.traceId, onlineVideo.sceneType, slideDirection, onlineVideo.ugcPageFrom);

                AlgDataManger.getInstance().setCurrentVideoData(algVideoData);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.debug(TAG, "onPageScrollStateChanged , state = " + state);
                // Dragging posts EmptyStub, which onVerticalViewPagerScroll receives to hide the
                // seek bar.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    EventBus.getDefault().post(new EmptyStub());
                }
            }
        });
        // init current position
        int pos = presenter.getCount();
        if (pos >= 0) {
            viewPager.setCurrentPage(pos, false);
            // The initial page binds its auto comment with animation skipped.
            showPageWithAnimation(pos, true);
        }
    }

    private void postPlayVideoEvent(int position) {
        if (EmptyUtils.isCollectionEmpty(videoList)) {
            return;
        }
        // Out-of-range positions are ignored, e.g. position 5 on a list of size 5.
        if (position > videoList.size() - 1 || position < 0) {
            return;
        }
        SmallVideoDetailPageItem video = videoList.get(position);
        if (video == null) {
            return;
        }
        OnlineVideo onlineVideo = video.getVideo();
        if (onlineVideo == null) {
            return;
        }
        // The activity's hash code tags the event so only pages of this same activity react;
        // onVideoDetailFgRealResumeEvent checks the same key.
        int activityKey = getActivity().hashCode();
        EventBus.getDefault().post(new SmallSelectEvent(onlineVideo.getVideoId(), activityKey));
    }

    /**
     * 上报指定位置视频的停留时长，并重新开始计时
     * @param position
     */
    public void reportVideoExpose(int position) {
        if (EmptyUtils.isCollectionEmpty(videoList)) {
            Logger.error(TAG, "reportVideoExpose mSmallVideoList empty");
            return;
        }
        if (videoList.size() <= position || position < 0) {
            Logger.error(TAG, "reportVideoExpose mSmallVideoList.size() <= pos || pos < 0");
            return;
        }
        SmallVideoDetailPageItem videoPageItem = videoList.get(position);
        if (videoPageItem != null) {
            // Before any start time is recorded nothing is reported; the timer is still started
            // below.
            if (lastExposeTime != 0) {
                String videoId = null;
                // Falls back to the item's own id when it carries no video object.
                if (videoPageItem.getVideo() == null) {
                    videoId = videoPageItem.getVideoId();
                } else {
                    videoId = videoPageItem.getVideo().getVideoId();
                }
                // Elapsed stay, e.g. start 10000 and now 25000 give 15000 ms, sent both to the
                // trace event and to StayDetailReporter.
                long exposeTime = System.currentTimeMillis() - lastExposeTime;
                ReportFacade.onTraceDelayEventAysc("011|014|02|051",
                        new ReportDurationBean(videoId, exposeTime, 0));
                StayDetailReporter.reportStayDetail(videoPageItem.getVideo(), videoId, exposeTime);
            }
            // Restarted even when nothing was reported, so the next page's stay begins now.
            lastExposeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on both start and resume so time spent paused, already reported in onPause, is not
        // counted again.
        lastExposeTime = System.currentTimeMillis();
        // Points the shared holder at this fragment's seek bar whenever it returns to the front.
        UgcSeekBarHolder.getInstance().setUgcSeekBarLayout(seekBarLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        lastExposeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewPager == null) {
            return;
        }
        // Closes the current page's stay on pause; onResume starts a new one.
        reportVideoExpose(viewPager.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        SmallPlayerViewCache.getInstance().release();
        // The footer animation is cancelled only for codes other than 1 and 2, and only while the
        // presenter reports the activity valid and the layout is not in its default status.
        if (pageFrom != 1
                && pageFrom != 2
                && presenter.isActivityValid(getActivity())
                && !SwipeToLoadLayout.Status.isDefault(refreshLayout.getStatus())) {
            Logger.debug(TAG, "Cancel the refresh animate.");
            refreshLayout.cancelAnimation();
        }
        presenter.onResumeCheck();
        // Unregistering stops bus delivery to the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        PreloadPlayerManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean handleBackPressed() {
        // Releases the presenter before default back handling, whose result is returned unchanged.
        presenter.onRelease();
        return super.handleBackPressed();
    }

    @Override
    public void onLoadMore() {
        // Same request as the preload in onPageSelected, so pulling up and nearing the end both
        // load more.
        presenter.selectPage(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNegativeFeedbackEvent(@NonNull FeedRemoveEvent removeEvent) {
        // The current position lets the presenter handle the removal relative to the visible page.
        int currentPos = viewPager.getCurrentItem();
        presenter.handleEvent(removeEvent, currentPos);
    }

    /**
     * 过滤可以播放的窗口
     */
    @Override
    public boolean accept(PlayerBean playerBean) {
        return presenter.isPlayable(playerBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerticalViewPagerScroll(EmptyStub event) {
        // Any pager drag hides the UGC seek bar.
        seekBarLayout.getUgcSeekBar().setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerErrorPagerBackEvent(PlaybackEvent event) {
        // Any playback event received here closes the host activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void setPageCallback(DetailItemCallback callback) {
        this.pageCallback = callback;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility to the controller of the adapter's current page; nothing happens
        // before the adapter and that page exist.
        if (pageAdapter == null ||
                pageAdapter.getPrimaryFragment() == null) {
            return;
        }
        Fragment primaryItem = pageAdapter.getPrimaryFragment();
        if (primaryItem instanceof SmallVideoDetailFragment) {
            SmallVideoDetailFragment smallVideoDetailFragment = (SmallVideoDetailFragment) primaryItem;
            ControllerListener presenter = smallVideoDetailFragment.getPresenter();
            if (presenter == null) {
                return;
            }
            if (isVisibleToUser) {
                presenter.onPageVisible(true);
            } else {
                presenter.onPageVisible(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDetailFgRealResumeEvent(OffsetHolder offsetHolder) {
        // Events from other activities are ignored by comparing the offset with this activity's
        // hash code.
        if (getActivity().hashCode() != offsetHolder.offset) {
            //不是同一个页面的事件
            return;
        }
        setUserVisibleHint(true);
    }

    @Override
    protected void onFinishLoad() {
        // Hides both overlays; showRefreshPage and showNetErrorView each show exactly one of the
        // two.
        refreshView.setVisibility(View.GONE);
        errorPageView.setVisibility(View.GONE);
    }

    @Override
    protected void showRefreshPage() {
        refreshView.setVisibility(View.VISIBLE);
        errorPageView.setVisibility(View.GONE);
    }

    private void showNetErrorView() {
        refreshView.setVisibility(View.GONE);
        errorPageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshPage() {
        // The presenter's refresh callback simply ends the loading state.
        onFinishLoad();
    }

    @Override
    public void showLoading() {
        showRefreshPage();
    }

    @Override
    public void showPage(int pos) {
        // Shows the network error view and hides loading.
        showNetErrorView();
    }

    @Override
    public void showTitle(String titleString) {
        // Ends the footer's load-more state, passing the given text to it.
        refreshLayout.setLoadingMore(false, titleString);
    }

    @Override
    public void showPageWithAnimation(int pos, boolean skipAnimation) {
        // Needs both the callback and a non-empty list; otherwise the bottom bar is left as it is.
        if (pageCallback == null || EmptyUtils.isCollectionEmpty(videoList)) {
            return;
        }

        if (pageCallback != null) {
            pageCallback.onItemBindAutoComment(videoList.get(pos), skipAnimation);
        }

        SmallVideoDetailPageItem ugcVideo = videoList.get(pos);
        if (ugcVideo == null) {
            return;
        }

        // Items of type 2 show the collection tip in place of the comment entry.
        if (ugcVideo.getType() == 2) {
            showAggregationTip(ugcVideo);
        }

        OnlineVideo onlineVideo = ugcVideo.getVideo();
        if (onlineVideo == null) {
            return;
        }
        // 根据是否禁评设置评论入口
        setActivityGesture(onlineVideo.getForbidComment() == 0);
    }

    @Override
    public void onPageChanged(int pos) {
        if (viewPager != null) {
            // Jumps without animation, used when the presenter moves the page.
            viewPager.setCurrentPage(pos, false);
        }
    }

    @Override
    public int getCurrentPage() {
        // Returns -1 before the pager exists.
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeVideoEvent(ChangeVideoEvent event) {
        // Video change requests from the collection dialog go to the presenter.
        presenter.showDialogR(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUgcVideoDeleteSuccess(VideoDeletedEvent videoDeletedEvent) {
        // A deleted-video event is handed to the presenter.
        presenter.showShareDialog(videoDeletedEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAggregationSingle(IdCountPair idCountPair) {
        // A collection id and count pair is handed to the presenter.
        presenter.showDialogM(idCountPair);
    }

    private void initCommentView() {
        commentTextView = (TextView) findView(R.id.video_detail_comment_tv);
        aggregationTipView = (RelativeLayout) findView(R.id.aggregation_tip_bottom);
        // Code 2 starts with the collection tip shown and the comment entry hidden; other codes do
        // the reverse.
        if (pageFrom == 2) {
            commentTextView.setVisibility(View.INVISIBLE);
            aggregationTipView.setVisibility(View.VISIBLE);
        } else {
            commentTextView.setVisibility(View.VISIBLE);
            aggregationTipView.setVisibility(View.INVISIBLE);
        }
        // A click reaches the current page's controller only once the adapter, its primary page
        // and that controller all exist.
        commentTextView.setOnClickListener(view -> {
                if (pageAdapter == null) {
                    return;
                }
                SmallVideoDetailFragment svPlayFragment = (SmallVideoDetailFragment) pageAdapter.getPrimaryFragment();
                if (svPlayFragment == null) {
                    return;
                }
                ControllerListener presenter = svPlayFragment.getPresenter();
                if (presenter == null) {
                    return;
                }
                presenter.onCommentButtonClick();
            });
    }

    public void setActivityGesture(boolean isEnable) {
        if (commentTextView == null) {
            return;
        }
        // Colour, size, enabled state, text and typeface are all reapplied on each call, so the
        // entry always matches the current video.
        int textId = R.string.ugc_online_video_comment_text_hint;
        commentTextView.setTextColor(ResourceUtils.getColor(R.color.ugc_comment_hint_text_color));
        // The size comes from 42 px passed through ResourceUtils.pxToDp.
        commentTextView.setTextSize(ResourceUtils.pxToDp(42.0F));
        commentTextView.setEnabled(isEnable);
        if (!isEnable) {
            textId = R.string.online_video_comment_forbidden_text;
        }
        commentTextView.setText(textId);
        commentTextView.setTypeface(TypefaceManager.getTypeface());
    }

    private void showAggregationTip(SmallVideoDetailPageItem uvideo) {
        if (aggregationTipView == null) {
            return;
        }
        // The tip is shown and the comment entry hidden before any checks, so a null item still
        // hides the comment entry.
        aggregationTipView.setVisibility(View.VISIBLE);
        if (commentTextView != null) {
            commentTextView.setVisibility(View.INVISIBLE);
        }
        // The click listener is attached again on every call; it acts on the adapter's current
        // page.
        aggregationTipView.setOnClickListener(view -> {
                if (pageAdapter == null) {
                    return;
                }
                SmallVideoDetailFragment svPlayFragment = (SmallVideoDetailFragment) pageAdapter.getPrimaryFragment();
                if (svPlayFragment == null) {
                    return;
                }
                svPlayFragment.isFragmentActive();
                svPlayFragment.hideLoading();
            });

        if (uvideo == null) {
            aggregationTipView.setVisibility(View.GONE);
            return;
        }

        // The tip stays visible only when the item has a non-empty collection id, and each such
        // showing sends an exposure report.
        int tipVisibility = View.GONE;
        if (!TextUtils.isEmpty(uvideo.getAggregationId())) {
            // 合集入口曝光上报
            reportAggregationExpose(uvideo);
            tipVisibility = View.VISIBLE;
        }
        Logger.info(TAG, "showAggregationSingle : " + tipVisibility);
        aggregationTipView.setVisibility(tipVisibility);
        ((TextView) findView(R.id.aggregation_tip_aggregation_bottom)).setText(uvideo.getAggregationTitle());
        ((TextView) findView(R.id.aggregation_tip_title_bottom)).setText(
                ResourceUtils.getFormattedString(
                        R.string.ugc_aggregation_dialog_bottom_title, uvideo.getAggregationCount()));
    }

    private void reportAggregationExpose(SmallVideoDetailPageItem video) {
        // The collection id and report source are sent as an immediate trace event.
        AggregationReportBean bean = new AggregationReportBean(video.getAggregationId(), video.getReportSource());
        ReportFacade.onTraceImmediateEvent("004|016|02|156", bean);

    }

    private void initStatusBar() {
        View bar = findView(R.id.view_status_bar);
        if (bar == null) {
            return;
        }
        // Only for this host is the status bar's visibility changed; otherwise the layout's
        // default is kept.
        if (HostApp.isKaixinkan()) {
            bar.setVisibility(shouldShowStatusBar() ? View.VISIBLE : View.GONE);
        }
    }

    private boolean shouldShowStatusBar() {
        // The bar is shown on curved screens or screens with a camera hole.
        return CurvedScreenUtil.isFeatureSupportedInt() || HoleScreenUtil.isHoleScreen();
    }
}
