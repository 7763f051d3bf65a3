/*
 * Drives one full-screen small-video detail page and the shared logic behind its concrete
 * subclasses. parseIntentData reads the page item from the arguments and builds the presenter
 * through createPresenter and attachPresenter. initContentView finds the views and applies the
 * News or Kaixinkan host styling. initData prepares the cover image options and calls
 * presenter.loadVideo, whose results come back through the SmallVideoDetailView callbacks such as
 * bindDetailItem, bindLikeState, bindCommentState and setPlayState. A single click listener sends
 * taps to the presenter, and EventBus subscribers, registered from onCreate to onDestroy, keep the
 * comment count, share count, like state and music marquee in step with events posted elsewhere.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.base;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.PlaybackState;
import com.vivo.video.ShortVideoManager;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.event.LikeStateChangeEvent;
import com.vivo.video.baselibrary.event.SimpleEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.VerticalScrollView;
import android.animation.AnimatorListenerAdapter;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.HoleScreenUtil;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.bullet.model.BulletSendOutput;
import com.vivo.video.online.bullet.view.BulletEditDialog;
import com.vivo.video.online.interest.InterestEntry;
import com.vivo.video.online.interest.InterestEntryStore;
import com.vivo.video.online.interest.widget.UserTagTextView;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.detailpage.player.NewsSmallGestureGuideFloatView;
import com.vivo.video.online.smallvideo.detail.detailpage.presenter.CommonVerticalController;
import com.vivo.video.online.smallvideo.detail.detailpage.presenter.ControllerListener;
import com.vivo.video.online.smallvideo.detail.detailpage.presenter.ForbidAuditDialogFragment;
import com.vivo.video.online.smallvideo.detail.widget.CenteredImageSpan;
import com.vivo.video.online.smallvideo.detail.widget.SmallPlayControlView;
import com.vivo.video.online.smallvideo.holder.EmptyMarker;
import com.vivo.video.online.smallvideo.holder.EmptyPayload;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.online.view.marquee.MarqueeView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.event.PlayStateChangeEvent;
import com.vivo.video.player.config.PlayerConfig;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.player.view.PlayerGestureGuideFloatView;
import com.vivo.video.player.view.PlayerLoadingBottomFloatView;
import com.vivo.video.postads.ui.SpannableFoldTextView;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoDisLikeVideoClickBean;
import com.vivo.video.sdk.report.inhouse.ugctopic.TopicDataReportHelper;
import com.vivo.video.share.NtFeedbackDataInput;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.share.feedback.DislikeUrls;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vivo.comment.edit.CommentEditDialogFragment;
import vivo.comment.model2.CommentRecord;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.popupview.view.SmallCommentDetailPopupView;

/**
 * Implementing ShareGuard lets ShareDialogManager ask isShareBlocked before sharing, and
 * implementing OnDismissListener lets dismissed dialogs restore the immersive status bar on old
 * Android versions. Most view fields are protected and are assigned in initContentView, so
 * subclasses can reach them only after that step has run.
 */
