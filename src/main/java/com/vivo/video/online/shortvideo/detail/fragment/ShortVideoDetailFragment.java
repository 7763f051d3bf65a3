package com.vivo.video.online.shortvideo.detail.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.content.base.communication.HotNewsCommunicationSpUtils;
import com.vivo.video.HostConfig;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.CommentCountChangeEvent;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.event.MarkerEvent;
import com.vivo.video.baselibrary.event.RefreshLikeEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.StatusBarView;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.ui.view.popupview.PopupBuilder;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.DateFormatUtil;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.HoleScreenUtil;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.RecyclerViewUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.ViewUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.internal.NetWorkManager;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.like.export.LikeChangeEvent;
import com.vivo.video.online.like.export.VideoServiceManager;
import com.vivo.video.online.like.config.LikeEvent;
import com.vivo.video.online.mine.MineVideoRecordHelper;
import com.vivo.video.online.model.PlayerModelFactory;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.report.ExposeReporter;
import com.vivo.video.online.report.ReportCodeMapper;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.report.StayDetailReporter;
import com.vivo.video.online.shortvideo.ShortVideoTypefaceManager;
import com.vivo.video.online.shortvideo.ui.ShortVideoCommentAdapter;
import com.vivo.video.online.shortvideo.detail.activity.ShortVideoDetailActivity;
import com.vivo.video.online.shortvideo.detail.holder.EmptyMarker;
import com.vivo.video.online.shortvideo.detail.holder.EmptyTag;
import com.vivo.video.online.shortvideo.detail.holder.IntHolder;
import com.vivo.video.online.shortvideo.detail.holder.PageItemHolder;
import com.vivo.video.online.shortvideo.detail.holder.VideoHolder;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;
import com.vivo.video.online.shortvideo.detail.presenter.DetailPageStack;
import com.vivo.video.online.shortvideo.detail.presenter.DetailPresenter;
import com.vivo.video.online.shortvideo.detail.presenter.ShortVideoDetailController;
import com.vivo.video.online.shortvideo.feeds.model.FeedItem;
import com.vivo.video.online.shortvideo.feeds.recyclerview.ShortVideoDetailAdapter;
import com.vivo.video.online.shortvideo.navigation.ShortVideoNavigator;
import com.vivo.video.online.shortvideo.player.detail.DetailPlayReporter;
import com.vivo.video.online.shortvideo.player.detail.ShortVideoDetailControlView;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.shortvideo.postads.FullScreenPostAdsLauncher;
import com.vivo.video.online.shortvideo.postads.PostAdsDetailFloatView;
import com.vivo.video.online.shortvideo.postads.PostAdsViewFactory;
import com.vivo.video.online.shortvideo.postads.ShortVideoPostAdsDetailControlView;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.ShortVideoFullScreenFragment;
import com.vivo.video.online.storage.OnlineLocalSource;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.FromMapper;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.online.util.VideoTypeFilter;
import com.vivo.video.online.widget.ShortVideoLikeIcon;
import com.vivo.video.online.widget.recyclerview.LikeEventListener;
import com.vivo.video.online.widget.recyclerview.OnlineVideoLinearLayoutManager;
import com.vivo.video.online.widget.recyclerview.OnlineVideoRecyclerView;
import com.vivo.video.online.widget.recyclerview.SectionRecyclerAdapter;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.lifecycle.ReleaseCallback;
import com.vivo.video.player.fullscreen.FullScreenFragment;
import com.vivo.video.player.preload.PreloadedVideos;
import com.vivo.video.player.utils.BrightnessUtils;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.postads.PostAdsManager;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.report.AdReportListener;
import com.vivo.video.postads.ui.PostAdsFloatView;
import com.vivo.video.postads.ui.SpannableFoldTextView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.BackBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.RecommendBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.ShortVideoConstant;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoReportBean;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;
import com.vivo.video.sdk.report.thirdparty.bean.PlayReportExtraBean;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vivo.comment.ReportCommentOptimizationBean;
import vivo.comment.TextStyleConfig;
import vivo.comment.edit.CommentEditDialogFragment;
import vivo.comment.model2.CommentExtras;
import vivo.comment.model2.CommentRecord;
import vivo.comment.model2.CommentState;
import vivo.comment.model.Comment;
import vivo.comment.network.output.CommentQueryOutput;
import vivo.comment.popupview.view.CommentDeleteNewsPopupView;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.helper.CommentDisplayUtils;
import vivo.comment.util.CommentUtils;
import vivo.comment.widget.NickNameGuidePopup;

/**
 * As the DetailView it receives the controller's results. As the ExposeCallback and
 * ItemClickListener for OnlineVideo rows, it reports exposed recommendations and opens a tapped
 * one inside this same fragment rather than in a new screen. As a window-focus listener it
 * reapplies the immersive status bar when the window regains focus. Arguments are read in
 * parseIntentData, views are bound in initContentView, loading starts in initData, and addPageItem
 * rebuilds the adapters and the player for each page item it receives.
 */
@ReportClassDescription(classType = ClassType.FRAGMENT, description = "短视频详情页（从短视频频道列表中进入）")
public class ShortVideoDetailFragment extends BaseFragment implements ViewTreeObserver.OnWindowFocusChangeListener, ExposeCallback<OnlineVideo>, BaseRecyclerAdapter.ItemClickListener<OnlineVideo>, DetailView {
    private static final String TAG = "ShortVideoDetailFg";
    /**
     * Player for video post-roll ads. attachPostAdsView creates it and puts it into
     * playerContainerFl in place of the main player. It is destroyed when the ad completes, is
     * closed or reports onShow, after which the main player is loaded again.
     */
    private PlayControlView<ShortVideoPostAdsDetailControlView> postAdsPlayer;
    /**
     * Error code that onDetailFailed treats as an invalid video. That code switches the page to
     * the dimmed invalid layout, while any other failure adds the network error page instead.
     */
    private static final int ERROR_CODE_VIDEO_INVALID = 10007;
    /**
     * Holds whichever player is active, the main one or the ad one. Every attach first calls
     * removeAllViews, so the two players are never stacked in it, and clearPageStack empties it
     * when the view is torn down.
     */
    private FrameLayout playerContainerFl;
    /**
     * Main video player. loadPlayer replaces it with a new wrapper and control view each time it
     * runs, so code that keeps a reference across a page switch ends up holding the previous
     * player.
     */
    private PlayControlView<ShortVideoDetailControlView> videoPlayer;
    /**
     * Argument keys written by the newInstance factories and read back in parseIntentData. The two
     * post-ad keys below are not written by any factory here, so they reach parseIntentData only
     * through a Bundle passed to the overloads that call putAll.
     */
    private static final String KEY_DETAIL_ITEM = "detail_args_key";
    private static final String KEY_AUTO_POPUP = "detail_auto_popup_key";
    private static final String KEY_AUTO_FINISH = "detail_auto_finish_key";
    private static final String KEY_AUTO_TRUN_COMMENT = "detail_auto_trun_comment_key";
    private static final String KEY_ENTER_FULLSCREEN = "detail_enter_fullscreen_key";
    private static final String KEY_BACK_TO_HOME = "detail_is_back_to_home_key";
    /** 广告播放位置 */
    private static final String KEY_POST_ADS_CURRENT_TIME = "detail_post_ads_current_time";
    private static final String KEY_POST_ADS_ITEM = "detail_post_ads_item";
    private static final String KEY_CATEGORY_ID = "detail_category_id";

    /**
     * Delay in milliseconds before the immersive status bar is reapplied after the
     * "exit_full_screen" string event.
     */
    private static final int HANDLER_DELAY_TIME = 200;
    /**
     * Period in milliseconds of both Timer instances. Each unpaused tick adds one to a counter
     * that is compared with a promote duration divided by 1000, so one tick is treated as one
     * second.
     */
    private static final int PLAY_COUNT_BUFFER_TIME = 1000;
    /**
     * With FINISH_MODE_NORMAL the back button calls the activity's onBackPressed and the
     * fragment's own swipe gesture is allowed once the page is shown. With FINISH_MODE_WINDOW the
     * back button finishes the activity directly, and canSetActivityGesture returns true. The
     * shortest newInstance overload passes WINDOW, while parseIntentData falls back to NORMAL when
     * the key is absent.
     */
    private static final int FINISH_MODE_NORMAL = 0;
    private static final int FINISH_MODE_WINDOW = 1;
    /**
     * Cap on recommendations shown at first. With 11 results, the first 8 go to the adapter with
     * its footer kept; a tap on that footer removes it and passes subList(8, 11), the remaining 3,
     * to setAdapterData.
     */
    private static final int MAX_RECOMMEND_COUNT = 8;
    /**
     * Values carried in an IntHolder event and dispatched by onShortVideoDetailPlayControlEvent;
     * any other value is ignored.
     */
    private static final int ACTION_PLAY_PREVIOUS = 1;
    private static final int ACTION_PLAY_NEXT = 2;
    /**
     * When true, addPageItem opens ShortVideoFullScreenFragment for the current video, except on
     * the one call that follows switchToVideo, which sets skipNextEnter.
     */
    private boolean enterFullScreen;
    private boolean backToHome;
    private int[] defaultPositions = {0, 0};
    private boolean autoPopupComment;
    private int autoFinishMode = FINISH_MODE_NORMAL;
    /**
     * One-shot request to scroll to the comment section once the page is ready. Whichever of
     * hideLoading, scrollToFirstComment, autoScrollComments or the hot-news empty-comment branch
     * runs first clears it.
     */
    private boolean autoTurnComment = false;
    private TextView userNickname;
    private TextView playCountView;
    private TextView commentCountView;
    private CircleImageView readIntentData;
    private NetErrorPageView netErrorPageView;
    private NetErrorPageView errorPageView2;
    private View errorPageView;
    private View contentView;
    private ViewGroup rootView;
    private InterestView interestView;
    private RelativeLayout userArea;
    private TextView fansCountView;
    private View line2;
    private View view;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private TextView publishTimeView;
    private ImageView titlePointer;
    /**
     * Tracks which arrow icon the title pointer shows. Both title click handlers flip it together
     * with showContent.toggleExpand so the icon and the fold state stay in step, and addPageItem
     * resets it to true for each new video.
     */
    private boolean titleCollapsed = true;
    private View dividerLine;
    private SpannableFoldTextView showContent;
    private NickNameGuidePopup commentPopup;
    private ShortVideoDetailControlView shortVideoDetailControlView;
    private ShortVideoPostAdsDetailControlView shortVideoPostAdsDetailControlView;
    private ImageView shareCountIcon;//分享按钮
    private DetailPresenter presenter;
    /**
     * Section adapter joining the recommendation adapter and the comment adapter. Comment
     * positions are turned into list positions with getGlobalPosition(commentPageAdapter, index),
     * and section index 0 of the comments is the row that updateCommentCount refreshes.
     */
    private SectionRecyclerAdapter adapterWrapper;
    private ShortVideoCommentAdapter commentPageAdapter;
    private ShortVideoDetailAdapter recommendPageAdapter;
    private ShortVideoDetailPageItem detailPageItem;
    private TextView likeCountTv;
    private ShortVideoLikeIcon commentLikeCountIcon;
    private OnlineVideoLinearLayoutManager layoutManager;
    /**
     * Full parsed recommendation list. onRecommendListLoaded replaces it, playNext picks from it,
     * the footer handler shows its tail past MAX_RECOMMEND_COUNT, and resetPage clears it.
     */
    private List<OnlineVideo> recommendVideos = new ArrayList<>();
    //视频播放计时器
    private Timer videoTimer;
    /**
     * Channel id from the arguments; reportStayDuration sends it as the bean's channel, and it is
     * 0 when the key is missing.
     */
    private int categoryId;
    /**
     * Unpaused ticks of videoTimer since it was last stopped. onVideoCountTimerTimeOut compares it
     * with the promote duration in seconds, and stopVideoPlayCountTimer resets it to 0.
     */
    private int videoHasPlayCount;
    /**
     * Set by pause and stop so that ticks still arriving are skipped without cancelling the Timer;
     * startVideoCountTimer clears it to resume counting.
     */
    private boolean videoTimerPaused;
    //评论区停留计时器
    private Timer commentTimer;
    /**
     * Starts true so that no comment ticks count before startCommentTimer runs, which happens only
     * from updateTitleScrollState in the hot-news scroll listener.
     */
    private boolean commentTimerPaused = true;
    /**
     * Unpaused ticks of commentTimer. Pausing keeps the value, and only stopCommentTimer resets it
     * to 0.
     */
    private int commentTimerCount;
    /**
     * First completely visible list position saved when toggleCommentScroll jumps to the comments;
     * the next toggle scrolls back to it.
     */
    private int firstVisibleItemPosition;
    private OnlineVideoRecyclerView viewById;
    private ImageView invaildImage;
    private RelativeLayout checkTitleScroll;
    /**
     * Set when the user taps replay. It lets onVideoCountTimerTimeOut bounce the comment entry
     * without the half-watched condition.
     */
    private boolean isReplayClick = false;
    private ViewGroup videoCommentArea;
    private View video_comment_area;
    private ImageView commentCountIcon;
    private TextView commentEditView;
    private ImageView commentEditIcon;
    private ImageView backBtn;
    private ImageOptions displayOptions = new ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .placeholder(R.drawable.online_video_default_user_icon).error(R.drawable.online_video_default_user_icon)
            .circleCrop(true).build();
    private ImageLoadListener imageLoaderHelper;
    private TextView shortToLongTitle;
    private TextView shortToLongDesc;
    private TextView shortToLongBtn;
    private ImageView shortToLongImage;
    private RelativeLayout shortToLongLayout;
    /**
     * Direction of the next toggleCommentScroll: true jumps to the comments, false returns to the
     * saved position. autoScrollComments sets it to false so the first user tap after an automatic
     * jump goes back.
     */
    private boolean scrollToTopNext = true;
    private View bottom_line;
    /**
     * Written only by showComment. The comment_area click branch for non-hot-news hosts reads it,
     * opening the editor at zero and scrolling to the comments otherwise. addPageItem has a local
     * variable with the same name that does not touch this field.
     */
    private int commentCount;
    /**
     * Decor system-UI flags captured in initContentView before any immersive change. onDestroy
     * compares them with StatusBarUtils.defaultStatusFlags to choose which status-bar reset to
     * apply.
     */
    private int originalSystemUiVisibility;
    /**
     * Decor flags captured right after the immersive status bar is applied on a flat screen. The
     * share dialog's dismiss callback restores them.
     */
    private int savedSystemUiVisibility;
    /**
     * Set by switchToVideo and cleared at the start of every addPageItem, so a switch made on
     * return from full screen does not reopen full screen.
     */
    private boolean skipNextEnter;
    /**
     * Seconds an ad had left, taken from the arguments. A value above 0 makes addPageItem resume
     * that ad instead of playing the video. It is set back to 0 once used, and bindPostAdsListener
     * also zeroes it.
     */
    private long postAdsCurrentTime;
    private PostAdsItem postAdsItem;
    /**
     * Wall-clock start of the current stay measurement; 0 means no measurement is running.
     */
    private long statStartTime;
    /**
     * False until one second after onContentViewReady. isGestureEnabled returns false while it is
     * false, so the swipe-back gesture stays off during the enter transition.
     */
    private boolean pageShown = false;
    /**
     * True between onResume and onPause. showCommentEditor drops requests made while it is false
     * instead of queuing them.
     */
    private boolean resumed;
    /**
     * Set by onFullScreenBackEvent when full screen returns with a different video. addPageItem
     * consumes it and returns before loading the player or starting the play timer.
     */
    private boolean fullScreenBackPending;
    /**
     * commentNoticeDone set true makes startCommentTimer return at once; markHasComment sets it on
     * the first comment response whose hasComment is not 0, and commentQueried keeps that from
     * repeating until updateCommentState clears it.
     */
    private boolean commentNoticeShown;
    private boolean commentNoticeDone = false;
    private boolean commentQueried = false;

    /**
     * One throttled listener shared by every clickable view on the page; onSingleClick dispatches
     * on the view id.
     */
    private ThrottledClickListener clickListener = new ThrottledClickListener() {
        @Override
        public void onSingleClick(View view) {
            int id = view.getId();
            // Reports the back tap, then leaves the page according to autoFinishMode. A
            // MarkerEvent is posted afterwards in either mode unless the activity is already gone
            // in window mode, where the early return skips it.
            if (id == R.id.back) {
                Logger.debug(TAG, "onSingleClick: back click");
                ReportFacade.onTraceJumpDelayEvent("008|008|58|051", new BackBean(getVideoId(), 2, getPostAdsFlag()));
                if (autoFinishMode == FINISH_MODE_NORMAL) {
                    goBack();
                } else if (autoFinishMode == FINISH_MODE_WINDOW) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (backToHome && getContext() != null) {
                        ShortVideoNavigator.openShortVideoHome(getContext());
                    }
                    activity.finish();
                }
                EventBus.getDefault().post(new MarkerEvent());
            } else if (id == R.id.comment_area) {
                // In the hot-news host the tap toggles between the comments and the previous
                // scroll position, or shows a toast when forbidComment is not 0. Other hosts use
                // the commentCount field: 0 opens the editor, anything else scrolls to the
                // comments.
                if (HostApp.isHotNews()) {
                    if (detailPageItem == null) {
                        return;
                    }
                    if (detailPageItem.getOnlineVideo().getForbidComment() == 0) {
                        toggleCommentScroll();
                    } else {
                        ToastUtils.showResource(R.string.short_video_forbid_comment_hotnews);
                    }
                } else if (commentCount == 0) {
                    presenter.openCommentEditor();
                } else {
                    scrollToTopCommentPosition();
                }
                ReportFacade.onTraceJumpDelayEvent("008|017|01|051",
                        new VideoReportBean(getVideoId(), ReportHelper.toReportType(getVideoType())));
            } else if (id == R.id.share_count_icon) {
                showShareDialog();
                ReportFacade.onTraceJumpDelayEvent("008|016|01|051",
                        new VideoReportBean(getVideoId(), ReportHelper.toReportType(getVideoType())));
            } else if (id == R.id.video_comment_area) {
                presenter.openCommentEditor();
                onCommentAreaClicked();
            } else if (id == R.id.user_area) {
                OnlineVideo onlineVideo = detailPageItem.getOnlineVideo();
                if (onlineVideo == null || onlineVideo.getCanFollow() == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("uploader_id", onlineVideo.getUploaderId());
                bundle.putInt("follow_state", onlineVideo.getFollowed());
                bundle.putInt("entry_from", 2);
                bundle.putString("content_id", detailPageItem.getContentId());
                RouteDispatcher.routeWithExtra(getContext(), LinkConstants.uploaderDetailUrl, bundle);
                String from = String.valueOf(2);
                String reportFrom = HostApp.isHotNews() ? FromMapper.toHotNewsFrom(from) : from;
                ReportFacade.onTraceImmediateEvent("000|005|01|051",
                        new ReportUploaderUserIconBean(detailPageItem.getContentId(), onlineVideo.getUploaderId(),
                                reportFrom));
            } else if (id == R.id.short_video_title_pointer_area) {
                if (titlePointer == null) {
                    return;
                }
                titlePointer.setImageResource(titleCollapsed ? R.drawable.short_video_title_icon_up
                        : R.drawable.short_video_title_icon_down);
                titleCollapsed = !titleCollapsed;
                showContent.toggleExpand();
            }
        }
    };

    /**
     * Shortest factory: the finish mode defaults to FINISH_MODE_WINDOW.
     */
    public static ShortVideoDetailFragment newInstance(ShortVideoDetailPageItem item, int[] defaultPosition,
                                                       int enterFrom, boolean autoTurnComment, boolean autoShowComment) {
        return newInstance(item, defaultPosition, enterFrom, autoTurnComment, autoShowComment, FINISH_MODE_WINDOW);
    }

    /**
     * Adds the finish mode; full-screen entry defaults to false.
     */
    public static ShortVideoDetailFragment newInstance(ShortVideoDetailPageItem item, int[] defaultPosition,
                                                       int enterFrom, boolean autoTurnComment, boolean autoShowComment, int autoCloseMode) {
        return newInstance(item, defaultPosition, enterFrom, autoTurnComment, autoShowComment, autoCloseMode, false);
    }

    /**
     * Adds full-screen entry; backToHome defaults to false and categoryId to 0.
     */
    public static ShortVideoDetailFragment newInstance(ShortVideoDetailPageItem item, int[] defaultPosition,
                                                       int enterFrom, boolean autoTurnComment, boolean autoShowComment, int autoCloseMode, boolean enterFullScreen) {
        return newInstance(item, defaultPosition, enterFrom, autoTurnComment, autoShowComment, autoCloseMode, enterFullScreen, false, 0);
    }

    /**
     * Writes the positions and enterFrom into the caller's item before it is parcelled, so the
     * caller's object is changed too. Every other option is stored under its own key.
     */
    public static ShortVideoDetailFragment newInstance(ShortVideoDetailPageItem item, int[] defaultPosition,
                                                       int enterFrom, boolean autoTurnComment, boolean autoShowComment, int autoCloseMode, boolean enterFullScreen, boolean backToHome, int categoryId) {
        ShortVideoDetailFragment fragment = new ShortVideoDetailFragment();
        Bundle bundle = new Bundle();
        item.setPositions(defaultPosition);
        item.setEnterFrom(enterFrom);
        bundle.putParcelable(KEY_DETAIL_ITEM, item);
        bundle.putBoolean(KEY_AUTO_POPUP, autoShowComment);
        bundle.putInt(KEY_AUTO_FINISH, autoCloseMode);
        bundle.putBoolean(KEY_AUTO_TRUN_COMMENT, autoTurnComment);
        bundle.putBoolean(KEY_ENTER_FULLSCREEN, enterFullScreen);
        bundle.putBoolean(KEY_BACK_TO_HOME, backToHome);
        bundle.putInt(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies the caller's args first and then writes the item and the category id, so those two
     * keys override any entries with the same names in args.
     */
    public static ShortVideoDetailFragment newInstance(ShortVideoDetailPageItem item, int enterFrom, Bundle args, int categoryId) {
        ShortVideoDetailFragment fragment = new ShortVideoDetailFragment();
        Bundle bundle = new Bundle();
        item.setEnterFrom(enterFrom);
        bundle.putAll(args);
        bundle.putParcelable(KEY_DETAIL_ITEM, item);
        bundle.putInt(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Like the overload above but without a category id, so parseIntentData reads categoryId as 0.
     */
    public static ShortVideoDetailFragment newInstanceWithExtras(ShortVideoDetailPageItem item, int enterFrom, Bundle args) {
        ShortVideoDetailFragment fragment = new ShortVideoDetailFragment();
        Bundle bundle = new Bundle();
        item.setEnterFrom(enterFrom);
        bundle.putAll(args);
        bundle.putParcelable(KEY_DETAIL_ITEM, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Picks the layout by host. The music check comes first, so the music layout wins if both
     * checks would return true.
     */
    @Override
    protected int getLayoutId() {
        if (HostApp.isMusic()) {
            return R.layout.short_video_detail_fragment_music;
        }
        if (HostApp.isHotNews()) {
            return R.layout.short_video_detail_fragment_news;
        }
        return R.layout.short_video_detail_fragment;
    }

    /**
     * Fills the fields from the arguments with their defaults: no popup, NORMAL finish mode, no
     * auto-turn, no full screen, no home return, 0 ad time and category. With a null Bundle only a
     * warning is logged and every field keeps its initial value.
     */
    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle arguments = getArguments();
        ShortVideoDetailPageItem pageItem;
        if (arguments != null) {
            pageItem = arguments.getParcelable(KEY_DETAIL_ITEM);
            detailPageItem = pageItem;
            autoPopupComment = arguments.getBoolean(KEY_AUTO_POPUP, false);
            autoFinishMode = arguments.getInt(KEY_AUTO_FINISH, FINISH_MODE_NORMAL);
            autoTurnComment = arguments.getBoolean(KEY_AUTO_TRUN_COMMENT, false);
            enterFullScreen = arguments.getBoolean(KEY_ENTER_FULLSCREEN, false);
            backToHome = arguments.getBoolean(KEY_BACK_TO_HOME, false);
            postAdsCurrentTime = arguments.getLong(KEY_POST_ADS_CURRENT_TIME);
            postAdsItem = arguments.getParcelable(KEY_POST_ADS_ITEM);
            categoryId = arguments.getInt(KEY_CATEGORY_ID);
        } else {
            Logger.warn(TAG, "Bundle is null.");
            pageItem = null;
        }
        if (pageItem != null) {
            defaultPositions = pageItem.getPositions();
        }
        Logger.debug(TAG, "getIntentData: end");
    }

    /**
     * Binds every view, styles them for the host, wires the shared click listener, registers for
     * EventBus and shows the loading page until data arrives. initCommentViews must run before the
     * like listener is set, because it assigns commentLikeCountIcon.
     */
    @Override
    protected void initContentView() {
        super.initContentView();

        if (getActivity() == null) {
            return;
        }

        // Captured before applyImmersiveStatusBar changes the flags, so onDestroy can tell which
        // state the page started from.
        originalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();

        playerContainerFl = (FrameLayout) findView(R.id.short_video_container);
        initCommentViews();
        backBtn = (ImageView) findView(R.id.back);
        viewById = (OnlineVideoRecyclerView) findView(R.id.related_recommending);
        errorPageView2 = (NetErrorPageView) findView(R.id.error_page);
        errorPageView = findView(R.id.refresh_page);
        contentView = findView(R.id.content);
        rootView = (ViewGroup) findView(R.id.root);
        // 头部
        readIntentData = (CircleImageView) findView(R.id.user_icon);
        userNickname = (TextView) findView(R.id.user_nickname);
        ShortVideoTypefaceManager.getInstance().applySecondaryTypeface(userNickname);
        playCountView = (TextView) findView(R.id.play_count);
        interestView = (InterestView) findView(R.id.short_video_detail_interest_view);
        userArea = (RelativeLayout) findView(R.id.user_area);
        view = findView(R.id.divider_view);
        line2 = findView(R.id.line2);
        userArea.setOnClickListener(clickListener);
        dividerLine = findView(R.id.divider_view);

        if (HostApp.isMusic()) {
            userArea.setClickable(false);
        }

        titlePointer = (ImageView) findView(R.id.short_video_title_pointer);
        checkTitleScroll = (RelativeLayout) findView(R.id.short_video_title_pointer_area);
        appBarLayout = (AppBarLayout) findView(R.id.short_appbarlayout);
        coordinatorLayout = (CoordinatorLayout) findView(R.id.coordinator);

        showContent = (SpannableFoldTextView) findView(R.id.video_title);

        shortToLongLayout = (RelativeLayout) findView(R.id.short_to_long_layout);
        shortToLongImage = (ImageView) findView(R.id.short_to_long_image);
        shortToLongTitle = (TextView) findView(R.id.short_to_long_title);
        shortToLongDesc = (TextView) findView(R.id.short_to_long_desc);
        shortToLongBtn = (TextView) findView(R.id.short_to_long_btn);
        fansCountView = (TextView) findView(R.id.fans_count);
        publishTimeView = (TextView) findView(R.id.video_publish_time);
        bottom_line = findView(R.id.short_video_detail_bottom_line);
        invaildImage = (ImageView) findView(R.id.invaild_img);
        if (HostApp.isMusic() && invaildImage != null) {
            invaildImage.setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.short_video_invaild_music));
        }

        if (checkTitleScroll != null) {
            checkTitleScroll.setOnClickListener(clickListener);
        }
        ((StatusBarView) findView(R.id.status_view)).setShowGrayBar(
                !CurvedScreenUtil.isFeatureSupportedInt() && !HoleScreenUtil.isHoleScreen());
        RecyclerViewUtils.disableItemAnimations(viewById);
        // Local like taps update the page through handleLikeEvent and then report. The reported
        // state is the opposite of the new one: likeState 1 is sent as "0" and anything else as
        // "1".
        commentLikeCountIcon.setDataListener(new LikeEventListener() {
            @Override
            public void onLikeEvent(LikeEvent event) {
                ShortVideoDetailFragment.this.handleLikeEvent(event);
                String likeState = String.valueOf(event.getLikeState() == 1 ? 0 : 1);
                int videoType = event.getVideoType();
                ReportFacade.onTraceDelayEvent("008|014|01|051",
                        new VideoReportBean(event.getVideoId(), likeState, ReportHelper.toReportType(videoType)));
            }
        });
        EventBus.getDefault().register(this);
        // The loading page stays up until onFinishLoad or hideLoading swaps the content back in.
        showRefreshPage();
        applyBackIcon();
        backBtn.setOnClickListener(clickListener);
        // The window-focus listener is added only while contentView is attached. On detach both
        // listeners are removed, so a later reattach of the same view does not add the focus
        // listener again.
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                contentView.getViewTreeObserver().addOnWindowFocusChangeListener(ShortVideoDetailFragment.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                contentView.removeOnAttachStateChangeListener(this);
                contentView.getViewTreeObserver().removeOnWindowFocusChangeListener(ShortVideoDetailFragment.this);
            }
        });
        // Above API 19 the immersive bar is applied now. On 19 and below, onResume instead waits
        // for the enter animation through scheduleStatusBarUpdate.
        if (Build.VERSION.SDK_INT > 19) {
            applyImmersiveStatusBar();
        }
        applyStatusBarStyle(0);
        if (HostApp.isHotNews()) {
            initHotNewsLayout();
        }
    }

    /**
     * Hot-news layout: the title block is hidden and its scroll flags are cleared to 0, so
     * AppBarLayout no longer scrolls it with the content. The divider starts hidden and is shown
     * by the scroll listener set up in addPageItem.
     */
    private void initHotNewsLayout() {
        ShortVideoTypefaceManager.getInstance().applySecondaryTypeface(userNickname);
        dividerLine.setBackgroundColor(ResourceUtils.getColor(R.color.online_video_divider_line_color_hotnews));
        dividerLine.setVisibility(View.GONE);
        ConstraintLayout constraintLayout = (ConstraintLayout) findView(R.id.video_title_lay);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) constraintLayout.getLayoutParams();
        params.setScrollFlags(0);
        constraintLayout.setVisibility(View.GONE);
        ((LinearLayout) findView(R.id.play_publish_area)).setVisibility(View.GONE);
        int dp4 = ResourceUtils.dpToPx(4.0F);
        viewById.setPadding(dp4, 0, dp4, 0);
    }