@ReportClassDescription(classType = ClassType.FRAGMENT, description = "【基类】小视频详情页基类")
public abstract class SmallVideoDetailBaseFragment extends BaseFragment implements DialogInterface.OnDismissListener,
    SmallVideoDetailView, ShareDialogManager.ShareGuard {

    /**
     * Assigned once in parseIntentData. initData, onResume, onErrorRefresh and the click handlers
     * dereference it without a null check, so parseIntentData must run first. setUserVisibleHint
     * and onDestroyView do check for null because they can run outside that window.
     */
    protected ControllerListener presenter;

    protected ViewGroup rootView3;

    protected ImageView coverImage;  // 视频封面

    protected View coverBackground;

    protected FrameLayout videoContainer;  // 播放器容器

    protected CircleImageView userIconView;  // 用户头像

    protected TextView userNameText;  // 用户昵称

    protected ImageView backButton;  // 返回按钮

    protected ImageView likeCountIcon;  // 点赞按钮

    protected FrameLayout likeCountIconArea;

    protected TextView likeCountText;  // 点赞数

    protected TextView commentCountText;  // 评论数

    protected ImageView commentCountIcon;  // 评论按钮

    protected ImageView shareIcon;

    protected ProgressBar loadingProgress;

    protected PlayerLoadingBottomFloatView bottomFloatView;

    protected NewsSmallGestureGuideFloatView gestureGuideView;

    private TextView undercarriageText;

    /**
     * Y coordinate of the touch last passed to dispatchShareTouch, kept for subclasses.
     */
    protected float touchY;

    protected SpannableFoldTextView titleTextView;

    /**
     * Starts true. Each toggle picks the pointer drawable from the value before the flip, so the
     * first tap shows the up icon and stores false.
     */
    private boolean isTitleExpanded = true;

    /**
     * Built lazily by onViewClick and reused for both the comment and share icons. onDestroyView
     * cancels it if it is still running.
     */
    private AnimatorSet likeAnimatorSet;

    private ImageOptions coverImageOptions;

    /**
     * Filled together with coverHeight from the page item. Both must be positive before bindCover
     * loads a sized cover or bindPlayer overrides the player size.
     */
    private int coverWidth;

    private int coverHeight;

    /**
     * Set by dispatchShareTouch. The negative-feedback click branch reads its id, type and dbId,
     * so a share touch must have stored it before that panel is tapped.
     */
    private ShareData shareParams;

    private ImageLoadListener imageLoadListener;

    /**
     * When true, setMusicName leaves the user area's bottom margin unchanged.
     */
    protected boolean isMusicAreaDisabled;

    protected SmallVideoDetailPageItem pageItem;

    private String videoTitle;

    private ImageView titlePointerIcon;

    private LinearLayout shareAreaLayout;

    private LinearLayout commentAreaLayout;

    protected RelativeLayout mainLayout;

    protected LinearLayout notInterestArea;

    protected TextView negativeText;

    protected ImageView negativeImage;

    protected boolean isAggregationSingle;

    protected TextView headerText;

    protected Button actionButton;

    protected ImageView actionIcon;

    protected LottieAnimationView loadingAnimation;

    protected UserTagTextView userTagView;

    private TextView shareCountText;

    /**
     * Also used by onCommentCountChange to push the new comment count back to the controller.
     */
    public ControllerListener getPresenter() {
        return presenter;
    }

    /**
     * Default avatar options shared by every avatar load on this page. On the Kaixinkan host,
     * initData replaces the placeholder and error drawables on this same instance.
     */
    private ImageOptions userIconOptions = new ImageOptions.ImageOptionsBuilder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .placeholder(R.drawable.online_video_default_user_icon)
        .error(R.drawable.online_video_default_user_icon)
        .considerExifParams(true)
        .build();

    /**
     * One listener serves the back, cover, comment, share, like, feedback and title-pointer views,
     * and it dispatches on the tapped view's id. An id with no matching branch, such as the
     * cover's own id when none of the listed ids match it, does nothing.
     */
    protected ThrottledClickListener clickListener = new ThrottledClickListener() {
        @Override
        public void onThrottledClick(View v) {
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.img_btn_small_back) {
                // Posts an EmptyPayload event, then finishes the hosting activity.
                hideLoading();
            } else if (id == R.id.comment_area_layout) {
                // The scale bounce plays on the comment icon only outside the Kaixinkan host. The
                // presenter is told about the tap on every host.
                if (!HostApp.isKaixinkan()) {
                    onViewClick(commentCountIcon);
                }
                presenter.onCommentButtonClick();
            } else if (id == R.id.share_area_layout) {
                if (!HostApp.isKaixinkan()) {
                    onViewClick(shareIcon);
                }
                presenter.showShareDialog(SmallVideoDetailBaseFragment.this);
            } else if (id == R.id.video_comment_area) {
                presenter.onBulletButtonClick();
            } else if (id == R.id.like_count_icon_area) {
                // On Kaixinkan, a logged-out user's tap starts login and returns early, so the
                // presenter never sees this tap.
                if (HostApp.isKaixinkan() && !AccountManager.isLoggedIn()) {
                    requestLikeAfterLogin();
                    return;
                }
                presenter.retryLoad();
            } else if (id == R.id.negative_image || id == R.id.negative_text) {
                // Tapping "not interested" closes the panel through the subclass hook and restores
                // the controls. It then shows a toast and posts FeedRemoveEvent so feed lists can
                // drop the item. Finally it sends the dislike request stamped with the current
                // time in milliseconds and reports the click. Both shareParams and pageItem must
                // be non-null at this point.
                onFeedbackClosed(true);
                presenter.setControlsVisible(true);
                ToastUtils.showResource(R.string.negative_feedback_toast_tips);
                EventBus.getDefault().post(new FeedRemoveEvent(shareParams.id, shareParams.type, shareParams.dbId, shareParams.needFeedDelete));
                NtFeedbackDataInput likeFeedbackDataInput = new NtFeedbackDataInput(
                    shareParams.id, String.valueOf(shareParams.videoType), null, String.valueOf(System.currentTimeMillis()), null, null, null);
                EasyNet.startRequest(DislikeUrls.videoDislikeUrl, likeFeedbackDataInput, null);
                ReportFacade.onTraceImmediateEvent("047|001|01|051", new ReportSmallVideoDisLikeVideoClickBean(shareParams.id,
                    pageItem.getVideo().getUploaderId(), 5, null));
                // Only type 6 videos also send their ad object, JSON-encoded, to the ad report
                // SDK.
                if (pageItem.getVideo().getType() == 6) {
                    AdsReportSdk.getInstance().reportEventWithList(
                        JsonUtils.encode(pageItem.getVideo().getAd()),
                        null,
                        AdReportUtils.createReportParams(pageItem.getVideo().getAd()));
                }
            } else if (id == R.id.small_video_title_pointer) {
                // The drawable is chosen before the flip below: while expanded it switches to the
                // up icon, and while folded to the down icon.
                if (titlePointerIcon != null) {
                    titlePointerIcon.setImageResource(isTitleExpanded
                        ? R.drawable.small_video_title_icon_up
                        : R.drawable.small_video_title_icon_down);
                }
                isTitleExpanded = !isTitleExpanded;
                titleTextView.toggleExpand();
            } else if (id == R.id.aggregation_tip_relative_layout) {
                presenter.onPlayerReady();
            }
        }

        // The listener removes itself in each of its five callbacks, so it reacts to at most one
        // account event. Only onLogout replays a tap on the like area. Login starts only while the
        // fragment is attached to an activity.
        private void requestLikeAfterLogin() {
            AccountManager.addListener(new AccountManager.AccountListener() {

                @Override
                public void onInfoChanged(AccountInfo accountInfo) {
                    AccountManager.removeListener(this);
                }

                @Override
                public void onLoginSuccess() {
                    AccountManager.removeListener(this);
                }

                @Override
                public void onLogout() {
                    AccountManager.removeListener(this);
                    if (likeCountIconArea != null) {
                        likeCountIconArea.performClick();
                    }
                }

                @Override
                public void onLoginFailed() {
                    AccountManager.removeListener(this);
                }

                @Override
                public void onCancel() {
                    AccountManager.removeListener(this);
                }
            });
            FragmentActivity activity = getActivity();
            if (null == activity) {
                return;
            }
            AccountManager.login(activity, "ugc_video_detail_like_btn");
        }
    };
    /**
     * The subclass supplies the view object here, and attachPresenter wraps it in the controller
     * that becomes the presenter.
     */
    protected abstract <T extends SmallVideoDetailView> T createPresenter();
    protected abstract <E extends CommonVerticalController> E attachPresenter(SmallVideoDetailView view);

    @Override
    protected boolean usesBaseLayout() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.small_video_detail_fragment;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        // Argument keys: "detail_args_key" holds the parcelable page item, "auto_pop_comment" asks
        // for the comment panel to open, and "aggregation_single" marks a single aggregated item.
        // The cover size is copied out here so bindCover and bindPlayer can use it later.
        Bundle bundle = getArguments();
        boolean openComment = false;
        if (bundle != null) {
            pageItem = bundle.getParcelable("detail_args_key");
            openComment = bundle.getBoolean("auto_pop_comment");
            isAggregationSingle = bundle.getBoolean("aggregation_single");
            coverWidth = pageItem.coverWidth;
            coverHeight = pageItem.coverHeight;
        } else {
            Logger.debug("CommonVerticalFragment", "Bundle is null.");
        }

        // The presenter is created even without arguments, so later calls that dereference it
        // still find an object.
        presenter = attachPresenter(createPresenter());

        if (pageItem != null) {
            presenter.setPageItem(pageItem);
        }

        // The comment panel opens only after setPageItem, so it refers to this video.
        if (openComment) {
            presenter.onCommentButtonClick();
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        rootView3 = findView(R.id.root);
        coverImage = findView(R.id.video_cover);
        coverBackground = findView(R.id.video_cover_bg);
        videoContainer = findView(R.id.video_container);
        // In non-default preload modes the cover and its background move into the player
        // container. Both are appended in that order, so coverBackground is drawn over coverImage
        // and both sit above any earlier children of the container.
        if (!PreloadPlayerManager.isDefaultMode()) {
            // 非默认模式下，把封面移到播放器容器里
            ViewGroup vg = (ViewGroup) coverImage.getParent();
            vg.removeView(coverImage);
            vg.removeView(coverBackground);
            videoContainer.addView(coverImage, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
            videoContainer.addView(coverBackground, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        }

        backButton = findView(R.id.img_btn_small_back);
        commentCountIcon = findView(R.id.comment_count_icon);
        // Runs before the text views are looked up because it only needs commentCountIcon.
        updateCommentIcon();
        commentCountText = findView(R.id.comment_count);
        likeCountIcon = findView(R.id.like_count_icon);
        likeCountIconArea = findView(R.id.like_count_icon_area);
        likeCountText = findView(R.id.like_count);
        shareIcon = findView(R.id.share);

        userIconView = findView(R.id.small_user_icon);
        userNameText = findView(R.id.user_name);
        titleTextView = findView(R.id.video_title);

        loadingProgress = findView(R.id.detail_loading_progress);
        bottomFloatView = findView(R.id.bottom_float_view);

        undercarriageText = findView(R.id.undercarriage_text);

        notInterestArea = findView(R.id.not_interest_area);
        negativeImage = findView(R.id.negative_image);
        negativeText = findView(R.id.negative_text);
        titlePointerIcon = findView(R.id.small_video_title_pointer);
        commentAreaLayout = findView(R.id.comment_area_layout);
        shareAreaLayout = findView(R.id.share_area_layout);
        shareCountText = findView(R.id.share_count);

        // Long screens get bottom padding on the cover except in the immersive subclass. The
        // Kaixinkan host clears the padding instead.
        boolean isLongScreen = ScreenUtils.isLongScreen();
        boolean isImmersive = this instanceof ImmersiveDetailFragment;
        // 沉浸式全屏底部间距适配长屏
        if (isLongScreen && !isImmersive) {
            if (HostApp.isKaixinkan()) {
                coverImage.setPadding(0, 0, 0, 0);
            } else {
                coverImage.setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_bottom_margin));
            }
        }
        //适配异形刘海屏、曲面屏
        if (backButton != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
            // Curved or hole-punch screens get no top margin on the back button, while other
            // screens get 26dp. The padding below is 6dp on the left and 8dp on the other three
            // sides.
            boolean isHideTitle = CurvedScreenUtil.isFeatureSupportedInt() || HoleScreenUtil.isHoleScreen();
            if (isHideTitle) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, ResourceUtils.dpToPx(26f), 0, 0);
            }
            backButton.setLayoutParams(layoutParams);
            int rightMargin = ResourceUtils.dpToPx(8f);
            backButton.setPadding(ResourceUtils.dpToPx(6f), rightMargin, rightMargin, rightMargin);
        }
        // News and Kaixinkan styling are applied by separate checks. A host that matches neither
        // keeps the layout's defaults.
        if (HostApp.isNews()) {
            applyHotnewsStyle();
        }
        if (HostApp.isKaixinkan()) {
            applyUgcStyle();
        }
        // On the News host the gesture guide appears while the "sp_small_show_gesture_guide"
        // preference is true, and it defaults to true. The back button stays hidden until the
        // guide reports dismissal. Starting the guide's gesture presses back on the activity.
        if (HostApp.isNews()) {
            if (PlayerConfig.getInstance().getPreferences().getBoolean("sp_small_show_gesture_guide", true)) {
                backButton.setVisibility(View.GONE);
                gestureGuideView = new NewsSmallGestureGuideFloatView(getContext());
                rootView3.addView(gestureGuideView);
                gestureGuideView.setBackIconVisible(true);
                gestureGuideView.showNextStep();
                gestureGuideView.setGestureGuideListener(new PlayerGestureGuideFloatView.GestureGuideListener() {
                    @Override
                    public void onGuideStart() {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onGuideDismiss() {
                        backButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onGuideShown() {
                    }
                });
            } else {
                // On a fresh view gestureGuideView is still null here, so this only hides a guide
                // left over from an earlier pass.
                if (gestureGuideView != null) {
                    gestureGuideView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each EmptyMarker event moves the guide forward one step, but only while it is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGuideViewEvent(EmptyMarker empty) {
        if (gestureGuideView != null && gestureGuideView.getVisibility() == View.VISIBLE) {
            gestureGuideView.showNextStep();
        }
    }

    /**
     * A zero from PlaybackState.getWidth means no background drawable is applied. The share button
     * shows the share drawable only when the video belongs to someone else and
     * "thirdPartShareSwitch" is on, which defaults to off. In every other case it shows the "more"
     * drawable.
     */
    private void applyUgcStyle() {
        int resId = PlaybackState.getInstance().getWidth();
        if (resId != 0) {
            coverBackground.setBackground(ResourceUtils.getDrawableFromResource(resId));
        }

        commentCountIcon.setImageResource(R.drawable.icon_ugc_player_comment_btn);
        boolean isNotMe = !TextUtils.equals(pageItem.userId, AccountManager.getAccountInfo().openId);
        boolean openShare = PreferenceManager.getInstance().getPreferences().getBoolean("thirdPartShareSwitch", false);
        if (isNotMe && openShare) {
            shareIcon.setImageResource(R.drawable.icon_ugc_player_share_btn);
        } else {
            shareIcon.setImageResource(R.drawable.icon_ugc_player_more_btn);
        }
        if (backButton != null) {
            // applyUgcStyle is called only under the Kaixinkan host, so the ugc back drawable is
            // the one picked here.
            int backBtnResId = HostApp.isKaixinkan() ? R.drawable.small_video_detail_back_ugc : R.drawable.small_video_detail_back;
            backButton.setImageResource(backBtnResId);
        }

        TextView commentEdit = findView(R.id.comment_edit);
        if (commentEdit != null) {
            commentEdit.setText(R.string.ugc_online_video_comment_text_hint);
            commentEdit.setTextColor(ResourceUtils.getColor(vivo.comment.R.color.ugc_comment_hint_text_color));
            commentEdit.setTextSize(ResourceUtils.pxToDp(42f));
        }

        ImageView commentEditIcon = findView(R.id.comment_edit_icon);
        if (commentEditIcon != null) {
            commentEditIcon.setVisibility(View.GONE);
        }
        // Font scaling of the title and nickname applies only on Android P and later. The user tag
        // is hidden here, and bindDetailItem shows it again for tags 1 and 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            FontTextUtil.setFont(titleTextView, 1.05F);
            FontTextUtil.setFont(userNameText, 1.2F);
        }
        userTagView = findView(R.id.user_tag);
        FontTextUtil.setFont(userTagView, 1.05F);
        if (userTagView != null) {
            userTagView.setVisibility(View.GONE);
        }
    }

    /**
     * News styling switches to the white back arrow, removes the icon column's end margin, and
     * hides the more-tips stub, the bullet switch and the bullet send guide. The title is set to
     * end with an ellipsis and gets a 13dp top margin, which assumes its parent is a
     * ConstraintLayout.
     */
    private void applyHotnewsStyle() {
        if (backButton != null) {
            backButton.setImageResource(R.drawable.lib_icon_back_white_arrow);
            backButton.setOnClickListener(clickListener);
        }
        VerticalScrollView iconLayout = findView(R.id.icon_area_scrollview_layout);
        if (iconLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconLayout.getLayoutParams();
            layoutParams.setMarginEnd(0);
            iconLayout.setLayoutParams(layoutParams);
        }
        ViewStub viewStub = findView(R.id.small_video_more_tips_viewstub);
        if (viewStub != null) {
            viewStub.setVisibility(View.GONE);
        }
        LinearLayout userArea = findView(R.id.user_area);
        if (userArea != null) {
            RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) userArea.getLayoutParams();
            relativeLayout.bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.online_video_comment_send_btn_btn_margin_end);
            userArea.setLayoutParams(relativeLayout);
        }
        TextView videoTagTv = findView(R.id.video_tag);
        int videoTagPaddingLeft = ResourceUtils.getDimensionPixelSize(R.dimen.video_tag_padding_left_hotnews);
        videoTagTv.setPadding(videoTagPaddingLeft, 0, videoTagPaddingLeft, 0);
        LinearLayout tagAndUserName = findView(R.id.tag_and_user_name);
        if (tagAndUserName != null) {
            tagAndUserName.setOrientation(LinearLayout.HORIZONTAL);
        }
        titleTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleTextView.getLayoutParams();
        layoutParams.topMargin = ResourceUtils.dpToPx(13f);
        titleTextView.setLayoutParams(layoutParams);

        CheckBox bulletSwitchIcon = findView(R.id.bullet_switch_icon);
        if (bulletSwitchIcon != null) {
            bulletSwitchIcon.setVisibility(View.GONE);
        }

        ImageView commentEditIcon = findView(R.id.comment_edit_icon);
        if (commentEditIcon != null) {
            commentEditIcon.setVisibility(View.VISIBLE);
        }

        TextView commentEdit = findView(R.id.comment_edit);
        if (commentEdit != null) {
            commentEdit.setText(R.string.online_video_comment_text_hint);
        }

        ImageView bulletSendGuide = findView(R.id.iv_bullet_send_guide);
        if (bulletSendGuide != null) {
            bulletSendGuide.setVisibility(View.GONE);
        }
    }

    /**
     * 更新评论按钮图标
     */
    private void updateCommentIcon() {
        if (commentCountIcon == null) {
            return;
        }
        // The value from ShortVideoManager is used as a drawable id. A zero means there is no
        // override, so the default comment drawable is shown.
        int icon = ShortVideoManager.getInstance().getLikeCount();

        if (icon == 0) {
            icon = R.drawable.small_video_comment;
        }

        commentCountIcon.setImageResource(icon);
    }

    @Override
    protected void initData() {
        super.initData();
        // CENTER_CROP使得图片铺满屏幕，因此计算图片的缩放类型，如果宽度大于高度，则采用FIT_CENTER模式显示
        int width = pageItem.videoWidth;
        int height = pageItem.videoHeight;
        ImageView.ScaleType type = width == 0 || height == 0 || width <= height
            ? ImageView.ScaleType.CENTER_CROP
            : ImageView.ScaleType.FIT_CENTER;

        ImageOptions.ImageOptionsBuilder imageOptionsBuilder = new ImageOptions.ImageOptionsBuilder()
            .cacheOnDisk(true)
            .showAnimation(false)
            .considerExifParams(true)
            .scaleType(type)
            .placeholder(R.drawable.lib_sm_video_black)
            .error(R.drawable.lib_sm_video_black);
        // Disk caching is on in both branches. Memory caching is turned off only in non-default
        // preload modes.
        if (!PreloadPlayerManager.isDefaultMode()) {
            imageOptionsBuilder
                .cacheInMemory(false)
                .cacheOnDisk(true);
        } else {
            imageOptionsBuilder.cacheInMemory(true);
        }
        coverImageOptions = imageOptionsBuilder
            .build();

        // This changes the shared userIconOptions instance, so every later avatar load on this
        // page uses the ugc placeholder.
        if (HostApp.isKaixinkan()) {
            userIconOptions.setPlaceholder(R.drawable.ugc_video_default_user_icon);
            userIconOptions.setErrorPlaceholder(R.drawable.ugc_video_default_user_icon);
        }


        // Loading starts last because bindCover reads coverImageOptions, and that object must
        // exist before any bind callback arrives.
        presenter.loadVideo();
    }

    @Override
    public void bindDetailItem(SmallVideoDetailPageItem item, int authState) {
        // A new listener tied to this fragment is created on every bind. The cover and avatar
        // loads below both use it.
        imageLoadListener = new ImageLoadListener(this);

        onFinishLoad();

        // 绑定封面
        bindCover(item);

        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }

        if (HostApp.isNews()) {
            if (bottomFloatView != null) {
                bottomFloatView.setVisibility(View.GONE);
                bottomFloatView.setBackgroundVisible(false);
            }
        }

        undercarriageText.setVisibility(View.GONE);

        // 绑定监听事件
        if (coverImage != null) {
            coverImage.setOnClickListener(clickListener);
        }

        if (backButton != null) {
            applyBackIcon();
            backButton.setOnClickListener(clickListener);
        }

        OnlineVideo video = item.getVideo();

        boolean canFollow = video.getCanFollow() == 1;

        // 绑定点赞/评论/分享等数据
        if (InterestEntryStore.getInstance().contains(video.videoId)) {
            InterestEntry entry = InterestEntryStore.getInstance().get(video.videoId);
            video.setLikedCount(entry.likedCount);
            video.setUserLiked(entry.getState());
        }

        // A count of zero or less shows the comment label instead of a number. Positive counts are
        // shortened with formatCompactCount.
        int commentCount = video.getCommentCount();
        if (commentCount <= 0) {
            commentCountText.setText(R.string.talk_back_comment);
        } else {
            commentCountText.setText(VideoFormat.formatCompactCount(commentCount));
        }
        commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, commentCount == 0
            ? ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_icon_area_text_size_s)
            : ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_icon_area_text_size));
        if (likeCountIconArea != null) {
            likeCountIconArea.setOnClickListener(clickListener);
        }

        boolean isNotLiked = video.getUserLiked() == 0;

        // The drawable depends on both the host and the like flag, where getUserLiked() == 0 means
        // not liked.
        int likeCountIconResId = HostApp.isKaixinkan()
            ? isNotLiked ? R.drawable.icon_ugc_player_like_unselect_icon : R.drawable.icon_ugc_player_like_select_icon
            : isNotLiked ? R.drawable.small_video_detail_like_count_icon : R.drawable.small_video_detail_like_count_icon_select;
        likeCountIcon.setImageResource(likeCountIconResId);

        // 赞数默认 赞
        int likedCount = video.getLikedCount();
        // With zero likes, onFinish shows the host's default like label instead of the digit 0.
        if (likedCount == 0) {
            onFinish();
        } else {
            likeCountText.setText(VideoFormat.formatCompactCountStandard(likedCount));
        }
        likeCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, likedCount == 0
            ? ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_icon_area_text_size_s)
            : ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_icon_area_text_size));

        String userIconUrl = video.getUserIconUrl();
        // 绑定用户头像
        if (!StringUtils.isEmpty(userIconUrl)) {
            userIconView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(getContext(), imageLoadListener, userIconUrl, userIconView, userIconOptions);
        } else {
            userIconView.setVisibility(View.GONE);
        }

        String nickname = video.getNickname();
        if (!StringUtils.isEmpty(nickname)) {
            userNameText.setVisibility(View.VISIBLE);
            // On News, an uploader who cannot be followed shows the bare nickname. Every other
            // case uses the prefixed format string.
            if (HostApp.isNews() && !canFollow) {
                userNameText.setText(nickname);
            } else {
                userNameText.setText(ResourceUtils.getFormattedString(R.string.small_video_user_nickname_pre, nickname));
            }
        } else {
            userNameText.setVisibility(View.GONE);
        }

        // Tag 1 shows the "your interest" label, tag 2 shows "recent interest", and any other
        // value hides the tag view.
        int userTag = video.getUserTag();
        if (userTagView != null) {
            if (userTag == 1) {
                userTagView.setVisibility(View.VISIBLE);
                userTagView.setUserId(pageItem.userId);
                userTagView.setText(ResourceUtils.getString7(R.string.user_tag_your_interest));
            } else if (userTag == 2) {
                userTagView.setVisibility(View.VISIBLE);
                userTagView.setUserId(pageItem.userId);
                userTagView.setText(ResourceUtils.getString7(R.string.user_tag_recent_interest));
            } else {
                userTagView.setVisibility(View.GONE);
            }
        }

        // On Kaixinkan with the switch on, zero shares shows "share" on someone else's video and
        // "more" on your own, and a non-zero count shows the shortened number. With the switch off
        // it always shows "more". Other hosts show the share label at zero and the shortened count
        // otherwise.
        int shareCount = video.getSharedCount();
        //开心版本分享是打开第三方分享
        if (HostApp.isKaixinkan()) {
            boolean openShare = PreferenceManager.getInstance().getPreferences().getBoolean("thirdPartShareSwitch", false);
            if (openShare) {
                if (shareCount == 0) {
                    boolean isNotMe = !TextUtils.equals(pageItem.userId, AccountManager.getAccountInfo().openId);
                    shareCountText.setText(isNotMe ? R.string.ugc_video_share : R.string.ugc_video_more);
                } else {
                    shareCountText.setText(VideoFormat.formatCompactCount(shareCount));
                }
            } else {
                shareCountText.setText(R.string.ugc_video_more);
            }
        } else {
            if (shareCount == 0) {
                shareCountText.setText(R.string.ugc_video_share);
            } else {
                shareCountText.setText(VideoFormat.formatCompactCount(shareCount));
            }
        }

        // 绑定视频标题
        videoTitle = video.getTitle();
        titleTextView.setTypeface(TypefaceManager.getTypeface());
        // Tapping the title does the same expand and fold toggle as the pointer icon.
        titleTextView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (titlePointerIcon != null) {
                    titlePointerIcon.setImageResource(isTitleExpanded
                        ? R.drawable.small_video_title_icon_up
                        : R.drawable.small_video_title_icon_down);
                }
                isTitleExpanded = !isTitleExpanded;
                titleTextView.toggleExpand();
            }
        });

        // The fold view reports whether the text can be folded. The pointer icon is visible only
        // when it can.
        titleTextView.setSpannableFoldTextViewListener(flag -> {
            if (titlePointerIcon != null) {
                titlePointerIcon.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        });

        if (!StringUtils.isEmpty(videoTitle)) {
            titleTextView.setVisibility(View.VISIBLE);
            // Kaixinkan builds a title with topic tags. The same build runs again whenever the
            // fold view asks for its real text, reusing this video's topics and fw flag captured
            // here.
            if (HostApp.isKaixinkan()) {
                List<Videos.Topics> topicsList = video.topics;
                applyTopicTitle(topicsList, video.fw);
                titleTextView.setUgcSetRealTextListener(() -> applyTopicTitle(topicsList, video.fw));
            } else {
                titleTextView.setText(videoTitle);
            }
        } else {
            titleTextView.setVisibility(View.GONE);
            if (titlePointerIcon != null) {
                titlePointerIcon.setVisibility(View.GONE);
            }
        }

        // If the page is already visible when its data arrives, the presenter is told now.
        // setUserVisibleHint covers visibility changes after this point.
        if (getUserVisibleHint()) {
            presenter.onPageVisible(true);
        }

        if (titlePointerIcon != null) {
            titlePointerIcon.setOnClickListener(clickListener);
        }

        commentAreaLayout.setOnClickListener(clickListener);
        shareAreaLayout.setOnClickListener(clickListener);

        String musicName = video.musicName;
        // The music row is shown only for a non-empty music name.
        setMusicName(musicName, !TextUtils.isEmpty(musicName));
    }

    //绑定音乐
    public void setMusicName(String musicName, boolean isShowMusic) {
        // 绑定文字跑马灯
        MarqueeView txtMusicName = findView(R.id.txt_music_name);
        if (txtMusicName != null) {
            txtMusicName.setContent(musicName);
            txtMusicName.setVisibility(isShowMusic ? View.VISIBLE : View.GONE);
        }
        // 绑定音乐图标
        View musicNameIcon = findView(R.id.view_icon_music);
        if (musicNameIcon != null) {
            musicNameIcon.setVisibility(isShowMusic ? View.VISIBLE : View.GONE);
        }

        // With music shown the user area keeps the full bottom margin. Without music the margin
        // drops by the music row height. For example, a margin of 60px and a music height of 20px
        // gives 40px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findView(R.id.user_area).getLayoutParams();

        int bottomMargin = ResourceUtils.getDimensionOffset(this instanceof ImmersiveDetailFragment
            ? R.dimen.ugc_ugc_immersive_small_video_detail_text_area_margin_bottom
            : R.dimen.ugc_ugc_small_video_detail_text_area_margin_bottom);

        // Kaixinkan always uses the immersive margin, whichever subclass is running.
        if (HostApp.isKaixinkan()) {
            bottomMargin =  ResourceUtils.getDimensionOffset(R.dimen.ugc_ugc_immersive_small_video_detail_text_area_margin_bottom);
        }
        int musicHeight = ResourceUtils.getDimensionOffset(R.dimen.small_video_detail_music_height);

        if (!isMusicAreaDisabled()) {
            layoutParams.bottomMargin = isShowMusic ? bottomMargin : bottomMargin - musicHeight;
        }
    }

    protected boolean isMusicAreaDisabled() {
        return isMusicAreaDisabled;
    }

    /**
     * Shows the default like label when the count is zero: the hotnews string on News and
     * Kaixinkan, and the talk-back label on other hosts.
     */
    private void onFinish() {
        int likeCountDefault = HostApp.isNews() || HostApp.isKaixinkan()
            ? R.string.comment_like_count_none_hotnews
            : R.string.talk_back_thumb_up;
        likeCountText.setText(likeCountDefault);
    }

    /**
     * The value from ShortVideoManager is treated as a drawable id. A zero leaves the back icon
     * unchanged.
     */
    private void applyBackIcon() {
        int backDrawableRes = ShortVideoManager.getInstance().getUnreadCount();
        if (backDrawableRes == 0) {
            return;
        }
        backButton.setImageResource(backDrawableRes);
    }

    /**
     * Calls that arrive after the fragment has left its activity are ignored. Otherwise the status
     * bar switches to light mode and the refresh page is shown.
     */
    @Override
    public void onLoadStart() {
        if (!isFragmentActive()) {
            Logger.warn("CommonVerticalFragment", "Fragment is not active, isAdd = " + isAdded() + " ,isDetach = " + isDetached());
            return;
        }
        StatusBarUtils.setStatusBarLightMode(getActivity(), true);
        showRefreshPage();
    }

    /**
     * Shows the cover with a loading indicator: the progress bar on non-News hosts and the bottom
     * float view on News. The off-shelf notice stays hidden.
     */
    @Override
    public void bindLikeState(SmallVideoDetailPageItem item) {
        StatusBarUtils.setStatusBarLightMode(getActivity(), false);

        onFinishLoad();

        // 展示封面
        bindCover(item);

        if (!HostApp.isNews()) {
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
        }

        if (HostApp.isNews()) {
            if (bottomFloatView != null) {
                bottomFloatView.setVisibility(View.VISIBLE);
            }
        }

        undercarriageText.setVisibility(View.GONE);
    }

    /**
     * Renders the off-shelf state. It hides every loading indicator, shows the off-shelf text,
     * disables like taps, swaps in the invalid share icon on non-Kaixinkan hosts, and paints the
     * cover with a solid colour.
     */
    @Override
    public void bindCommentState(SmallVideoDetailPageItem item) {
        if (!isFragmentActive()) {
            Logger.warn("CommonVerticalFragment", "Fragment is not active, isAdd = " + isAdded() + " ,isDetach = " + isDetached());
            return;
        }

        onFinishLoad();

        if (!HostApp.isKaixinkan()) {
            ToastUtils.showResource(R.string.online_video_video_invalid);
        }

        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }

        if (HostApp.isNews()) {
            if (bottomFloatView != null) {
                bottomFloatView.setVisibility(View.GONE);
            }
        }

        undercarriageText.setVisibility(View.VISIBLE);

        if (backButton != null) {
            backButton.setOnClickListener(clickListener);
        }

        // Here the like state comes from item.getWidth(), where zero picks the unliked drawable.
        boolean isNotLiked = item.getWidth() == 0;
        int likeCountIconResId = HostApp.isKaixinkan()
            ? isNotLiked ? R.drawable.icon_ugc_player_like_unselect_icon : R.drawable.icon_ugc_player_like_select_icon
            : isNotLiked ? R.drawable.small_video_detail_like_count_icon : R.drawable.small_video_detail_like_count_icon_select;
        likeCountIcon.setImageResource(likeCountIconResId);
        // Removing the listener means a like tap on an off-shelf video does nothing.
        likeCountIconArea.setOnClickListener(null);

        if (!HostApp.isKaixinkan()) {
            updateCommentIcon();
        }

        if (!HostApp.isKaixinkan()) {
            shareIcon.setImageResource(R.drawable.small_video_detail_share_invalid);
        }

        // 清除封面图
        ImageLoader.getInstance().clear(getContext());
        coverImage.setImageResource(R.color.small_video_detail_undercarriage_bg);
    }

    /**
     * An open "not interested" panel is closed before the visibility change, so it does not stay
     * open when the user pages away. The presenter can still be null because the framework can
     * call this before parseIntentData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 隐藏不感兴趣区域
        if (notInterestArea != null && notInterestArea.getVisibility() ==  View.VISIBLE) {
            notInterestArea.setVisibility(View.GONE);
            onFeedbackClosed(true);
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (presenter == null) {
            return;
        }
        presenter.onPageVisible(isVisibleToUser);
    }

    @Override
    public void showCommentDetail(SmallCommentDetailPopupView popupView) {
        CommentTextUtils.showSmallCommentDetail(getContext(), popupView);
    }

    @Override
    public void showCommentEdit(CommentEditDialogFragment fragment) {
        // The dialog is shown only while this fragment and its activity are attached and the
        // dialog is not already added, which prevents it from being added twice.
        if (getActivity() != null && !fragment.isAdded() && isAdded()) {
            fragment.showAllowingStateLoss(getChildFragmentManager(), "CommonVerticalFragment");
        }
    }

    @Override
    public void setBulletView(BulletEditDialog bulletEdit) {
        if (getActivity() != null && !bulletEdit.isAdded() && isAdded()) {
            bulletEdit.showAllowingStateLoss(getChildFragmentManager(), "bulletEditDialogFragment");
        }
    }

    @Override
    public void showBulletSent(BulletSendOutput output) {
        SmallVideoDetailViewHelper.showBulletOutput(this, output);
    }

    /**
     * Updates the like count first and then the icon. The animated path calls updateLikeAnimation
     * with feedback enabled. isUpdated selects the selected drawable and is then passed to the
     * setActivityGesture hook.
     */
    @Override
    public void setPlayState(int likeCount, boolean isUpdated, boolean shouldAnimate) {
        if (!isFragmentActive()) {
            Logger.warn("CommonVerticalFragment", "Fragment is not active, isAdd = " + isAdded() + " ,isDetach = " + isDetached());
            return;
        }

        if (likeCount == 0) {
            onFinish();
        } else {
            likeCountText.setText(VideoFormat.formatCompactCountStandard(likeCount));
        }
        likeCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(likeCount == 0
            ? R.dimen.small_video_detail_icon_area_text_size_s
            : R.dimen.small_video_detail_icon_area_text_size));

        if (shouldAnimate) {
            updateLikeAnimation(isUpdated, true);
        } else {
            if (HostApp.isKaixinkan()) {
                if (isUpdated) {
                    likeCountIcon.setImageResource(R.drawable.icon_ugc_player_like_select_icon);
                } else {
                    likeCountIcon.setImageResource(R.drawable.icon_ugc_player_like_unselect_icon);
                }
            } else {
                if (isUpdated) {
                    likeCountIcon.setImageResource(R.drawable.small_video_detail_like_count_icon_select);
                } else {
                    likeCountIcon.setImageResource(R.drawable.small_video_detail_like_count_icon);
                }
            }
        }
        setActivityGesture(isUpdated);
    }

    @Override
    public void setPlayerView(PlayControlView<? extends SmallPlayControlView> playControlView) {
        SmallVideoDetailViewHelper.bindPlayerView(this, playControlView);
    }

    @Override
    public void onPlayPause() {
        if (getActivity() == null) {
            return;
        }

        getActivity().onBackPressed();
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayEnd() {
        SmallVideoDetailViewHelper.resetDetailView(this);
    }

    @Override
    protected void onErrorRefresh() {
        presenter.onNetworkRetry();
    }

    /**
     * Works like the icon part of setPlayState, except that the animation runs without feedback
     * and the unselected icon on non-Kaixinkan hosts is the invalid drawable.
     */
    @Override
    public void setControlsVisible(boolean isUpdated, boolean shouldAnimate) {
        if (!isFragmentActive()) {
            Logger.warn("CommonVerticalFragment", "Fragment is not active, isAdd = " + isAdded() + " ,isDetach = " + isDetached());
            return;
        }

        if (shouldAnimate) {
            updateLikeAnimation(isUpdated, false);
        } else {
            if (HostApp.isKaixinkan()) {
                if (isUpdated) {
                    likeCountIcon.setImageResource(R.drawable.icon_ugc_player_like_select_icon);
                } else {
                    likeCountIcon.setImageResource(R.drawable.icon_ugc_player_like_unselect_icon);
                }
            } else {
                if (isUpdated) {
                    likeCountIcon.setImageResource(R.drawable.small_video_detail_like_count_icon_select);
                } else {
                    likeCountIcon.setImageResource(R.drawable.small_video_detail_like_count_icon_invalid);
                }
            }
        }
        setActivityGesture(isUpdated);
    }

    /**
     * Hook that is empty here. It receives the same flag that picked the selected like icon.
     */
    protected void setActivityGesture(boolean lock) {

    }

    /**
     * The value is shown as the comment count: zero or less shows the comment label, and anything
     * else is shortened with formatCompactCount.
     */
    @Override
    public void setPlayProgress(int range) {
        if (!isFragmentActive()) {
            Logger.warn("CommonVerticalFragment", "Fragment is not active, isAdd = " + isAdded() + " ,isDetach = " + isDetached());
            return;
        }
        // 设置评论数
        if (range <= 0) {
            commentCountText.setText(R.string.talk_back_comment);
        } else {
            commentCountText.setText(VideoFormat.formatCompactCount(range));
        }

        commentCountText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ResourceUtils.getDimensionPixelSize(
                range == 0 ? R.dimen.small_video_detail_icon_area_text_size_s
                    : R.dimen.small_video_detail_icon_area_text_size));
    }

    /**
     * 以下是生命周期的相关内容
     */
    @Override
    public void onResume() {
        // Lets the presenter replay a pending action, passing the current visibility, and tells
        // the guide view whether it is really on screen.
        super.onResume();
        boolean isVisible = getUserVisibleHint();
        presenter.resumePendingAction(isVisible);
        if (gestureGuideView != null) {
            gestureGuideView.setRealVisible(isVisible);
        }
    }

    /**
     * The bounce animator is cancelled so it stops driving views that have been torn down, and the
     * presenter is told the player is paused.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (likeAnimatorSet != null && likeAnimatorSet.isRunning()) {
            likeAnimatorSet.cancel();
        }

        if (presenter != null) {
            presenter.onPlayerPaused();
        }
    }

    @Override
    public ImageView getLikeIcon() {
        return coverImage;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only on KitKat and older does a dialog dismissal re-apply the immersive status bar.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && getActivity() != null) {
            StatusBarUtils.setImmersiveStatusBar(getActivity());
        }
    }

    @Override
    public void setUserVisible(boolean isVisible) {
        SmallVideoDetailViewHelper.setViewFlag(this, isVisible);
    }

    /**
     * Hook that is empty here. It is called with true when the feedback panel closes or feedback
     * is sent, and with false on a share touch outside Kaixinkan.
     */
    public void onFeedbackClosed(boolean isOpen) {

    }

    @Override
    public void dispatchShareTouch(ShareData shareData, MotionEvent event) {
        // Stores the share data that the negative-feedback branch reads later, along with the
        // touch's y position.
        shareParams = shareData;
        touchY = event.getY();
        if (HostApp.isKaixinkan()) {
            return;
        }
        onFeedbackClosed(false);
    }

    @Override
    public void bindPlayer(PlayerBean bean, PlayControlView<? extends SmallPlayControlView> playControlView) {
        // A known cover size replaces the player's width and height, so the player starts at the
        // cover's proportions.
        if (coverWidth > 0 && coverHeight > 0) {
            bean.width = coverWidth;
            bean.height = coverHeight;
        }
        playControlView.attachToView(videoContainer, bean, false);
    }

    /**
     * Uses the scale type chosen in initData and the URL from getSourceTag. The load is sized only
     * when both cover dimensions are positive.
     */
    private void bindCover(SmallVideoDetailPageItem item) {
        ImageView.ScaleType type = coverImageOptions.getScaleType();
        coverImage.setScaleType(type);

        String url = item.getSourceTag();
        Logger.info("CommonVerticalFragment", "show   cover  url:" + url);
        if (coverWidth > 0 && coverHeight > 0) {
            ImageLoader.getInstance().loadWithSize(getContext(), imageLoadListener, url, coverImage, coverImageOptions, coverWidth, coverHeight);
        } else {
            ImageLoader.getInstance().load(getContext(), imageLoadListener, url, coverImage, coverImageOptions);
        }
    }

    private void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        // The EmptyPayload event is posted before finish so subscribers receive it while the
        // activity still exists.
        EventBus.getDefault().post(new EmptyPayload());
        getActivity().finish();
    }

    /**
     * Guards the call to LikeAnimHelper so no animation starts on views of a fragment that is no
     * longer attached.
     */
    private void updateLikeAnimation(boolean isUpdated, boolean isNeedFeedback) {
        if (!isFragmentActive()) {
            Logger.warn("CommonVerticalFragment", "Fragment is not active, isAdd = " + isAdded() + " ,isDetach = " + isDetached());
            return;
        }

        LikeAnimHelper.showLikeCountAnimation(isUpdated, isNeedFeedback, getContext(), likeCountIconArea, likeCountIcon);
    }

    @Override
    public void showLikeAnimation(int x, int y) {
        if (!isFragmentActive()) {
            Logger.warn("CommonVerticalFragment", "Fragment is not active, isAdd = " + isAdded() + " ,isDetach = " + isDetached());
            return;
        }

        // The returned Lottie view is kept in loadingAnimation. Any exception is logged rather
        // than thrown.
        try {
            loadingAnimation = LikeAnimHelper.showLikeAnimation(x, y, getActivity());
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Only the Kaixinkan host can block sharing. When isOwnedAndPublished matches, the audit
     * dialog opens and true is returned.
     */
    @Override
    public boolean isShareBlocked() {
        if (!HostApp.isKaixinkan()) {
            return false;
        }
        OnlineVideo video = pageItem.video;

        if (isOwnedAndPublished(video)) {
            onFinishLoadStatus(video.status);
            return true;
        }
        return false;
    }

    @Override
    public void showSharePopup(ShareData shareData,  DialogInterface.OnDismissListener dismissListener) {
        // Kaixinkan uses the ugc dialog with this fragment as its dismiss listener and ignores the
        // listener passed in. Other hosts pass that listener and anchor the dialog on the share
        // icon.
        if (HostApp.isKaixinkan()) {
            new ShareDialogManager(getContext()).showUgcShareDialog(shareData, this);
        } else {
            new ShareDialogManager(
                getContext()).showShareDialog(shareData,
                dismissListener,
                shareIcon);
        }
    }

    /**
     * Returns false for a null video, a non-Kaixinkan host or an empty openId. Otherwise it
     * returns true when the account's openId matches the video's userId and the status is -1 or 2.
     * For example, status 2 with the same user gives true, and status 0 gives false.
     */
    private boolean isOwnedAndPublished(OnlineVideo video) {
        if (video == null) {
            return false;
        }
        if (!HostApp.isKaixinkan()) {
            return false;
        }
        String openId = AccountManager.getAccountInfo().openId;
        if (TextUtils.isEmpty(openId)) {
            return false;
        }

        boolean isPublished =  -1 == video.status
            || 2 == video.status;

        return openId.equals(video.userId)
            && isPublished;
    }

    /**
     * A status of -1 picks the "audit now" message, and any other status picks the failure
     * message. Confirming dismisses the dialog.
     */
    private void onFinishLoadStatus(int status) {
        ForbidAuditDialogFragment dialogFragment = ForbidAuditDialogFragment.newInstance(-1 == status
            ? ResourceUtils.getString7(com.vivo.video.smallvideo.R.string.ugc_forbid_audit_now)
            : ResourceUtils.getString7(com.vivo.video.smallvideo.R.string.ugc_forbid_audit_failure));
        dialogFragment.showDialog(getFragmentManager());
        dialogFragment.setOnConfirmListener(dialogFragment::dismiss);
    }

    /**
     * Guards every UI update that can arrive after the fragment has left its activity.
     */
    private boolean isFragmentActive() {
        return isAdded() && !isDetached();
    }

    /**
     * Hidden or null views get no bounce. The set plays the grow animator and then the shrink
     * animator at 200ms each. A bounce still running is cancelled so the new one restarts from the
     * beginning.
     */
    private void onViewClick(View v) {

        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (likeAnimatorSet == null) {
            Animator animScaleBig = AnimatorInflater.loadAnimator(getActivity(),
                com.vivo.video.smallvideo.R.animator.video_small_video_detail_scale_start_anim);
            Animator animScaleSmall = AnimatorInflater.loadAnimator(getActivity(),
                com.vivo.video.smallvideo.R.animator.video_small_video_detail_scale_end_anim);
            likeAnimatorSet = new AnimatorSet();
            likeAnimatorSet.playSequentially(animScaleBig, animScaleSmall);
            likeAnimatorSet.setDuration(200);
            // Cancelling snaps the scale back to 1 so an interrupted bounce does not leave the
            // icon enlarged.
            likeAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    v.setScaleX(1.f);
                    v.setScaleY(1.f);
                }
            });
        }
        if (likeAnimatorSet.isRunning()) {
            likeAnimatorSet.cancel();
        }
        likeAnimatorSet.setTarget(v);
        likeAnimatorSet.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can arrive while the view is
        // gone. The handlers check attachment or the activity before touching views.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The record's content must equal this page's video key. Its id is added to the stored comment
     * count as a change. For example, 10 plus 1 gives 11. A result of -1 shows the comment label,
     * and the presenter receives 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentCountChange(CommentRecord commentRecord) {
        if (TextUtils.isEmpty(commentRecord.getContent())
            || !commentRecord.getContent().equals(pageItem.getVideoKey())) {
            return;
        }

        if (!isFragmentActive()) {
            Logger.warn("CommonVerticalFragment", "Fragment is not active, isAdd = " + isAdded() + " ,isDetach = " + isDetached());
            return;
        }
        int onlineVideoCommentCount = (int) (pageItem.getVideo().getCommentCount() + commentRecord.getId());
        pageItem.getVideo().setCommentCount(onlineVideoCommentCount);
        if (onlineVideoCommentCount <= 0) {
            commentCountText.setText(R.string.talk_back_comment);
        } else {
            commentCountText.setText(VideoFormat.formatCompactCount(onlineVideoCommentCount));
        }
        commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(onlineVideoCommentCount == 0
            ? R.dimen.small_video_detail_icon_area_text_size_s
            : R.dimen.small_video_detail_icon_area_text_size));

        onlineVideoCommentCount = onlineVideoCommentCount <= 0 ? 0 : onlineVideoCommentCount;
        getPresenter().onCommentCountUpdated(onlineVideoCommentCount);
    }

    /**
     * The event's entrance string carries the video id. Only the matching video's sharedCount in
     * the model goes up, and the share label is not redrawn here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onShareSuccess(SimpleEvent event) {
        Logger.info("CommonVerticalFragment", "onShareSuccess , videoId : " + event.getEntrance());
        if (getActivity() == null) {
            return;
        }
        String videoId = event.getEntrance();
        if (TextUtils.isEmpty(videoId)
            || pageItem == null
            || !videoId.equals(pageItem.getVideoId())) {
            return;
        }
        OnlineVideo video = pageItem.video;
        if (null == video) {
            return;
        }
        video.sharedCount++;

    }

    /**
     * Skipped while this fragment's activity is the current one. On other pages it copies the
     * liked state and count for the matching video id, then runs the feedback animation and
     * redraws the icon and count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLikeState(LikeStateChangeEvent likeUpdateEvent) {
        if (ActivityLifecycleTracker.getInstance().isCurrentActivity(this.getContext())) {
            return;
        }
        if (pageItem == null) {
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        if (video == null || !TextUtils.equals(video.videoId, likeUpdateEvent.getVideoId())) {
            return;
        }
        video.setUserLiked(likeUpdateEvent.getUserLiked());
        video.setLikedCount(likeUpdateEvent.getLikedCount());
        // 更新界面
        boolean isNotLiked = video.getUserLiked() == 0;
        int likeCountIconResId = HostApp.isKaixinkan()
            ? isNotLiked ? R.drawable.icon_ugc_player_like_unselect_icon : R.drawable.icon_ugc_player_like_select_icon
            : isNotLiked ? R.drawable.small_video_detail_like_count_icon : R.drawable.small_video_detail_like_count_icon_select;
        updateLikeAnimation(!isNotLiked, true);
        likeCountIcon.setImageResource(likeCountIconResId);
        int likedCount = video.getLikedCount();
        if (likedCount == 0) {
            onFinish();
        } else {
            likeCountText.setText(VideoFormat.formatCompactCountStandard(likedCount));
        }
        likeCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, likedCount == 0
            ? ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_icon_area_text_size_s)
            : ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_icon_area_text_size));
        Logger.info("CommonVerticalFragment", "refreshLikeState : videoTitle : " + video.getTitle() + " notLike : " + isNotLiked + " likeCount : " + likedCount);
    }

    /**
     * An event for another video stops this page's music marquee. For this video, state 101 stops
     * it, 100 starts it, and other states leave it as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayStateChangeEvent(PlayStateChangeEvent playStateChangeEvent) {
        if (getActivity() == null) {
            return;
        }
        if (pageItem == null) {
            return;
        }
        String itemVideoId = pageItem.getVideoId();
        if (TextUtils.isEmpty(itemVideoId)) {
            return;
        }
        String eventVideoId = playStateChangeEvent.videoId;
        if (TextUtils.isEmpty(eventVideoId)) {
            return;
        }
        // 和当前页面播放id不同为暂停，停滚动
        if (!eventVideoId.equals(itemVideoId)) {
            MarqueeView marqueeView = findView(R.id.txt_music_name);
            if (marqueeView != null) {
                marqueeView.stopScroll();
            }
            return;
        }
        MarqueeView marqueeView = findView(R.id.txt_music_name);
        if (marqueeView == null) {
            return;
        }
        int state = playStateChangeEvent.state;
        if (state == 101) {
            marqueeView.stopScroll();
            return;
        }
        if (state == 100) {
            marqueeView.startScroll();
        }
    }

    /**
     * Builds the title text. When isRotation is true, a two-space prefix carries an image span on
     * its first character. When getLoadState() is positive, a formatted cluster number and spacing
     * come before the title, with a divider image on the first character after clusterNum's
     * length.
     */
    private void applyTopicTitle(List<Videos.Topics> topicsList, boolean isRotation) {
        final SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (isRotation) {
            Drawable swivelDrawable = ResourceUtils.getDrawableFromResource(R.drawable.rotation_label);
            swivelDrawable.setBounds(0, 0, swivelDrawable.getMinimumWidth(), swivelDrawable.getMinimumHeight());
            CenteredImageSpan span = new CenteredImageSpan(swivelDrawable);
            spannableString.append("  ");
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (pageItem != null && pageItem.getLoadState() > 0) {
                String videoTitle = this.videoTitle;
                String clusterNum = ResourceUtils.getFormattedString(R.string.ugc_aggregation_current_num, pageItem.getLoadState()) + "  ";
                spannableString.append(clusterNum + "   " + videoTitle);
                int start = clusterNum.length();
                Drawable dividerDrawable = ResourceUtils.getDrawableFromResource(com.vivo.video.smallvideo.R.drawable.aggregation_divider);
                dividerDrawable.setBounds(0, 0, dividerDrawable.getMinimumWidth(), dividerDrawable.getMinimumHeight());
                span = new CenteredImageSpan(dividerDrawable);
                spannableString.setSpan(span, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.append(videoTitle);
            }
        } else {
            // Without the rotation prefix, start equals clusterNum's length. That puts the divider
            // on the first of the three spaces between the number and the title.
            if (pageItem != null && pageItem.getLoadState() > 0) {
                String videoTitle = this.videoTitle;
                String clusterNum = ResourceUtils.getFormattedString(R.string.ugc_aggregation_current_num, pageItem.getLoadState()) + "  ";
                spannableString.append(clusterNum + "   " + videoTitle);

                int start = clusterNum.length();
                Drawable dividerDrawable = ResourceUtils.getDrawableFromResource(com.vivo.video.smallvideo.R.drawable.aggregation_divider);
                dividerDrawable.setBounds(0, 0, dividerDrawable.getMinimumWidth(), dividerDrawable.getMinimumHeight());
                CenteredImageSpan span = new CenteredImageSpan(dividerDrawable);
                spannableString.setSpan(span, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.append(videoTitle);
            }
        }
        titleTextView.setOriginalText(spannableString);
        titleTextView.setText(spannableString);

        // Videos whose source is "VIVOUGC" get their title rebuilt from the title and topics
        // alone. This replaces the rotation and cluster prefix built above.
        if ("VIVOUGC".equals(pageItem.getVideo().source)) {
            if (!EmptyUtils.isCollectionEmpty(topicsList)) {
                // onSuccess adds a leading "#" to each topicName on a deep copy of the topics.
                List<Videos.Topics> oldList = onSuccess(topicsList);
                final SpannableStringBuilder spannableContent = DetailUtils.buildTopicSpans(getContext(), videoTitle, oldList);
                titleTextView.setOriginalText(spannableContent);
                titleTextView.setText(spannableContent);
                titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            // Other sources append each topic as "#name " with a white, non-underlined click span.
            // The span opens the topic page with the video id, the topic id and "from" set to
            // "detail".
            if (topicsList != null && topicsList.size() > 0) {
                for (int i = 0; i < topicsList.size(); i++) {
                    final int start = spannableString.length();
                    spannableString.append("#").append(topicsList.get(i).getTopicName() + " ");
                    final int end = spannableString.length();
                    final String topicId = topicsList.get(i).getTopicId();
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Bundle bundle = new Bundle();
                            if (pageItem != null && pageItem.getVideo() != null) {
                                bundle.putString("video_id", pageItem.getVideo().getVideoId());
                                TopicDataReportHelper.reportTopicEntryClick(topicId, pageItem.getVideo().getVideoId());
                            }
                            bundle.putString("topic_id", topicId);
                            bundle.putString("from", "detail");
                            RouteDispatcher.routeWithExtra(activity, LinkConstants.ugcTopicUrl, bundle);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleTextView.setOriginalText(spannableString);
                    titleTextView.setText(spannableString);
                    titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    // 展开状态下标题末尾被截断时，移除刚追加的话题
                    boolean needRemoveTags = titleTextView.getLayout() != null && titleTextView.getIsEllipsiezEnd() && titleTextView.getIsExpand();
                    // After a trimmed topic the loop goes on, so a later, shorter topic can still
                    // be appended at the same start position if it fits.
                    if (needRemoveTags) {
                        spannableString.delete(start, end);
                        titleTextView.setOriginalText(spannableString);
                        titleTextView.setText(spannableString);
                        titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }

        }
    }

    /**
     * Returns an empty list for empty input or an empty copy. Only the copies get the "#" prefix,
     * for example "dance" becomes "#dance", so the list passed in keeps its names.
     */
    private List<Videos.Topics> onSuccess(List<Videos.Topics> oldList) {
        if (EmptyUtils.isCollectionEmpty(oldList)) {
            return Collections.emptyList();
        }
        List<Videos.Topics> newList = DetailUtils.deepCopy(oldList);
        if (EmptyUtils.isCollectionEmpty(newList)) {
            return Collections.emptyList();
        }
        for (Videos.Topics Topics : newList) {
            Topics.topicName = String.format("#%s", Topics.topicName);
        }
        return newList;
    }

    @Override
    public void setMuted(boolean muted) {
        // Muting hides the gesture guide. Unmuting never shows it again.
        if (muted && gestureGuideView != null) {
            gestureGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the view interface access to this fragment as the host.
     */
    @Override
    public Fragment getHostFragment() {
        return this;
    }
}