    /**
     * Tints the back icon for the given status-bar mode; the only caller passes 0.
     */
    private void applyStatusBarStyle(int statusBarMode) {
        DisplayUtils.tintIcon(backBtn, statusBarMode);
    }

    /**
     * A host back icon of 0 means no override, so the layout's icon stays.
     */
    private void applyBackIcon() {
        int backIcon = HostConfig.getInstance().getBackIconRes();
        if (backIcon == 0) {
            return;
        }
        backBtn.setImageResource(backIcon);
    }

    /**
     * Finds the bottom bar views, then styles them per host. The hot-news and video-app branches
     * are independent checks, and when neither applies the layout's own styling stays.
     */
    private void initCommentViews() {
        videoCommentArea = (ViewGroup) findView(R.id.video_comment_area);
        commentEditIcon = (ImageView) findView(R.id.comment_edit_icon);
        likeCountTv = (TextView) findView(R.id.like_count);
        commentEditView = (TextView) findView(R.id.comment_edit);
        video_comment_area = findView(R.id.comment_area);
        commentCountView = (TextView) findView(R.id.comment_count);
        commentCountIcon = (ImageView) findView(R.id.comment_count_icon);
        shareCountIcon = (ImageView) findView(R.id.share_count_icon);
        commentLikeCountIcon = (ShortVideoLikeIcon) findView(R.id.like_count_icon);

        if (HostApp.isHotNews()) {
            commentEditIcon.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentEditIcon.getLayoutParams();
            layoutParams.leftMargin = ResourceUtils.dpToPx(15.0F);
            layoutParams.rightMargin = ResourceUtils.dpToPx(-6.0F);
            layoutParams.topMargin = 0;
            commentEditIcon.setLayoutParams(layoutParams);

            videoCommentArea.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.short_video_detail_comment_area_bg_hotnews));
            commentEditView.setText(R.string.online_video_comment_text_hint_hotnews);
            likeCountTv.setTextColor(ResourceUtils.getColor(R.color.short_video_detail_bottom_count_color));
            commentCountView.setTextColor(ResourceUtils.getColor(R.color.short_video_detail_bottom_count_color));
            ShortVideoTypefaceManager.getInstance().applySecondaryTypeface(likeCountTv);
            ShortVideoTypefaceManager.getInstance().applySecondaryTypeface(commentCountView);
        }

        if (HostApp.isVideoApp()) {
            commentEditIcon.setVisibility(View.GONE);
            commentEditIcon.setImageResource(R.drawable.short_video_detail_comment_icon);
            commentEditView.setTypeface(TypefaceManager.getTypeface());
            commentEditView.setText(R.string.online_video_comment_text_hint);
            videoCommentArea.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.short_video_detail_comment_area_bg));
            commentCountIcon.setImageResource(R.drawable.short_video_linner_item_comment_icon);
            shareCountIcon.setImageResource(R.drawable.icon_share);
        }
    }

    /**
     * Posting defers the work until after the focus change has been dispatched. The immersive bar
     * is reapplied only while ScreenUtils.isReady() is false and the screen is not landscape, and
     * the context check drops the post if the fragment has been detached by then.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        if (hasFocus) {
            handler.post(() -> {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                if (!ScreenUtils.isReady() && !ScreenUtils.isLandscapeScreen(context)) {
                    applyImmersiveStatusBar();
                }
            });
        }
    }

    /**
     * Recolors the two divider lines for orientation values 1 and -2; any other value leaves their
     * colors unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DisplayUtils.getOrientation() == 1) {
            line2.setBackgroundColor(ResourceUtils.getColor(R.color.online_video_divider_line_color));
            view.setBackgroundColor(ResourceUtils.getColor(R.color.online_video_divider_line_color));
        } else if (DisplayUtils.getOrientation() == -2) {
            line2.setBackgroundColor(ResourceUtils.getColor(R.color.comment_gray_bg));
            view.setBackgroundColor(ResourceUtils.getColor(R.color.comment_gray_bg));
        }
    }

    /**
     * Exposed recommendation rows are handed to ReportHelper, which reports them asynchronously
     * with an ExposeReporter. Exposure reporting is switched on in onStart and off in onStop.
     */
    @Override
    public void onExpose(final List<OnlineVideo> items) {
        ReportHelper.reportBigDataAsync(items, new ExposeReporter());
    }

    /**
     * Previous and next commands arrive as IntHolder events. Only the fragment whose context is
     * the current activity reacts, so detail pages in background activities ignore them.
     */
    @Subscribe
    public void onShortVideoDetailPlayControlEvent(final IntHolder holder) {
        if (!ActivityLifecycleTracker.getInstance().isCurrentActivity(getContext())) {
            return;
        }
        switch (holder.value) {
            case ACTION_PLAY_PREVIOUS: {
                playPrevious();
                break;
            }
            case ACTION_PLAY_NEXT: {
                playNext();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Subscribe
    public void onShortVideoDetailPlayPostAds(final EmptyMarker marker) {
        if (!ActivityLifecycleTracker.getInstance().isCurrentActivity(getContext())) {
            return;
        }
    }

    /**
     * Tears down in order: the swipe layout is told, the page stack and player views are cleared,
     * the presenter is released and EventBus is unregistered. The status bar is then reset per
     * host and the brightness restored. Below API 23 the activity is also told to exit full
     * screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getSwipeBackLayout().notifyViewDestroyed(this);
        clearPageStack();
        if (presenter != null) {
            presenter.release();
        }
        EventBus.getDefault().unregister(this);
        if (HostApp.isHotNews()) {
            if (Build.VERSION.SDK_INT >= 21) {
                Activity activity = getActivity();
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        window.setStatusBarColor(0);
                    }
                }
            }
        } else {
            StatusBarUtils.setStatusBarDefault(getActivity());
        }

        BrightnessUtils.resetBrightness(getActivity());

        if (Build.VERSION.SDK_INT < 23) {
            notifyActivityExit();
        }
    }

    /**
     * Called with a loaded page item. It rebuilds the adapters, fills the header and bottom bar,
     * records history and then starts the player and the hot-news play timer. Most content is read
     * from the detailPageItem field; the header text and icon come from the item argument. Earlier
     * adapters were dropped by resetPage, so fresh ones are built on every call.
     */
    @Override
    public void addPageItem(ShortVideoDetailPageItem item) {
        // Full screen opens for the current page unless switchToVideo set skipNextEnter; the flag
        // is cleared right after, so it covers one call only.
        if (!skipNextEnter && enterFullScreen) {
            if (item.getOnlineVideo() != null && getActivity() != null) {
                if (this.detailPageItem != null) {
                    Logger.info(TAG, "Entry full screen, when entry detail page.");
                    ShortVideoFullScreenFragment.show(getActivity().getSupportFragmentManager(),
                            this.detailPageItem.getOnlineVideo(), true, true,
                            this.detailPageItem.getEnterFrom());
                }
            }
        }
        skipNextEnter = false;

        // Without a video nothing below is built: no adapters, header or player.
        if (detailPageItem.getOnlineVideo() == null) {
            Logger.error(TAG, "initView getOnlineVideo == null");
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // For music pages of type 3 the like flag carried on the page item is copied into the
        // video before the like icon is bound below.
        if (HostApp.isMusic()) {
            if (detailPageItem.type == 3) {
                detailPageItem.getOnlineVideo().setUserLiked(detailPageItem.userLiked);
            }
        }

        imageLoaderHelper = new ImageLoadListener(this);

        // Deleting a comment updates the count and removes its row through onCommentDeleted. The
        // trailing callback reloads the comments through onCommentError.
        commentPageAdapter = new ShortVideoCommentAdapter(activity, detailPageItem,
                new BaseCommentItemDelegate.DeleteCallback() {
                    @Override
                    public void onDeleteSuccess(int position, Comment comment) {
                        ShortVideoDetailFragment.this.onCommentDeleted(position, comment);
                    }

                    @Override
                    public void onDeleteFailure(int position, Comment comment) {
                    }
                }, () -> onCommentError());
        recommendPageAdapter = new ShortVideoDetailAdapter(activity, detailPageItem, this, imageLoaderHelper);
        adapterWrapper = new SectionRecyclerAdapter(activity);
        adapterWrapper.addAdapter(recommendPageAdapter);

        // Recommendations are always the first section and comments the second, so comment global
        // positions come after the recommendation rows.
        adapterWrapper.addAdapter(commentPageAdapter);

        // 点击"更多"时展示剩余的推荐视频
        recommendPageAdapter.setItemClickListener(view -> {
            if (recommendVideos != null && recommendVideos.size() > MAX_RECOMMEND_COUNT &&
                recommendPageAdapter.getDataCount() == MAX_RECOMMEND_COUNT) {
                recommendPageAdapter.removeFooterView();
                adapterWrapper.setAdapterData(recommendPageAdapter, recommendVideos.subList(MAX_RECOMMEND_COUNT, recommendVideos.size()));
            }
        });
        layoutManager = new OnlineVideoLinearLayoutManager(getContext());
        viewById.setLayoutManager(layoutManager);
        viewById.setAdapter(adapterWrapper);
        // Hot-news only: the divider shows whenever the list can still scroll up and hides at the
        // top. Every scroll also rechecks the comment section's position through
        // updateTitleScrollState, which starts or pauses the comment timer.
        if (HostApp.isHotNews()) {
            viewById.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    dividerLine.setVisibility(View.VISIBLE);
                    if (!recyclerView.canScrollVertically(-1)) {
                        dividerLine.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    updateTitleScrollState();
                }
            });
        }
        // The comment adapter's load-more requests go straight to the presenter.
        commentPageAdapter.setOnLoadMoreListener(presenter::loadMoreComments);
        OnlineVideo video = detailPageItem.getOnlineVideo();
        if (video == null) {
            return;
        }
        // The follow view is hidden when canFollow is 0 or in the music host. Otherwise it gets
        // the uploader data with followState "1" or "0": the hot-news variant adds the description
        // and follower count, the other passes the video type as a string.
        if (video.getCanFollow() == 0 || HostApp.isMusic()) {
            interestView.setVisibility(View.GONE);
        } else {
            interestView.setVisibility(View.VISIBLE);
            boolean followStatus = detailPageItem.getOnlineVideo().getFollowed() == 1;
            String followState = followStatus ? String.valueOf(1) : String.valueOf(0);
            if (HostApp.isHotNews()) {
                InterestUpData data = new InterestUpData(
                        video.getUploaderId(),
                        video.getUserIconUrl(),
                        video.getNickname(),
                        detailPageItem.getContentId(),
                        "2",
                        followState);
                data.desc = video.desc;
                data.followerCount = video.followedCount;
                interestView.setUpData(data);
            } else {
                interestView.setUpData(new InterestUpData(
                        video.getUploaderId(),
                        video.getUserIconUrl(),
                        video.getNickname(),
                        detailPageItem.getContentId(),
                        "2",
                        followState,
                        null,
                        String.valueOf(video.getVideoType())));
            }
            interestView.bindInterestData(followStatus);
            InterestViewReportBean bean = new InterestViewReportBean(video.getVideoId(), video.getUploaderId(),
                    String.valueOf(2), followState);
            ReportFacade.onTraceImmediateEvent("000|004|02|051", bean);
        }
        ImageLoader.getInstance().load(getContext(), imageLoaderHelper,
                item.getOnlineVideo().getUserIconUrl(), readIntentData, displayOptions);
        userNickname.setText(item.getOnlineVideo().getNickname());
        // Hot news puts the relative publish time in the play-count view; other hosts show the
        // formatted play count followed by a suffix string.
        if (HostApp.isHotNews()) {
            playCountView.setText(DateFormatUtil.formatRelativeTime(new Date(item.getOnlineVideo().getPublishTime())));
        } else {
            playCountView.setText(MediaUtils.formatPlayCount(GlobalContext.getContext(), item.getOnlineVideo().getPlayCount())
                    + ResourceUtils.getString(R.string.short_video_detail_play));
        }
        playCountView.setTypeface(TypefaceManager.getTypeface());
        FontTextUtil.setFont(showContent, 1.2F);
        // Each new video starts with its title folded and the down arrow shown.
        titleCollapsed = true;
        titlePointer.setImageResource(R.drawable.short_video_title_icon_down);
        showContent.reset();
        showContent.setOnClickListener(view -> {
            if (titlePointer == null) {
                return;
            }
            titlePointer.setImageResource(titleCollapsed ? R.drawable.short_video_title_icon_up : R.drawable.short_video_title_icon_down);
            titleCollapsed = !titleCollapsed;
            showContent.toggleExpand();
        });
        // The arrow area follows the flag the fold view reports: visible when it is true, gone
        // otherwise.
        showContent.setSpannableFoldTextViewListener(expended -> {
            if (checkTitleScroll != null) {
                checkTitleScroll.setVisibility(expended ? View.VISIBLE : View.GONE);
            }
        });
        // An empty title hides both the text and the arrow area. In hot news the text is not set
        // here, since initHotNewsLayout hid the whole title block.
        String title = item.getOnlineVideo().getTitle();
        if (StringUtils.isEmpty(title)) {
            showContent.setVisibility(View.GONE);
            if (checkTitleScroll != null) {
                checkTitleScroll.setVisibility(View.GONE);
            }
        } else {
            if (!HostApp.isHotNews()) {
                showContent.setVisibility(View.VISIBLE);
                showContent.setText(title);
            }
        }
        ReportFacade.onTraceImmediateEvent("000|005|02|051",
                new ReportUploaderUserIconBean(item.getContentId(), item.getOnlineVideo().getUploaderId(), String.valueOf(2)));
        StringBuilder publishSb = new StringBuilder();
        long publishTime = item.getOnlineVideo().getPublishTime();
        publishSb.append(DateFormatUtil.formatDay(new Date(publishTime)));
        publishSb.append(ResourceUtils.getString(R.string.online_video_bullet_send_text));
        publishTimeView.setText(publishSb.toString());
        if (HostApp.isHotNews()) {
            TextView viewById1 = (TextView) findView(R.id.video_publish_time_news);
            viewById1.setVisibility(View.VISIBLE);
            viewById1.setText(DateFormatUtil.formatRelativeTime(new Date(publishTime)));
        }
        long count = item.getOnlineVideo().getFollowedCount();
        fansCountView.setText(
                ResourceUtils.getFormattedString(R.string.short_video_detail_fans, new Object[]{MediaUtils.formatCount(
                        count)}));
        // Music pages take the liked state from the page item; other hosts take it from the video.
        boolean isLikedDateBase;
        if (HostApp.isMusic()) {
            isLikedDateBase = detailPageItem.getLikeState() == 1;
        } else {
            isLikedDateBase = detailPageItem.getOnlineVideo().getUserLiked() == 1;
        }
        commentLikeCountIcon.bindVideo(isLikedDateBase, detailPageItem.getOnlineVideo());
        OnlineVideo onlineVideo = item.getOnlineVideo();
        // Counts default to 0 when the video is missing. A count of 0 shows a placeholder string
        // in the smaller text size. setTextSize unit 0 is TypedValue.COMPLEX_UNIT_PX, so the
        // dimension offsets are used as pixels.
        int commentCount = 0;
        int likeCount = 0;
        if (onlineVideo != null) {
            commentCount = onlineVideo.getCommentCount();
            likeCount = onlineVideo.getLikedCount();
        }
        if (commentCount == 0) {
            commentCountView.setText(R.string.talk_back_comment);
        } else {
            commentCountView.setText(VideoFormat.formatCompactCount(commentCount));
        }
        commentCountView.setTextSize(0, commentCount == 0 ? (float) ResourceUtils.getDimensionOffset(
                R.dimen.like_count_text_size_s) : ResourceUtils.getDimensionOffset(R.dimen.like_count_text_size));
        if (likeCount == 0) {
            int text = HostApp.isHotNews() ? R.string.str_empty_like_news : R.string.str_empty_like;
            likeCountTv.setText(text);
        } else {
            likeCountTv.setText(VideoFormat.formatCompactCountStandard(likeCount));
        }
        if (!HostApp.isHotNews()) {
            FontTextUtil.setFont(likeCountTv, 0.5F);
        }
        likeCountTv.setTextSize(0, likeCount == 0 ? (float) ResourceUtils.getDimensionOffset(
                R.dimen.like_count_text_size_s) : ResourceUtils.getDimensionOffset(R.dimen.like_count_text_size));
        videoCommentArea.setOnClickListener(clickListener);
        video_comment_area.setOnClickListener(clickListener);
        shareCountIcon.setOnClickListener(clickListener);
        // Hot news always enables the comment input. Other hosts enable it only when forbidComment
        // is 0 and otherwise give it a plain grey background.
        if (HostApp.isHotNews()) {
            videoCommentArea.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.short_video_detail_comment_area_bg_hotnews));
            videoCommentArea.setEnabled(true);
        } else {
            boolean canComment = item.getOnlineVideo().getForbidComment() == 0;
            if (canComment) {
                videoCommentArea.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.short_video_detail_comment_area_bg));
            } else {
                videoCommentArea.setBackgroundColor(ResourceUtils.getColor(R.color.short_video_detail_sub_text_color));
            }
            videoCommentArea.setEnabled(canComment);
        }

        boolean commentForbidden = item.getOnlineVideo().getForbidComment() == 1;
        if (HostApp.isHotNews()) {
            commentEditView.setText(R.string.online_video_comment_text_hint_hotnews);
        } else {
            commentEditView.setText(commentForbidden ? R.string.online_video_comment_forbidden_text :
                    R.string.online_video_comment_text_hint);
        }

        // Only allowed types are written to the local watch record, and the music host also saves
        // its own history.
        if (VideoTypeFilter.isAllowedType(video.getType())) {
            if (HostApp.isMusic()) {
                VideoServiceManager.getInstance().saveVideoHistory(video);
            }
            MineVideoRecordHelper.addRecord(PlayerBeanConverter
                    .toMineDbVideo(detailPageItem.getOnlineVideo(), detailPageItem.getOnlineVideo().getUserLiked(), 0));
        }
        // A return from full screen with another video keeps the full-screen player's state, so
        // the player is not reloaded and the play timer is not started. The flag is consumed here.
        if (fullScreenBackPending) {
            fullScreenBackPending = false;
            return;
        }
        // Resumes an ad carried in the arguments. A video ad gets the ad player with its countdown
        // at the saved seconds. An image ad goes through loadPlayer with isVideo false, whose
        // startPostAds still reads postAdsCurrentTime, which is why the field is zeroed only after
        // this call.
        if (postAdsCurrentTime > 0) {
            if (PostAdsItem.isVideoAd(postAdsItem)) {
                PostAdsDetailFloatView postAdsDetailFloatView = new PostAdsDetailFloatView(getContext(), postAdsItem);
                attachPostAdsView(postAdsDetailFloatView);
                postAdsPlayer.play();
                postAdsDetailFloatView.startCountdown((int) postAdsCurrentTime);
                shortVideoPostAdsDetailControlView.addView(postAdsDetailFloatView);
                bindPostAdsListener(postAdsDetailFloatView, detailPageItem.getContentId());
            } else if (PostAdsItem.isImageAd(postAdsItem)) {
                loadPlayer(PlayerBeanConverter.toPlayerBean(item.getOnlineVideo(), true), false);
            }
            postAdsCurrentTime = 0;
        } else {
            // With no ad to resume the video autoplays; isVideo true also clears PostAdsManager's
            // current ad.
            loadPlayer(PlayerBeanConverter.toPlayerBean(item.getOnlineVideo(), true), true);
        }
        startVideoCountTimer();
    }

    /**
     * Lowers the stored count by one with a floor of 0: a count of 1 becomes 0 and shows the
     * placeholder text. The change is saved to OnlineLocalSource, the deleted row is removed at
     * its layout position, and a CommentCountChangeEvent with the new total is posted.
     */
    private void onCommentDeleted(int position, Comment comment) {
        int num = detailPageItem.getOnlineVideo().getCommentCount() - 1;
        if (num <= 0) {
            num = 0;
        }
        detailPageItem.getOnlineVideo().setCommentCount(num);
        if (num == 0) {
            commentCountView.setText(R.string.talk_back_comment);
        } else {
            commentCountView.setText(VideoFormat.formatCompactCount(num));
        }
        FontTextUtil.setFont(commentCountView, 0.5F);
        commentCountView.setTextSize(0, ResourceUtils.getDimensionPixelSize(num == 0 ?
                R.dimen.like_count_text_size_s : R.dimen.like_count_text_size));

        OnlineLocalSource.getInstance().updateCommentCount(null, detailPageItem.getVideoId(), num);
        adapterWrapper.notifyAdapterItemRemoved(commentPageAdapter, commentPageAdapter.toLayoutPosition(position));
        EventBus.getDefault().post(new CommentCountChangeEvent(detailPageItem.getVideoId(), detailPageItem.getDefaultType(), 1, num));
    }

    /**
     * Creates a new presenter for the current detailPageItem and starts loading. switchPageItem
     * calls this again after resetPage has released the previous presenter. Registering this as
     * the error page's refresh listener makes its retry go to onRefresh.
     */
    @Override
    protected void initData() {
        super.initData();

        if (getActivity() == null) {
            Logger.error(TAG, "initData getActivity() is null.");
            return;
        }

        errorPageView2.setOnRefreshListener(this);
        presenter = new ShortVideoDetailController(getActivity(), this, detailPageItem);
        presenter.setAutoPopup(autoPopupComment);
        presenter.loadData();
    }

    /**
     * Any CommentState event clears the comment list, resets the comment input and loads the
     * comments again from the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFullScreenCommentEvent(CommentState event) {
        commentPageAdapter.getAdapter().clearData();
        presenter.initCommentInput();
        presenter.loadComments();
    }

    /**
     * The gesture is set while pageShown is false, which leaves it off, and delayEnableGesture
     * turns it on after one second.
     */
    @Override
    protected void onContentViewReady() {
        super.onContentViewReady();
        pageShown = false;
        setGestureEnabled(isGestureEnabled());
        delayEnableGesture();
    }

    /**
     * Runs only for pages with enterFrom 12 and a non-empty list, 200 ms after the automatic
     * scroll. It checks that the target comment still exists among the top-level ids; if it does,
     * and entryType is not 1, it checks the reply inside the first comment and opens the comment
     * or reply through clickComment.
     */
    private void checkCommentDeleted(List<Comment> commentList) {

        if (detailPageItem == null || detailPageItem.getEnterFrom() != 12 || commentList == null || commentList.size() == 0) {
            return;
        }

        List<String> commentids = new ArrayList<>();
        for (Comment comment : commentList) {
            commentids.add(comment.getCommentId());
        }

        // 判断评论是否被删除
        if (!commentids.contains(detailPageItem.getReplyId())) {
            if (HostApp.isHotNews()) {
                Context context = getContext();
                if (context != null) {
                    CommentDeleteNewsPopupView commentDeleteNewsPopupView = new CommentDeleteNewsPopupView(context);

                    PopupBuilder.with(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(true)
                        .asCustom(commentDeleteNewsPopupView)
                        .show();
                }
            } else {
                ToastUtils.showResource(R.string.content_has_delete);
            }
            return;
        }

        if (detailPageItem.getEntryType() == 1) {
            return;
        }

        List<String> replyids = new ArrayList<>();
        List<Comment> replyList = new ArrayList<>();
        String replyId = detailPageItem.getReplyId();
        // The target comment is expected first in the loaded list, so only its inner comments are
        // searched for the reply.
        Comment firstComment = commentList.get(0);

        if (firstComment.getInnerComments() != null && firstComment.getInnerComments().size() != 0) {
            for (Comment comment : firstComment.getInnerComments()) {
                replyids.add(comment.getReplyId());
            }

            if (!TextUtils.isEmpty(replyId)) {

                // 判断回复是否被删除
                if (!replyids.contains(replyId)) {
                    ToastUtils.showResource(HostApp.isHotNews() ? R.string.content_has_delete_hotnews : R.string.content_has_delete);
                }
            }

            clickComment(true);

        } else {
            if (HostApp.isHotNews()) {
                clickComment(false);
                if (!TextUtils.isEmpty(replyId)) {
                    ToastUtils.showResource(R.string.content_has_delete_hotnews);
                }
            } else {
                ToastUtils.showResource(R.string.content_has_delete);
            }
        }
    }

    /**
     * Opens a comment row by simulating a tap. The layout manager's child at index 1, the second
     * attached row, is treated as the comment row. A position of 0 from getCommentScrollPosition
     * means there are no comments. With hasReply the first row of its nested reply list is
     * clicked; otherwise its first_comment_item view is.
     */
    private void clickComment(boolean hasReply) {
        int position = getCommentScrollPosition();
        if (position == 0) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) viewById.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager.getChildAt(1) == null) {
            return;
        }
        if (hasReply) {
            RecyclerView recyclerView = (RecyclerView) layoutManager.getChildAt(1).findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                return;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                return;
            }
            if (adapter.getItemCount() > 0) {
                if (recyclerView.getChildAt(0) == null) {
                    return;
                }
                recyclerView.getChildAt(0).performClick();
            }
        } else {
            View todo = layoutManager.getChildAt(1).findViewById(R.id.first_comment_item);
            if (todo == null) {
                return;
            }
            todo.performClick();
        }
    }

    /**
     * Broadcasts the new like state and count to other screens, writes them back into the video
     * with the count floored at 0, and updates the count text and size. A count of 0 shows the
     * host's placeholder string.
     */
    public void handleLikeEvent(LikeEvent event) {
        if (detailPageItem == null) {
            return;
        }

        EventBus.getDefault().post(new RefreshLikeEvent(getVideoId(), detailPageItem.getDefaultType(), 1,
                event.getLikeCount(), event.getLikeState()));

        if (detailPageItem != null && detailPageItem.getOnlineVideo() != null) {
            detailPageItem.getOnlineVideo().setUserLiked(event.getLikeState());
            if (event.getLikeCount() > 0) {
                detailPageItem.getOnlineVideo().setLikedCount(event.getLikeCount());
            } else {
                detailPageItem.getOnlineVideo().setLikedCount(0);
            }
        }

        int likeCount = event.getLikeCount();
        if (likeCount == 0) {
            int text = HostApp.isHotNews() ? R.string.str_empty_like_news : R.string.str_empty_like;
            likeCountTv.setText(text);
        } else {
            likeCountTv.setText(VideoFormat.formatCompactCountStandard(likeCount));
        }
        likeCountTv.setTextSize(0, ResourceUtils.getDimensionPixelSize(likeCount == 0 ?
                R.dimen.like_count_text_size_s : R.dimen.like_count_text_size));
    }

    /**
     * True only while the fragment is added, not detached and has a context.
     */
    private boolean isViewActive() {
        return !isDetached() && isAdded() && getContext() != null;
    }

    /**
     * Inserts a comment the user just posted. The count becomes the video's count plus one, the
     * saved location is attached, the comment goes to data index 0, and the list scrolls to the
     * comments. If a default nickname should be promoted, a guide popup appears on that comment's
     * nickname 200 ms later.
     */
    @Override
    public void showComment(final Comment comment, long time) {
        if (detailPageItem == null) {
            return;
        }
        commentCount = getVideoCommentCount() + 1;
        if (commentCount < 0) {
            commentCount = 0;
        }
        updateCommentCount(commentCount);
        String savedLocation = CommentUtils.getSavedLocation(getContext());
        if (!TextUtils.isEmpty(savedLocation)) {
            comment.location = savedLocation;
        }
        commentPageAdapter.getDataList().add(0, comment);
        adapterWrapper.refreshAdapter(commentPageAdapter);
        scrollToFirstComment();
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (!CommentDisplayUtils.shouldShow(comment.defaultNickname, context)) {
            return;
        }
        // 在新评论的昵称处展示昵称引导浮层
        viewById.postDelayed(() -> {
            // Section index 0 is the row updateCommentCount refreshes, so the new comment's view
            // is looked up one list position below it.
            int position = adapterWrapper.getGlobalPosition(commentPageAdapter, 0);
            View itemView = ((LinearLayoutManager) viewById.getLayoutManager()).findViewByPosition(position + 1);
            if (itemView == null) {
                return;
            }
            View nickView = itemView.findViewById(R.id.user_nickname);
            if (nickView == null) {
                return;
            }
            if (commentPopup == null) {
                commentPopup = new NickNameGuidePopup(context);
            }
            commentPopup.show(nickView);
        }, 200L);
    }

    /**
     * Failures with ERROR_CODE_VIDEO_INVALID turn the page into a dimmed invalid-video view. Any
     * other failure adds a full-size NetErrorPageView over the root whose refresh calls
     * presenter.retry. That view is created once and afterwards only hidden by onVideoLoaded.
     */
    @Override
    public void onDetailFailed(int errorType, final NetException loadDataFailException) {
        Context context = getContext();
        if (context == null || detailPageItem == null) {
            Logger.error(TAG, "onVideoDetailFail context == null");
            return;
        }

        // The layout is hidden and the invalid stub is inflated by making it visible. Every bottom
        // control is dimmed to 0.33 alpha and the like icon stops taking likes.
        if (loadDataFailException != null && loadDataFailException.getErrorCode() == ERROR_CODE_VIDEO_INVALID) {
            int currentState = detailPageItem.getLikeState();
            boolean isLiked = currentState == 1;
            commentLikeCountIcon.bindVideo(isLiked, detailPageItem.getOnlineVideo());
            ToastUtils.showResource(R.string.online_video_video_invalid);

            appBarLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.GONE);
            viewById.setVisibility(View.GONE);
            playerContainerFl.setVisibility(View.GONE);

            userArea.setVisibility(View.GONE);
            ViewStub viewStub = (ViewStub) findView(R.id.invaild_play_area);
            if (viewStub != null) {
                viewStub.setVisibility(View.VISIBLE);
                viewStub.setClickable(false);
            }

            if (HostApp.isHotNews()) {
                commentEditView.setText(R.string.online_video_comment_text_hint_hotnews);
                videoCommentArea.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.short_video_detail_comment_area_bg_hotnews));
            } else {
                commentEditView.setText(R.string.online_video_comment_text_hint);
                videoCommentArea.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.short_video_detail_comment_area_bg));
            }
            videoCommentArea.setAlpha(0.33f);
            likeCountTv.setAlpha(0.33f);
            commentCountView.setAlpha(0.33f);
            video_comment_area.setAlpha(0.33f);
            shareCountIcon.setAlpha(0.33f);
            commentLikeCountIcon.setLikeable(false);
            if (!isLiked) {
                commentLikeCountIcon.setAlpha(0.33f);
            } else {
                // 失效视频只允许取消点赞
                commentLikeCountIcon.setOnClickListener(v -> {
                    if (commentLikeCountIcon.isLiked()) {
                        commentLikeCountIcon.sendLikeForId(detailPageItem.getVideoId(), detailPageItem.getDefaultType(), 1);
                        commentLikeCountIcon.setLikedFocus(false);
                        commentLikeCountIcon.setAlpha(0.33f);
                    }
                });
            }

            onFinishLoad();
        } else {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (netErrorPageView == null) {
                netErrorPageView = new NetErrorPageView(context);
                netErrorPageView.setLayoutParams(layoutParams);
                netErrorPageView.setOnRefreshListener(presenter::retry);
                rootView.addView(netErrorPageView);
            }
        }
    }

    @Override
    public void onVideoLoaded(final OnlineVideo video, int type) {
        if (netErrorPageView != null) {
            netErrorPageView.setVisibility(View.GONE);
        }
    }

    /**
     * hasCommentData is read before new data is added, so the automatic scroll happens only for
     * the first page of comments. An empty response shows state 1 when comments are forbidden,
     * otherwise state 2, when the adapter has nothing; if rows are already shown it shows the
     * no-more-data footer instead.
     */
    @Override
    public void onCommentsLoaded(final CommentQueryOutput commentListBean, int currentField) {
        onFinishLoad();
        List<Comment> commentList = commentListBean.getComments();
        updateCommentCount(getVideoCommentCount());
        markHasComment(commentListBean);
        boolean hasCommentData = commentPageAdapter.getDataCount() > 0;
        if (commentList == null || commentList.size() == 0) {
            Logger.debug(TAG, "mCommentModel : data == null || data.size() == 0");
            if (commentPageAdapter.getDataCount() == 0) {
                if (detailPageItem != null && detailPageItem.getOnlineVideo() != null
                        && detailPageItem.getOnlineVideo().getForbidComment() > 0) {
                    commentPageAdapter.setViewState(1);
                } else {
                    commentPageAdapter.setViewState(2);
                    if (HostApp.isHotNews() && autoTurnComment) {
                        toggleCommentScroll();
                        autoTurnComment = false;
                    }
                }
                adapterWrapper.refreshAdapter(commentPageAdapter);
            } else {
                if (HostApp.isHotNews()) {
                    commentPageAdapter.showNoMoreDataMsg(ResourceUtils.getString(R.string.comment_load_more_no_more_hotnews));
                } else {
                    commentPageAdapter.showNoMoreDataMsg(ResourceUtils.getString(R.string.online_video_comment_no_more_data));
                }
            }
            return;
        }
        // The success footer text is set first, then the new comments are handed to the section
        // adapter.
        commentPageAdapter.appendData(null,
                ResourceUtils.getString(R.string.load_more_footer_success));
        adapterWrapper.setAdapterData(commentPageAdapter, commentList);
        if (!hasCommentData) {
            autoScrollComments(commentList);
        }
    }

    /**
     * With no comments shown, the list switches to state 3 in a posted message; with comments
     * already shown only the footer reports the failure.
     */
    @Override
    public void onCommentFailed(int type, final NetException loadDataFailException) {
        if (commentPageAdapter.getDataCount() == 0) {
            onFinishLoad();
            handler.post(() -> {
                commentPageAdapter.setViewState(3);
                adapterWrapper.refreshAdapter(commentPageAdapter);
            });
        } else {
            commentPageAdapter.showLoadFailed();
        }
    }

    /**
     * Parses the result, replaces recommendVideos and fills the section with at most
     * MAX_RECOMMEND_COUNT rows. The footer is removed when everything fits. In hot news the next
     * button is enabled only when the list is non-empty, and an empty section gets its header
     * rebuilt.
     */
    @Override
    public void onRecommendListLoaded(final ShortRecommendVideoListOutput shortRecommendVideoList, int page) {
        if (shortRecommendVideoList == null) {
            return;
        }
        List<Videos> videos = shortRecommendVideoList.getVideos();
        List<OnlineVideo> recommendList = VideoFormat.parseVideoList(videos, -1, 1);
        recommendVideos = recommendList;
        if (HostApp.isHotNews() && shortVideoDetailControlView != null) {
            shortVideoDetailControlView.setNextListener(recommendList.size() > 0, view -> playNext());
        }
        if (recommendList.size() > MAX_RECOMMEND_COUNT) {
            adapterWrapper.setAdapterData(recommendPageAdapter, recommendList.subList(0, MAX_RECOMMEND_COUNT));
        } else {
            recommendPageAdapter.removeFooterView();
            adapterWrapper.setAdapterData(recommendPageAdapter, recommendList);
        }

        recommendPageAdapter.setItemClickListener(this);
        onFinishLoad();
        if (HostApp.isHotNews() && recommendPageAdapter.getDataCount() <= 0) {
            refreshRecommendHeader(recommendPageAdapter);
        }
    }

    /**
     * Only rows of view type 54 open a new page; taps on any other type are ignored. The current
     * item is pushed so playPrevious can return to it, and the new item inherits the selected
     * index and default type.
     */
    @Override
    public void onItemClick(final View view, final CommonViewHolder holder, final OnlineVideo onlineVideo, final int position) {
        int itemViewType = holder.getItemViewType();
        if (itemViewType != 54) {
            return;
        }

        resetPage();

        DetailPageStack.getInstance().push(detailPageItem);
        ShortVideoDetailPageItem currentPageItem = new ShortVideoDetailPageItem();
        currentPageItem.setSelectedIndex(detailPageItem.getSelectedIndex());
        currentPageItem.setSourceVideoId(onlineVideo.getVideoId());
        currentPageItem.setCoverUrl(onlineVideo.getCoverUrl());
        currentPageItem.setDefaultType(detailPageItem.getDefaultType());
        currentPageItem.setLikeState(onlineVideo.userLiked);
        currentPageItem.setVideo(onlineVideo);
        // Reported before the switch so the stay time belongs to the page being left; passing true
        // restarts the clock for the new page.
        reportStayDuration(getVideoId(), true);
        switchPageItem(currentPageItem);
        ReportFacade.onTraceJumpImmediateEvent("008|015|01|051",
                new RecommendBean(String.valueOf(position), currentPageItem.getOnlineVideo().getVideoId(), onlineVideo.getVideoId()));
        if (HostApp.isHotNews()) {
            updateCommentState(onlineVideo);
        }
    }

    /**
     * In hot news a failed recommendation load rebuilds the section header and disables the next
     * button.
     */
    @Override
    public void onRecommendFailed(int errorType, final NetException loadDataFailException) {
        Logger.warn(TAG, "onRecommendFail");
        if (HostApp.isHotNews()) {
            refreshRecommendHeader(recommendPageAdapter);
            if (shortVideoDetailControlView != null) {
                shortVideoDetailControlView.setNextListener(false, null);
            }
        }
    }

    @Override
    public boolean isCommentShowing() {
        return isViewActive();
    }

    /**
     * The record's content is compared with this page's content id, and its id is added to the
     * stored count. A count of 5 with id 2 becomes 7, and updateCommentCount floors a negative
     * total at 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentCountChange(CommentRecord record) {
        if (!TextUtils.isEmpty(record.getContent()) && record.getContent().equals(detailPageItem
                .getContentId())) {
            long commentCount = getVideoCommentCount();
            updateCommentCount((int) (commentCount + record.getId()));
            return;
        }
    }

    /**
     * Only events flagged needRefresh and naming this page's content update the icon and count
     * text. The stored video values and the text size are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeRefreshEvent(RefreshLikeEvent event) {
        if (!event.needRefresh) {
            return;
        }
        if (TextUtils.isEmpty(event.getContentId())) {
            return;
        } else if (!event.getContentId().equals(detailPageItem.getContentId())) {
            return;
        }
        commentLikeCountIcon.bindVideo(event.getLikeState() == 1, detailPageItem.getOnlineVideo());
        int likeCount = event.getLikeCount();
        if (likeCount == 0) {
            int text = HostApp.isHotNews() ? R.string.str_empty_like_news : R.string.str_empty_like;
            likeCountTv.setText(text);
        } else {
            likeCountTv.setText(VideoFormat.formatCompactCountStandard(likeCount));
        }
    }

    /**
     * Single place that changes the comment count: it floors the value at 0, stores it in the
     * video, updates the text and size, saves it to OnlineLocalSource and posts a
     * CommentCountChangeEvent. Hot news then refreshes the whole comment section; other hosts
     * refresh only section index 0.
     */
    private void updateCommentCount(int commentCount) {
        if (commentCount <= 0) {
            commentCount = 0;
        }
        detailPageItem.getOnlineVideo().setCommentCount(commentCount);
        if (commentCount == 0) {
            commentCountView.setText(R.string.talk_back_comment);
        } else {
            commentCountView.setText(VideoFormat.formatCompactCount(commentCount));
        }
        commentCountView.setTextSize(0, commentCount == 0 ?
                (float) ResourceUtils.getDimensionOffset(R.dimen.like_count_text_size_s)
                : ResourceUtils.getDimensionOffset(R.dimen.like_count_text_size));
        OnlineLocalSource.getInstance().updateCommentCount(null, detailPageItem.getOnlineVideo().getVideoId(),
                commentCount);
        EventBus.getDefault().post(new CommentCountChangeEvent(detailPageItem.getOnlineVideo().getVideoId(),
                detailPageItem.getDefaultType(), 1, commentCount));
        if (HostApp.isHotNews()) {
            adapterWrapper.refreshAdapter(commentPageAdapter);
        } else {
            //更新commentPageAdapter第0个位置的数据
            adapterWrapper.notifyAdapterItemChanged(commentPageAdapter, 0);
        }
    }

    /**
     * Stops rather than pauses both promote timers, so their counts restart from 0 if the timers
     * start again.
     */
    private void onCommentAreaClicked() {
        stopVideoPlayCountTimer();
        stopCommentTimer();
        if (HostApp.isHotNews()) {
            ReportCommentOptimizationBean bean = new ReportCommentOptimizationBean();
            bean.contentId = detailPageItem.getOnlineVideo().getVideoId();
            ReportFacade.onTraceDelayEvent("210|001|01|127", bean);
        }
    }

    /**
     * Prefers the loaded video's id, falls back to the page item's own id, and returns null when
     * there is no page item.
     */
    public String getVideoId() {
        if (detailPageItem == null) {
            return null;
        }

        if (detailPageItem.getOnlineVideo() != null) {
            return detailPageItem.getOnlineVideo().getVideoId();
        }

        return detailPageItem.getVideoId();
    }

    /**
     * Returns -1 when there is no page item or video.
     */
    public int getVideoType() {
        if (detailPageItem == null || detailPageItem.getOnlineVideo() == null) {
            return -1;
        }

        return detailPageItem.getOnlineVideo().getType();
    }

    /**
     * Shows the editor only while resumed and not already added; showAllowingStateLoss avoids
     * failing if state has already been saved.
     */
    @Override
    public void showCommentEditor(final CommentEditDialogFragment commentEditDialog) {
        if (!commentEditDialog.isAdded() && resumed) {
            commentEditDialog.showAllowingStateLoss(getChildFragmentManager(), "edit_dialog");
        }
    }

    /**
     * The presenter is created in initData and must exist by the time this runs. Up to API 19 the
     * immersive bar waits for the enter animation, from 20 to 22 it is applied now, and the play
     * timer resumes or starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        presenter.onResume();
        if (Build.VERSION.SDK_INT <= 19) {
            scheduleStatusBarUpdate();
        } else if (getActivity() != null && Build.VERSION.SDK_INT < 23) {
            StatusBarUtils.setImmersiveStatusBar(getActivity());
        }
        startVideoCountTimer();
    }

    /**
     * Starts the comment timer when the top of the comment section's index-0 row is within 12 dp
     * below the bottom of the user area, and pauses it otherwise. With the user area ending at
     * y=400 and the row at y=410, the gap of 10 px is within 36 px at density 3, so the timer
     * starts.
     */
    private void updateTitleScrollState() {
        int[] loc = new int[2];
        userArea.getLocationOnScreen(loc);
        int titleY = loc[1] + userArea.getHeight();
        int position = adapterWrapper.getGlobalPosition(commentPageAdapter, 0);
        View view = viewById.getLayoutManager().findViewByPosition(position);
        if (view == null) {
            return;
        }
        int[] loc1 = new int[2];
        view.getLocationOnScreen(loc1);
        int diff = loc1[1] - titleY;
        if (diff <= ResourceUtils.dpToPx(12.0F)) {
            startCommentTimer();
        } else {
            pauseCommentTimer();
        }
    }

    /**
     * After a fragment above this one is removed, the back gesture is re-enabled according to
     * isGestureEnabled, but only while this view is still active.
     */
    @Override
    protected void onFragmentStackRemove() {
        super.onFragmentStackRemove();
        if (isViewActive()) {
            setBackEnabled(isGestureEnabled());
        }
    }

    /**
     * Pausing keeps both counts, so time on the page adds up across pauses; only the stop methods
     * reset them.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseVideoCountTimer();
        pauseCommentTimer();
        resumed = false;
        if (getActivity() == null) {
            return;
        }
        if (EarnGoldHelper.isEarnGoldActive(getActivity())) {
            EarnGoldHelper.onStop();
        }
    }

    /**
     * Picks the first recommendation whose type is 1 and whose id is not empty. With none, a toast
     * is shown and a PageItemHolder with null is posted. The page is reset before the current item
     * is pushed and the new one loaded, and the new item is then broadcast.
     */
    public void playNext() {
        if (recommendVideos.size() == 0) {
            ToastUtils.showResource(R.string.short_video_no_recoment);
            EventBus.getDefault().post(new PageItemHolder(null));
            return;
        }
        OnlineVideo nextVideo = null;
        for (OnlineVideo video : recommendVideos) {
            if (video.type == 1 && !TextUtils.isEmpty(video.getVideoId())) {
                nextVideo = video;
                break;
            }
        }
        if (nextVideo == null) {
            ToastUtils.showResource(R.string.short_video_no_recoment);
            EventBus.getDefault().post(new PageItemHolder(null));
            return;
        }
        ReportFacade.onTraceDelayEvent(ShortVideoConstant.EVENT_SHORT_DETAIL_NEXT_CLICK,
                new VideoReportBean(detailPageItem.getOnlineVideo().getVideoId()));
        ShortVideoDetailPageItem currentPageItem = new ShortVideoDetailPageItem();
        currentPageItem.setVideo(nextVideo);
        currentPageItem.setSelectedIndex(detailPageItem.getSelectedIndex());
        currentPageItem.setSourceVideoId(currentPageItem.getOnlineVideo().getVideoId());
        currentPageItem.setCoverUrl(currentPageItem.getOnlineVideo().getCoverUrl());
        currentPageItem.setDefaultType(detailPageItem.getDefaultType());
        currentPageItem.setLikeState(currentPageItem.getOnlineVideo().getUserLiked());
        resetPage();
        DetailPageStack.getInstance().push(detailPageItem);
        switchPageItem(currentPageItem);
        EventBus.getDefault().post(new PageItemHolder(currentPageItem));
        EventBus.getDefault().post(new MarkerEvent());
    }

    /**
     * Returns to the item on top of DetailPageStack. The local variable shadows the field, so the
     * report uses this.detailPageItem, the page being left. The stack is popped only after
     * resetPage, and an empty stack shows a toast and posts a PageItemHolder with null.
     */
    public void playPrevious() {
        if (getActivity() == null) {
            return;
        }
        ShortVideoDetailPageItem detailPageItem = DetailPageStack.getInstance().peek();
        if (detailPageItem == null) {
            ToastUtils.showResource(R.string.short_video_no_recoment_pre);
            EventBus.getDefault().post(new PageItemHolder(null));
            return;
        }
        ReportFacade.onTraceDelayEvent(ShortVideoConstant.EVENT_SHORT_DETAIL_PRE_CLICK,
                new VideoReportBean(this.detailPageItem.getOnlineVideo().getVideoId()));
        resetPage();
        DetailPageStack.getInstance().pop();
        switchPageItem(detailPageItem);
        EventBus.getDefault().post(new PageItemHolder(detailPageItem));
        EventBus.getDefault().post(new MarkerEvent());
    }

    /**
     * Replaces the container's contents with a new ad player for the content's video ad and
     * reports event 4. On completion the ad overlay is removed, the ad player is destroyed and the
     * main player is reattached without autoplay.
     */
    private void attachPostAdsView(final PostAdsDetailFloatView contentView) {
        playerContainerFl.removeAllViews();

        shortVideoPostAdsDetailControlView = PostAdsViewFactory.createDetailControlView(getContext());
        postAdsPlayer = new PlayControlWrapper<>(shortVideoPostAdsDetailControlView);
        PlayerBean postAdsPlayerBean = PlayerBeanConverter.postAdToPlayerBean(
                PostAdsManager.getFetcher(detailPageItem.getContentId(), false).getVideoAd(true));
        postAdsPlayer.setOnPlayCompleteListener(new ReleaseCallback() {
            @Override
            public void onRelease() {
                ViewUtils.removeFromParent(contentView);
                postAdsPlayer.onDestroy();
                loadPlayer(PlayerBeanConverter.toPlayerBean(detailPageItem.getOnlineVideo(), true), false);
                PostAdsManager.reportEvent(detailPageItem.getContentId(), 16);
            }
        });
        postAdsPlayer.attachToView(playerContainerFl, postAdsPlayerBean, true);
        PostAdsManager.reportEvent(detailPageItem.getContentId(), 4);
    }

    /**
     * Builds a new control view and player for the current video, using a preloaded bean when one
     * is available. With isVideo true it attaches and plays at once. With isVideo false it
     * attaches without playing and calls startPostAds, which resumes an image ad when a saved ad
     * time is left.
     */
    private void loadPlayer(PlayerBean playerBean, boolean isVideo) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        PlayerBean playerBeanWrapper = PreloadedVideos.getPreloadedBean(playerBean);

        playerContainerFl.removeAllViews();

        shortVideoDetailControlView = new ShortVideoDetailControlView(activity);
        shortVideoDetailControlView.setVideoBean(detailPageItem.getOnlineVideo());
        shortVideoDetailControlView.setEnterFrom(detailPageItem.getEnterFrom());
        shortVideoDetailControlView.setImageLoaderHelper(imageLoaderHelper);

        videoPlayer = new PlayControlWrapper<>(shortVideoDetailControlView);
        shortVideoDetailControlView.setReplayListener(view -> isReplayClick = true);

        videoPlayer.setReportHandler(new DetailPlayReporter(detailPageItem.getOnlineVideo(), playerBeanWrapper,
                detailPageItem.getOnlineVideo().categoryId, new PlayReportExtraBean(detailPageItem.getOnlineVideo().getClickUrl(),
                detailPageItem.getOnlineVideo().getUserId()), detailPageItem.getEnterFrom()));

        videoPlayer.setPlayerListener(PlayerModelFactory.createPlayerListener(detailPageItem.getOnlineVideo()));
        videoPlayer.setOnPlayCompleteListener(new ReleaseCallback() {
            @Override
            public void onRelease() {
                // When the video completes, the content's post-roll ad is fetched. An image ad is
                // overlaid on the control view with its full countdown. A video ad switches to the
                // ad player.
                postAdsItem = PostAdsManager.getVideoAd(detailPageItem.getContentId(), true);

                if (getContext() == null) {
                    return;
                }
                if (PostAdsItem.isImageAd(postAdsItem)) {
                    PostAdsDetailFloatView detailFloatView = new PostAdsDetailFloatView(getContext(), postAdsItem);

                    shortVideoDetailControlView.addView(detailFloatView);
                    detailFloatView.startCountdown(postAdsItem.duration);
                    PostAdsViewFactory.showWifiHint();
                    bindPostAdsListener(detailFloatView, detailPageItem.getContentId());
                } else if (PostAdsItem.isVideoAd(postAdsItem)) {
                    PostAdsDetailFloatView detailFloatView = new PostAdsDetailFloatView(getContext(), postAdsItem);
                    int currentTime = videoPlayer.getView().getPostAdsCurrentTime();
                    attachPostAdsView(detailFloatView);
                    // getPostAdsCurrentTime is in seconds, since it is multiplied by 1000 for
                    // seekTo. With 5 of a 15-second ad played, the ad seeks to 5000 ms and counts
                    // down 10.
                    if (currentTime > 0) {
                        postAdsPlayer.seekTo(currentTime * 1000);
                        detailFloatView.startCountdown(postAdsItem.duration - currentTime);
                    } else {
                        PostAdsViewFactory.showWifiHint();
                        detailFloatView.startCountdown(postAdsItem.duration);
                        PostAdsManager.reportEvent(detailPageItem.getContentId(), 4);
                    }
                    shortVideoPostAdsDetailControlView.addView(detailFloatView);
                    bindPostAdsListener(detailFloatView, detailPageItem.getContentId());
                }
            }
        });

        // Previous is visible only while DetailPageStack holds an item. Next is always shown here,
        // though in hot news onRecommendListLoaded later sets it from the recommendation count.
        boolean isPreVisible = DetailPageStack.getInstance().size() > 0;
        shortVideoDetailControlView.setPrevListener(isPreVisible, view -> playPrevious());
        shortVideoDetailControlView.setNextListener(true, view -> playNext());

        if (!isVideo) {
            videoPlayer.attachToViewWithoutFlag(playerContainerFl, PlayerBeanConverter.toPlayerBean(detailPageItem.getOnlineVideo(), true));
            startPostAds();
        } else {
            PostAdsManager.setCurrent(null);
            videoPlayer.attachToView(playerContainerFl, playerBeanWrapper, true);
            videoPlayer.play();
        }
    }

    /**
     * Runs from the non-autoplay branch of loadPlayer. Only when a saved ad time is left and
     * postAdsItem.type is 1 does it overlay the countdown on the main player and zero the saved
     * time.
     */
    private void startPostAds() {
        if (postAdsCurrentTime <= 0) {
            return;
        }
        if (postAdsItem != null && postAdsItem.type == 1) {
            PostAdsDetailFloatView detailFloatView = new PostAdsDetailFloatView(getContext(), postAdsItem);
            detailFloatView.startCountdown((int) postAdsCurrentTime);
            shortVideoDetailControlView.addView(detailFloatView);
            bindPostAdsListener(detailFloatView, detailPageItem.getContentId());
            postAdsCurrentTime = 0;
        }
    }

    /**
     * Wires the ad overlay's actions. Fullscreen hands the active player, video ad or main, to
     * FullScreenPostAdsLauncher and removes the overlay only if the launch succeeds. Close and
     * show tear down a video ad's player and reattach the main player without autoplay. Close also
     * reports the seconds that were left.
     */
    private void bindPostAdsListener(PostAdsFloatView view, String videoId) {
        view.setImageViewListener(new AdReportListener(videoId) {
            @Override
            public void onFullscreen() {
                PlayControlView playView = PostAdsItem.isVideoAd(postAdsItem) ? postAdsPlayer : videoPlayer;
                int streamType = -1;
                ArrayList<OnlineVideo> onlineVideos = new ArrayList<>();
                if (shortVideoDetailControlView != null) {
                    streamType = shortVideoDetailControlView.getStreamType();
                    onlineVideos = shortVideoDetailControlView.getOnlineVideos();
                } else if (shortVideoPostAdsDetailControlView != null) {
                    streamType = shortVideoPostAdsDetailControlView.getStreamType();
                    if (detailPageItem != null) {
                        onlineVideos.add(detailPageItem.getOnlineVideo());
                    }
                }
                if (FullScreenPostAdsLauncher.launch(playView, detailPageItem.getOnlineVideo(), onlineVideos, view.getCurrentTime(),
                        postAdsItem, detailPageItem.getEnterFrom(), streamType)) {
                    ViewUtils.removeFromParent(view);
                }
            }

            @Override
            public void onClose() {
                if (PostAdsItem.isImageAd(postAdsItem)) {
                    loadPlayer(PlayerBeanConverter.toPlayerBean(detailPageItem.getOnlineVideo(), true), false);
                } else if (PostAdsItem.isVideoAd(postAdsItem)) {
                    if (postAdsPlayer != null) {
                        postAdsPlayer.onDestroy();
                    }
                    loadPlayer(PlayerBeanConverter.toPlayerBean(detailPageItem.getOnlineVideo(), true), false);
                }
                reportAction(postAdsItem.adType, postAdsItem.duration - view.getCurrentTime());
                ViewUtils.removeFromParent(view);
            }

            @Override
            public void onVolumeChanged(boolean muted, boolean needSeek) {
                super.onVolumeChanged(muted, needSeek);
                if (postAdsPlayer != null) {
                    postAdsPlayer.setMuted(muted);
                }
            }

            @Override
            public void onShow() {
                super.onShow();
                ViewUtils.removeFromParent(view);
                PostAdsManager.reportEvent(detailPageItem.getContentId(), 16);
                if (PostAdsItem.isImageAd(postAdsItem)) {
                    loadPlayer(PlayerBeanConverter.toPlayerBean(detailPageItem.getOnlineVideo(), true), false);
                } else if (PostAdsItem.isVideoAd(postAdsItem)) {
                    if (postAdsPlayer != null) {
                        postAdsPlayer.onDestroy();
                    }
                    loadPlayer(PlayerBeanConverter.toPlayerBean(detailPageItem.getOnlineVideo(), true), false);
                }
            }
        });
        // Any saved ad time is spent once an overlay has listeners, so it cannot resume twice.
        postAdsCurrentTime = 0;
    }

    /**
     * Puts the page back into its loading state before a switch: the loading view, the like icon
     * state, both adapter sections, the recommendation list, the presenter and comment load-more
     * are all reset. Callers push the current item onto the stack afterwards, then call
     * switchPageItem.
     */
    private void resetPage() {
        showRefreshPage();
        if (commentLikeCountIcon != null) {
            commentLikeCountIcon.resetState();
        }
        adapterWrapper.clearAdapters();
        recommendVideos.clear();
        if (presenter != null) {
            presenter.release();
        }

        if (commentPageAdapter != null) {
            commentPageAdapter.resetLoadMore();
        }
    }

    /**
     * Installs the new item and reruns initData. The new item keeps the previous page's enterFrom,
     * or 5 when there was no previous item, so reporting stays tied to how the detail screen was
     * first entered.
     */
    private void switchPageItem(ShortVideoDetailPageItem pageItem) {
        int currentEnterFrom;
        if (this.detailPageItem != null) {
            currentEnterFrom = this.detailPageItem.getEnterFrom();
        } else {
            currentEnterFrom = -1;
        }
        this.detailPageItem = pageItem;

        if (pageItem != null) {
            pageItem.setEnterFrom(currentEnterFrom == -1 ? 5 : currentEnterFrom);
            presenter.setAutoPopup(false);
            defaultPositions = pageItem.getPositions();
        }
        initData();
    }

    /**
     * The swipe-back gesture is on only after the page has been shown and only in
     * FINISH_MODE_NORMAL.
     */
    private boolean isGestureEnabled() {
        return pageShown && autoFinishMode == FINISH_MODE_NORMAL;
    }

    /**
     * In window mode the activity, not this fragment, handles the gesture.
     */
    @Override
    protected boolean canSetActivityGesture() {
        return autoFinishMode != FINISH_MODE_NORMAL;
    }

    /**
     * A finished swipe closes the page, so the page stack is cleared here as in onDestroyView and
     * the back is reported with method 3.
     */
    @Override
    public void onSwipeBackFinished() {
        super.onSwipeBackFinished();
        getSwipeBackLayout().notifyViewDestroyed(this);
        clearPageStack();
        Logger.debug(TAG, "onContentViewSwipedBack: " + this);
        ReportFacade.onTraceJumpDelayEvent("008|008|58|051", new BackBean(detailPageItem.getContentId(), 3, getPostAdsFlag()));
    }

    /**
     * One second after the content is ready, marks the page shown and applies the gesture setting
     * again.
     */
    private void delayEnableGesture() {
        handler.postDelayed(() -> {
            pageShown = true;
            setGestureEnabled(isGestureEnabled());
        }, 1000L);
    }

    private void goBack() {
        if (getActivity() == null) {
            return;
        }
        getActivity().onBackPressed();
    }

    /**
     * Offline: hot news opens the network settings dialog when the context is an activity, and
     * other cases get a toast. Online: the loading page is shown and the presenter retries.
     */
    @Override
    public void onRefresh() {
        if (!NetworkUtils.isNetworkConnected()) {
            if (HostApp.isHotNews() && getContext() instanceof FragmentActivity) {
                NetWorkManager.getInstance().showNetWorkSettingDialog((FragmentActivity) getContext());
                return;
            }
            ToastUtils.showResource(R.string.player_toast_network_unavailable);
            return;
        }
        if (getActivity() == null) {
            Logger.error(TAG, "restart activity is null");
            return;
        }
        showRefreshPage();
        presenter.retry();
    }

    /**
     * Called from the comment adapter's error callback; shows the loading page and reloads the
     * comments.
     */
    private void onCommentError() {
        showRefreshPage();
        if (getActivity() == null) {
            Logger.error(TAG, "onCommentError getActivity is null");
            return;
        }
        presenter.loadComments();
    }

    /**
     * Swaps the loading and error pages for the content. Only the video-app host also shows the
     * bottom line.
     */
    @Override
    public void onFinishLoad() {
        errorPageView.setVisibility(View.GONE);
        errorPageView2.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        if (HostApp.isVideoApp()) {
            bottom_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like onFinishLoad, but also performs a pending auto-turn and sets the comment section to
     * state 3 in a posted message.
     */
    @Override
    public void hideLoading() {
        errorPageView.setVisibility(View.GONE);
        errorPageView2.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        if (autoTurnComment) {
            handler.post(() -> scrollToFirstComment());
            autoTurnComment = false;
        }
        handler.post(() -> {
            commentPageAdapter.setViewState(3);
            adapterWrapper.refreshAdapter(commentPageAdapter);
        });
    }

    /**
     * If the list already shows the row at the first comment's position, the tap scrolls back to
     * the top. Otherwise it jumps to the comment section with the standard offset and cancels any
     * pending auto-turn. Without comments both positions are the section's index 0.
     */
    private void scrollToTopCommentPosition() {
        handler.post(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) viewById.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int headCommentPosition;
            int destPosition;
            if (commentPageAdapter.getDataCount() > 0) {
                headCommentPosition = adapterWrapper.getGlobalPosition(commentPageAdapter,
                        commentPageAdapter.toLayoutPosition(0));
                destPosition = adapterWrapper.getGlobalPosition(commentPageAdapter, 0);
            } else {
                //没有评论的，点一次直接定位到评论位置就可以
                headCommentPosition = adapterWrapper.getGlobalPosition(commentPageAdapter, 0);
                destPosition = headCommentPosition;
            }
            if (layoutManager.findLastVisibleItemPosition() >= headCommentPosition) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                layoutManager.scrollToPositionWithOffset(destPosition, -ResourceUtils.getDimensionOffset(R.dimen
                        .short_video_detail_offset));
                autoTurnComment = false;
            }
        });
    }

    // 在评论区和上次的可见位置之间来回滚动
    private void toggleCommentScroll() {
        // -1 is RecyclerView.NO_POSITION, which findFirstCompletelyVisibleItemPosition returns
        // when no item is fully visible, so a saved -1 means no scroll on the way back. If
        // getGlobalPosition throws, the target falls back to list position 0. The direction flips
        // after every run that has a context, even when nothing scrolled.
        final int direction = -1;
        handler.post(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) viewById.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int destPosition;
            if (scrollToTopNext) {
                destPosition = 0;
                try {
                    destPosition = adapterWrapper.getGlobalPosition(commentPageAdapter, 0);
                } catch (IllegalStateException e) {
                    Logger.info(TAG, "findRealPosition error : %s", e.getMessage());
                }
                firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            } else {
                destPosition = firstVisibleItemPosition;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            if (destPosition != direction) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(context) {
                    //返回：滚动到定位子项时相对于其对齐方式的偏移
                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START;
                    }
                };

                linearSmoothScroller.setTargetPosition(destPosition);

                layoutManager.startSmoothScroll(linearSmoothScroller);
            }

            scrollToTopNext = !scrollToTopNext;
        });
    }

    /**
     * Returns the list position of the first comment's layout row, or 0 when there are no
     * comments. clickComment treats 0 as nothing to open.
     */
    private int getCommentScrollPosition() {
        int position = 0;
        if (commentPageAdapter.getDataCount() > 0) {
            position = adapterWrapper.getGlobalPosition(commentPageAdapter, commentPageAdapter.toLayoutPosition(0));
        } else {
            position = 0;
        }
        return position;
    }

    /**
     * Posted so it runs after pending adapter updates; it jumps to the comment section with the
     * standard offset and clears the auto-turn request.
     */
    private void scrollToFirstComment() {
        handler.post(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) viewById.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            layoutManager.scrollToPositionWithOffset(adapterWrapper.getGlobalPosition(commentPageAdapter, 0),
                    -ResourceUtils.getDimensionOffset(R.dimen.short_video_detail_offset));
            autoTurnComment = false;
        });
    }

    /**
     * Extra share actions appear only for enterFrom 0 or 8, and the music host adds 5. The current
     * player frame becomes the cover. On flat screens the dismiss callback restores the system-UI
     * flags saved when the immersive bar was applied.
     */
    private void showShareDialog() {
        if (detailPageItem == null) {
            return;
        }

        OnlineVideo onlineVideo = detailPageItem.getOnlineVideo();
        if (onlineVideo == null) {
            return;
        }

        ShareData data = OnlineVideoHelper.createVideoShare(onlineVideo, null);
        data.fromPage = 101;
        data.videoType = detailPageItem.getDefaultType();
        data.contentType = 1;
        data.shareMode = 1;
        data.showExtraActions = detailPageItem.getEnterFrom() == 0 || 8 == detailPageItem.getEnterFrom();
        if (HostApp.isMusic()) {
            data.showExtraActions = detailPageItem.getEnterFrom() == 0 || 8 == detailPageItem.getEnterFrom()
                    || 5 == detailPageItem.getEnterFrom();
        }

        data.entrance = 2;
        if (videoPlayer != null) {
            data.cover = videoPlayer.getCoverBitmap();
        }
        new ShareDialogManager(getContext()).showShareDialog(data, dialog -> {
            if (getActivity() != null) {
                if (!CurvedScreenUtil.isFeatureSupportedInt() && !HoleScreenUtil.isHoleScreen()) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
                }
            }
        }, shareCountIcon);
    }

    /** A reload shows the loading page until the detail arrives. */
    @Override
    public void onFinish() {
        showRefreshPage();
    }

    /** Comments arrived though recommendations failed: the content is shown. */
    @Override
    public void refresh() {
        onFinishLoad();
    }

    /**
     * Delegates to showErrorPage with the given value.
     */
    @Override
    public void setCurrentPosition2(int position) {
        showErrorPage(position);
    }

    /**
     * Shows the second error page and makes this fragment its refresh listener, so its retry goes
     * to onRefresh.
     */
    @Override
    public void showErrorPage(int errorType) {
        contentView.setVisibility(View.GONE);
        errorPageView.setVisibility(View.GONE);
        errorPageView2.setVisibility(View.VISIBLE);
        errorPageView2.setOnRefreshListener(this);
    }

    /**
     * Loading state: the content and bottom line are hidden, as is the error page, and the refresh
     * page is shown.
     */
    @Override
    protected void showRefreshPage() {
        contentView.setVisibility(View.GONE);
        bottom_line.setVisibility(View.GONE);
        errorPageView2.setVisibility(View.GONE);
        errorPageView.setVisibility(View.VISIBLE);
    }

    /**
     * Ad events are reported before super.onDestroy. The timers are then cancelled so their
     * threads end. Status bar handling depends on how the page was entered: enterFrom 17 posts a
     * VideoHolder with null, and light mode is restored except for 17, 19 and the hot-news host.
     * Finally the flags captured in initContentView choose which reset to apply.
     */
    @Override
    public void onDestroy() {
        PostAdsManager.reportEvent(getVideoId(), 16);
        PostAdsManager.reportFacade(getVideoId(), "075|003|01|051");
        if (Build.VERSION.SDK_INT < 21) {
            StatusBarUtils.setLightStatusBarOnly(getActivity());
        }
        if (EarnGoldHelper.isEarnGoldEnabled()) {
            EarnGoldHelper.onStop();
        }
        super.onDestroy();

        Logger.debug(TAG, "onDestroy: start");
        stopVideoPlayCountTimer();
        stopCommentTimer();
        EventBus.getDefault().post(new MarkerEvent());
        if (detailPageItem == null) {
            return;
        }

        int enterType = detailPageItem.getEnterFrom();
        if (enterType == 17) {
            EventBus.getDefault().post(new VideoHolder(null));
        }

        boolean condition = enterType != 17 && enterType != 19;
        if (!HostApp.isHotNews() && condition) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                StatusBarUtils.setStatusBarLightMode(activity, true);
            }
        }

        getSwipeBackLayout().notifyViewDestroyed(this);
        if (commentPopup != null) {
            commentPopup.dismiss();
        }
        if (originalSystemUiVisibility == StatusBarUtils.defaultStatusFlags) {
            StatusBarUtils.setTransparentStatusBarDefault(getActivity());
        } else {
            StatusBarUtils.setStatusBarDefault(getActivity());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * On curved or hole-punch screens the status bar gets dark mode off and a solid color from API
     * 21. Elsewhere the immersive bar is applied and the resulting flags are saved for the share
     * dialog to restore.
     */
    private void applyImmersiveStatusBar() {
        if (getActivity() != null) {
            if (CurvedScreenUtil.isFeatureSupportedInt() || HoleScreenUtil.isHoleScreen()) {
                //判断是否是曲面屏
                StatusBarUtils.setStatusBarLightMode(getActivity(), false);
                if (Build.VERSION.SDK_INT >= 21) {
                    getActivity().getWindow().setStatusBarColor(-16777216);
                }
            } else {
                StatusBarUtils.setImmersiveStatusBar(getActivity());
                savedSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            }
        }
    }

    // 等进入动画结束后再设置状态栏
    private void scheduleStatusBarUpdate() {
        // The enter_from_right animation is loaded only to read its duration, which becomes the
        // delay before applying the bar.
        Context c = GlobalContext.getContext();
        Animation controlsAnimation = AnimationUtils.loadAnimation(c, R.anim.enter_from_right);
        if (controlsAnimation == null) {
            return;
        }

        Runnable updateStatusBar = new Runnable() {
            @Override
            public void run() {
                applyImmersiveStatusBar();
            }
        };
        handler.postDelayed(updateStatusBar, controlsAnimation.getDuration());
    }

    /**
     * Turns on exposure reporting for recommendations and starts the stay clock.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (recommendPageAdapter != null && recommendPageAdapter.getAdapter() != null) {
            ((CommonExposeAdapter) recommendPageAdapter.getAdapter()).setReportEnable(true);
        }
        statStartTime = System.currentTimeMillis();
    }

    /**
     * Turns off exposure reporting, reports the stay so far without restarting the clock, and
     * posts a FeedItem event.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (recommendPageAdapter != null && recommendPageAdapter.getAdapter() != null) {
            ((CommonExposeAdapter) recommendPageAdapter.getAdapter()).setReportEnable(false);
        }
        reportStayDuration(getVideoId(), false);
        EventBus.getDefault().post(new FeedItem(0, true));
    }

    /**
     * Reports time since statStartTime and sets it to 0. Started at t and stopped at t+42000, it
     * reports 42000 ms. A second call without a new start reports nothing. startTimer true
     * restarts the clock, which is how a recommendation tap splits stays between pages.
     */
    public void reportStayDuration(String videoId, boolean startTimer) {
        if (statStartTime != 0) {
            // 短视频详情页停留时长日志
            long length = System.currentTimeMillis() - statStartTime;
            ReportDurationBean bean = new ReportDurationBean(
                    videoId,
                    length,
                    ReportCodeMapper.mapEventCode(detailPageItem.getEnterFrom()),
                    true);
            bean.channel = String.valueOf(categoryId);
            ReportFacade.onTraceDelayEvent("008|001|02|051",
                    bean);
            StayDetailReporter.reportStayDetail(detailPageItem.getOnlineVideo(), videoId, length);
            statStartTime = 0;
        }

        if (startTimer) {
            statStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Reports the back press and posts a MarkerEvent before the base class handles it.
     */
    @Override
    public boolean handleBackPressed() {
        Logger.debug(TAG, "onBackPressed: start");
        reportBack();
        EventBus.getDefault().post(new MarkerEvent());
        return super.handleBackPressed();
    }

    /**
     * Uses the video's id when loaded and the page item's id otherwise. Posts a MarkerEvent and a
     * CommentExtras event.
     */
    private void reportBack() {
        ReportFacade.onTraceJumpDelayEvent("008|008|58|051", new BackBean(
                detailPageItem.getOnlineVideo() != null ? detailPageItem.getOnlineVideo().getVideoId() : detailPageItem.getVideoId(),
                1, getPostAdsFlag()));
        EventBus.getDefault().post(new MarkerEvent());
        EventBus.getDefault().post(new CommentExtras());
    }

    /**
     * The page stack is a singleton shared across detail pages, so it is cleared when this page
     * goes away; the player views are dropped at the same time.
     */
    private void clearPageStack() {
        DetailPageStack.getInstance().clear();
        playerContainerFl.removeAllViews();
    }

    /**
     * 1 while an ad overlay is attached to the main control view, otherwise 0; sent with back
     * reports.
     */
    private int getPostAdsFlag() {
        if (shortVideoDetailControlView != null && shortVideoDetailControlView.isPostAdsAttached()) {
            return 1;
        }
        return 0;
    }

    /**
     * Ignored while a full-screen fragment is present. Otherwise, when the removed item matches
     * this page's default type and id, the page goes back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFeedback(@NonNull FeedRemoveEvent event) {
        if (isFullScreenShowing()) {
            return;
        }
        int type = event.getType();
        String videoId = event.getVideoId();
        event.getExtra();
        Logger.info(TAG, "type = " + type + " , videoId = " + videoId);

        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (type == detailPageItem.getDefaultType() && videoId.equals(detailPageItem.getVideoId())) {
            goBack();
        }
    }

    /**
     * True if any fragment in the activity's support manager is a ShortVideoFullScreenFragment.
     */
    private boolean isFullScreenShowing() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }

        FragmentManager manager = activity.getSupportFragmentManager();
        List<Fragment> fragmentList = manager.getFragments();
        if (fragmentList == null) {
            return false;
        } else {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ShortVideoFullScreenFragment) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * After leaving full screen, the immersive bar is applied again once HANDLER_DELAY_TIME has
     * passed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final String eventStr) {
        if (TextUtils.equals(eventStr, "exit_full_screen")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyImmersiveStatusBar();
                }
            }, HANDLER_DELAY_TIME);
        }
    }

    /**
     * The system back signal arrives as an EmptyTag event and only triggers the back report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortVideoHandleSystemBackEvent(final EmptyTag tag) {
        reportBack();
    }

    /**
     * Tells a host activity implementing FullScreenExitListener that the page is exiting;
     * onDestroyView calls this only below API 23.
     */
    private void notifyActivityExit() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FullScreenFragment.FullScreenExitListener) {
            ((FullScreenFragment.FullScreenExitListener) activity).onExit();
        }
    }

    /**
     * Runs only when an auto-turn is pending. It jumps to the comments and sets scrollToTopNext
     * false so the next comment tap goes back. checkCommentDeleted runs 200 ms later with the same
     * list, after the scroll has been posted.
     */
    private void autoScrollComments(final List<Comment> list) {
        if (!autoTurnComment) {
            return;
        }
        handler.post(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) viewById.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            layoutManager.scrollToPositionWithOffset(adapterWrapper.getGlobalPosition(commentPageAdapter, 0),
                    -ResourceUtils.getDimensionOffset(R.dimen.short_video_detail_offset));
            autoTurnComment = false;
            scrollToTopNext = false;
        });
        //检查评论是否被删除
        handler.postDelayed(() -> checkCommentDeleted(list), 200L);
    }

    /**
     * Rebuilds the recommendation header for the current item and redraws the whole section.
     */
    private void refreshRecommendHeader(ShortVideoDetailAdapter adapter) {
        adapter.setHeaderView(adapter.createHeader(detailPageItem, false));
        adapter.notifyDataSetChanged();
    }

    /**
     * Same switch as playNext, but it sets skipNextEnter so the next addPageItem does not reopen
     * full screen, and it posts no PageItemHolder.
     */
    private void switchToVideo(OnlineVideo video) {
        if (video == null) {
            return;
        }
        skipNextEnter = true;
        ShortVideoDetailPageItem currentPageItem = new ShortVideoDetailPageItem();
        currentPageItem.setVideo(video);
        currentPageItem.setSelectedIndex(detailPageItem.getSelectedIndex());
        currentPageItem.setSourceVideoId(currentPageItem.getOnlineVideo().getVideoId());
        currentPageItem.setCoverUrl(currentPageItem.getOnlineVideo().getCoverUrl());
        currentPageItem.setDefaultType(detailPageItem.getDefaultType());
        currentPageItem.setLikeState(currentPageItem.getOnlineVideo().getUserLiked());
        resetPage();
        DetailPageStack.getInstance().push(detailPageItem);
        switchPageItem(currentPageItem);
        EventBus.getDefault().post(new MarkerEvent());
    }

    /**
     * The video's id is compared with the page's content id; a null video or page item counts as
     * the same video.
     */
    private boolean isDifferentVideo(OnlineVideo video) {
        return video != null && detailPageItem != null
                && !TextUtils.equals(video.videoId, detailPageItem.getContentId());
    }

    /**
     * Only reports missing network, with the settings dialog in hot news and a toast otherwise; it
     * does nothing when online.
     */
    public void checkNetwork() {
        if (!NetworkUtils.isNetworkConnected()) {
            if (HostApp.isHotNews() && getContext() instanceof FragmentActivity) {
                NetWorkManager.getInstance().showNetWorkSettingDialog((FragmentActivity) getContext());
                return;
            }
            ToastUtils.showResource(R.string.player_toast_network_unavailable);
            return;
        }
    }

    /**
     * On the first response that has comments, marks the notice done so startCommentTimer will not
     * run. commentQueried keeps this one-time until updateCommentState clears it.
     */
    private void markHasComment(final CommentQueryOutput commentListBean) {
        if (!commentQueried && commentListBean.hasComment != 0) {
            commentNoticeDone = true;
            commentQueried = true;
        }
    }

    private int getVideoCommentCount() {
        if (detailPageItem == null) {
            return 0;
        }
        OnlineVideo video = detailPageItem.getOnlineVideo();
        if (video == null) {
            return 0;
        }
        return video.getCommentCount();
    }

    /**
     * Hot-news only, and only for videos with no comments whose promotion has not been shown
     * today. A second call while the timer exists just clears the pause flag, so pause and start
     * keep one Timer and one count.
     */
    private void startVideoCountTimer() {
        if (!HostApp.isHotNews()) {
            return;
        }
        commentNoticeShown = getVideoCommentCount() != 0;
        if (commentNoticeShown) {
            return;
        }
        Context context = GlobalContext.getContext();
        if (context == null) {
            return;
        }
        if (HotNewsCommunicationSpUtils.isPromoteCommentShownToday(context)) {
            return;
        }
        videoTimerPaused = false;
        //若监听已经开启，直接返回
        if (videoTimer != null) {
            return;
        }
        final Timer timer = new Timer();
        videoTimer = timer;
        // The Timer fires once at start and then every 1000 ms, and each tick is handled on the
        // main thread. Each tick that is not paused adds one to videoHasPlayCount, so the count is
        // whole seconds of resumed time on this page, not the playback position.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ThreadPools.getMainThreadExecutor().execute(() -> {
                    // Ticks already queued from a cancelled or replaced Timer are ignored by
                    // comparing against the current field.
                    if (videoTimer != timer || videoTimerPaused) {
                        return;
                    }
                    videoHasPlayCount++;
                    onVideoCountTimerTimeOut();
                });
            }
        }, 0L, PLAY_COUNT_BUFFER_TIME);
    }

    private void pauseVideoCountTimer() {
        if (videoTimer == null) {
            return;
        }
        videoTimerPaused = true;
    }

    //停止计时并将计数置为0
    private void stopVideoPlayCountTimer() {
        videoTimerPaused = true;
        videoHasPlayCount = 0;
        if (videoTimer == null) {
            return;
        }
        // Cancelling and nulling lets the next start create a new Timer.
        videoTimer.cancel();
        videoTimer = null;
    }

    /**
     * With a promote duration of 10000 ms, 10 ticks are needed. With a duration of 60000 and a
     * position of 31000, the ratio 0.516 meets the half-watched condition. A position beyond the
     * duration returns early, and with both at 0 the ratio is NaN, so that condition is false.
     */
    private void onVideoCountTimerTimeOut() {
        if (videoPlayer == null) {
            return;
        }
        long duration = videoPlayer.getDuration();
        long currentTime = videoPlayer.getCurrentPosition();
        if (duration < currentTime) {
            return;
        }
        boolean comparePlayProgress = currentTime / (duration * 1.0f) >= 0.5f;

        int type = CommentUtils.getPartnerType(detailPageItem.getOnlineVideo().getPartnerId());
        int promoteTime = HotNewsCommunicationSpUtils.getPromoteDuration(getContext(), "3", type);
        // A promote duration of -1 or 0 turns the bounce off for this partner type.
        if (promoteTime == -1 || promoteTime == 0) {
            return;
        }
        boolean compareTimeProgress = videoHasPlayCount >= promoteTime / 1000;
        // Two conditions must both hold: enough seconds counted, and either half the video watched
        // or a replay tap. The timer is stopped before the bounce, so it fires at most once per
        // start. The bounce is posted to the main thread as a separate message.
        if (compareTimeProgress && (comparePlayProgress || isReplayClick)) {
            stopVideoPlayCountTimer();
            ThreadPools.getMainThreadExecutor().execute(() -> showCommentBounce());
        }
    }

    /**
     * Hot-news only. It is skipped once the notice is done or was shown today. Like the play
     * timer, a repeat call only resumes the existing Timer.
     */
    private void startCommentTimer() {
        if (!HostApp.isHotNews()) {
            return;
        }
        if (commentNoticeDone) {
            return;
        }
        if (HotNewsCommunicationSpUtils.isPromoteCommentShownToday(GlobalContext.getContext())) {
            return;
        }
        commentTimerPaused = false;
        if (commentTimer != null) {
            return;
        }
        final Timer timer = new Timer();
        commentTimer = timer;
        // Ticks count only while updateTitleScrollState keeps the comment section close under the
        // user area. Scrolling away pauses the timer without losing the count. Each tick is
        // handled on the main thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ThreadPools.getMainThreadExecutor().execute(() -> {
                    if (commentTimer != timer || commentTimerPaused) {
                        return;
                    }
                    commentTimerCount += 1;
                    onCommentTimerTimeOut();
                });
            }
        }, 0L, PLAY_COUNT_BUFFER_TIME);
    }

    /**
     * Keeps the count; the next start resumes counting from it.
     */
    private void pauseCommentTimer() {
        if (commentTimer == null) {
            return;
        }
        commentTimerPaused = true;
    }

    /**
     * Resets the count to 0, cancels the Timer and nulls it so the next start builds a new one.
     */
    private void stopCommentTimer() {
        commentTimerPaused = true;
        commentTimerCount = 0;
        if (commentTimer == null) {
            return;
        }
        commentTimer.cancel();
        commentTimer = null;
    }

    /**
     * Music host only: an external like change makes an unliked icon show as liked and click
     * itself, so the like goes through the icon's own request path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortTabLikeRefresh(LikeChangeEvent changeEvent) {
        if (!HostApp.isMusic()) {
            return;
        }
        if (commentLikeCountIcon == null) {
            return;
        }
        if (commentLikeCountIcon.isLiked()) {
            return;
        }
        if (changeEvent.isChanged()) {
            commentLikeCountIcon.setIsLike(true);
            commentLikeCountIcon.resetClickState();
            commentLikeCountIcon.performClick();
        }
    }

    /**
     * Only for the current activity. If full screen returns with another video, that video is
     * loaded here and fullScreenBackPending tells addPageItem not to reload the player. exitDetail
     * then finishes a ShortVideoDetailActivity or pops this fragment's back stack.
     */
    @Subscribe
    public void onFullScreenBackEvent(final VideoAdsParams params) {
        if (!ActivityLifecycleTracker.getInstance().isCurrentActivity(getContext())) {
            return;
        }
        fullScreenBackPending = isDifferentVideo(params.video);
        if (fullScreenBackPending) {
            switchToVideo(params.video);
        }

        if (params.exitDetail) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ShortVideoDetailActivity) {
                activity.finish();
            } else {
                FragmentManager manager = getFragmentManager();
                if (manager != null) {
                    manager.popBackStack();
                }
            }
        }
    }

    /**
     * The same check as the play timer with key "1": a promote duration of 15000 ms bounces after
     * 15 ticks, stopping the timer first so it fires at most once per start.
     */
    private void onCommentTimerTimeOut() {
        OnlineVideo onlineVideo = detailPageItem.getOnlineVideo();
        if (onlineVideo == null) {
            return;
        }
        int type = CommentUtils.getPartnerType(onlineVideo.getPartnerId());
        int promptTime = HotNewsCommunicationSpUtils.getPromoteDuration(getContext(), "1", type);
        if (promptTime == -1 || promptTime == 0) {
            return;
        }
        if (commentTimerCount >= promptTime / 1000) {
            stopCommentTimer();
            ThreadPools.getMainThreadExecutor().execute(() -> showCommentBounce());
        }
    }

    /**
     * Checked again because it runs as its own message: a promotion already shown today, or
     * forbidComment equal to 1, cancels it. The comment bar scales from 0.8 to 1.1 over 800 ms
     * with a bounce, and the time is recorded so later checks return for the rest of the day.
     */
    private void showCommentBounce() {
        boolean isForbidden = detailPageItem.getOnlineVideo().getForbidComment() == 1;
        boolean ifShow = HotNewsCommunicationSpUtils.isPromoteCommentShownToday(getContext()) || isForbidden;
        if (ifShow) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(videoCommentArea, View.SCALE_X, 0.8f, 1.1f);
        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(videoCommentArea, View.SCALE_Y, 0.8f, 1.1f);
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.play(bounceAnimX).with(bounceAnimY);
        animatorSet.start();
        ReportCommentOptimizationBean bean = new ReportCommentOptimizationBean();
        bean.src = "2";
        ReportFacade.onSingleDelayEvent("10004|127", bean);
        HotNewsCommunicationSpUtils.setLastShowPromoteCommentTime(GlobalContext.getContext(), System.currentTimeMillis());
    }

    /**
     * After a recommendation tap in hot news, recomputes whether the new video has comments,
     * allows markHasComment to run again, and stops both timers so counts start over.
     */
    private void updateCommentState(OnlineVideo video) {
        if (video == null) {
            return;
        }
        commentNoticeShown = video.getCommentCount() != 0;
        commentQueried = false;
        stopVideoPlayCountTimer();
        stopCommentTimer();
    }

    @Override
    public Fragment getDetailFragment() {
        return this;
    }

    public void onLeave() {
    }

    @Override
    protected boolean needsSwipeLayout() {
        return true;
    }
}
