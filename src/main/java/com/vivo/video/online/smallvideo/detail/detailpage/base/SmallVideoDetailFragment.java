/*
 * Drives one page of the vertical small-video detail pager: it inflates a layout chosen by host
 * flavour, wires the comment, bullet (danmaku), follow, uploader and aggregation-tip views, and
 * hands playback to a VerticalDetailController built in attachPresenter. initContentView looks
 * views up once, while bindDetailItem rebinds every listener and label for the current pageItem.
 * getPlayerView builds the control view and setPlayerView stores it in playControl, which the
 * reveal helper, the cover delegate and the focus handler then read. EventBus subscribers keep the
 * bullet switch, the header fade and playback in step across pages of the same activity. Fields
 * such as isFollowed, canFollow, headerHidden and viewShown are written by binding and visibility
 * callbacks and read later by reporting and layout code.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.view.VerticalScrollView;
import com.vivo.video.baselibrary.utils.DateFormatUtil;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.RouterUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.ViewUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.aggregation.AggregationReportBean;
import com.vivo.video.online.aggregation.AggregationSingleNavigator;
import com.vivo.video.online.aggregation.dialog.AggregationDialogHelper;
import com.vivo.video.online.aggregation.dialog.AggregationPopupView;
import com.vivo.video.online.bubble.callback.SlideConditions;
import com.vivo.video.online.bubble.callback.SlideListener;
import com.vivo.video.online.bubble.view.SlideFrameLayout;
import com.vivo.video.online.bullet.model.Bullet;
import com.vivo.video.online.bullet.model.BulletListModel;
import com.vivo.video.online.bullet.model.BulletQueryInput;
import com.vivo.video.online.bullet.model.BulletSendOutput;
import com.vivo.video.online.bullet.view.BulletControlView;
import com.vivo.video.online.bullet.view.BulletSwitch;
import com.vivo.video.online.interest.InterestFlagStore;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.smallvideo.SmallVideoPlayStatusHolder;
import com.vivo.video.online.smallvideo.detail.containpage.PlayerBeanFilter;
import com.vivo.video.online.smallvideo.detail.containpage.SmallVideoDetailContainActivity;
import com.vivo.video.online.smallvideo.detail.detailpage.SmallPlayerViewCache;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageModel;
import com.vivo.video.online.smallvideo.detail.detailpage.player.UgcVideoPlayReporter;
import com.vivo.video.online.smallvideo.detail.detailpage.presenter.CommonVerticalController;
import com.vivo.video.online.smallvideo.detail.detailpage.presenter.VerticalDetailController;
import com.vivo.video.online.smallvideo.detail.widget.SmallPlayControlView;
import com.vivo.video.online.smallvideo.detail.widget.rv.RevealViewHelper;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.SeekBarVisibilityEvent;
import com.vivo.video.online.smallvideo.holder.EmptyMarker;
import com.vivo.video.online.smallvideo.holder.FlagHolder;
import com.vivo.video.online.smallvideo.holder.SmallSelectEvent;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.VideoTypeMapper;
import com.vivo.video.online.widget.RoundRectLayout;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayerCondition;
import com.vivo.video.player.PlayerView;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.player.config.PlayerConfig;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.player.view.UnitedPlayerView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.sdk.report.alg.data.ActionExpoItem;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoReportBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoBulletStateBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoDisLikeVideoClickBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcVideoReportHelper;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;
import com.vivo.video.sdk.report.thirdparty.bean.PlayReportExtraBean;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vivo.comment.ReportCommentOptimizationBean;
import vivo.comment.TextStyleConfig;
import vivo.comment.model2.CommentExtras;

/**
 * Serves as its own SmallVideoDetailView (createPresenter returns this) and as the SlideListener
 * for the root SlideFrameLayout, so swipe gestures arrive here. It also receives rotation
 * callbacks from the UnitedPlayerView and uses them to fade its overlays.
 */
public class SmallVideoDetailFragment extends SmallVideoDetailBaseFragment
        implements SlideListener, UnitedPlayerView.RotateListener {
    /**
     * Created by initRevealView, either from parseIntentData for a visible item or lazily in
     * createPlayer when the response's fw flag is set. It stays null otherwise, and every use
     * checks it first.
     */
    private RevealViewHelper revealHelper;
    protected View commentArea;
    protected TextView commentEdit;
    protected ImageView commentEditIcon;
    protected CheckBox bulletSwitch;
    protected LinearLayout userArea;
    protected RelativeLayout musicMarqueeLayout;
    protected LinearLayout iconArea;
    protected ScrollView iconAreaScrollView;
    protected TextView videoTag;

    private BulletControlView bulletControlView;

    private TextView videoTimeView;

    /**
     * Optional outer callback set through setDetailListener. It is told of an unbind when an item
     * or its comment state is rebound, and of a bind when a UGC uploader click stays inside the
     * host.
     */
    private DetailItemCallback detailListener;

    private InterestView concernIcon;
    /**
     * Follow state resolved in bindDetailItem, preferring InterestFlagStore over the server's
     * followed field; reportUploaderExposure and createPlayer read it.
     */
    private boolean isFollowed;
    /**
     * True when the video's getCanFollow() is 1; the follow-button exposure is sent only while
     * this is true and isFollowed is false.
     */
    private boolean canFollow;
    /**
     * Reset to null on each bind, so isFragmentActive builds a popup for the newly bound item.
     */
    private AggregationPopupView aggregationPopup;

    /**
     * Set when the page becomes visible; the uploader exposure is reported once the video is available.
     */
    private boolean userVisibleHint;

    /**
     * Set by setPlayerView and null until then; the reveal, cover and focus code read it
     * afterwards.
     */
    private PlayControlView<? extends SmallPlayControlView> playControl;
    /**
     * True while the seek bar has faded the header out; onRotate then leaves the overlay alpha
     * alone so the rotation fade does not bring hidden views back.
     */
    private boolean headerHidden;

    /**
     * Set in onDestroy and exposed to the reveal helper through its isDestroyed callback.
     */
    private boolean destroyed;
    /**
     * Read once when the fragment is constructed. onSmallSelectEvent writes false to the stored
     * preference while this field holds true, but the field itself is not updated, so every such
     * event rewrites the preference.
     */
    private boolean showUgcGestureGuide =
            PlayerConfig.getInstance().getPreferences()
                    .getBoolean("sp_show_ugc_gesture_guide", true);

    /**
     * Puts the item into the arguments under detail_args_key together with the auto_pop_comment
     * and aggregation_single flags. Keeping them in the argument bundle lets the framework
     * recreate the fragment with the same data.
     */
    public static SmallVideoDetailFragment newInstance(@NonNull SmallVideoDetailPageItem item, boolean autoPopComment,
                                                       boolean isFromAggregationToSingle) {
        SmallVideoDetailFragment fragment = new SmallVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail_args_key", item);
        bundle.putBoolean("auto_pop_comment", autoPopComment);
        bundle.putBoolean("aggregation_single", isFromAggregationToSingle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * HostApp.isKaixinkan() is checked before HostApp.isNews(), and any other host gets the
     * default layout. Which ids exist depends on the chosen layout, which is why most later
     * lookups are null-checked.
     */
    @Override
    protected int getLayoutId() {
        if (HostApp.isKaixinkan()) {
            return R.layout.small_video_detail_fragment_ugc;
        } else if (HostApp.isNews()) {
            return R.layout.small_video_detail_fragment_news;
        }
        return R.layout.small_video_detail_fragment;
    }

    // Bullets are shown only outside the news and ugc builds, for video types 1 and 5, when the bullet config is on.
    private boolean onFinish () {
        if (HostApp.isNews() || HostApp.isKaixinkan()) {
            return false;
        } else if (this instanceof ImmersiveDetailFragment) {
            return false;
        } else if (pageItem.getVideoType() != 1
                && pageItem.getVideoType() != 5) {
            return false;
        }
        // The default is 0 when the preference is missing, so bullets stay off until the config is
        // stored as 1.
        return PreferenceManager.getInstance().getPreferences().getInt("SMALL_BULLET_CONFIG", 0) == 1;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        // Rounded corners apply only on long screens. Mode 3 is set first and the news host then
        // overrides it with 0.
        RoundRectLayout roundRectLayout = (RoundRectLayout) findView(R.id.round_rect_layout);
        boolean longScreen = ScreenUtils.isLongScreen();
        if (roundRectLayout != null && longScreen) {
            roundRectLayout.setCornerRadius(ResourceUtils.getDimensionOffset(R.dimen.small_video_detail_radius));
            roundRectLayout.setRoundMode(3);
            if (HostApp.isNews()) {
                roundRectLayout.setRoundMode(0);

            }
        }

        videoTimeView = (TextView) findView(R.id.v_video_time);

        userArea = (LinearLayout) findView(R.id.user_area);
        musicMarqueeLayout = (RelativeLayout) findView(R.id.music_marquee_layout);
        commentArea = findView(R.id.video_comment_area);
        bulletSwitch = (CheckBox) findView(R.id.bullet_switch_icon);
        commentEditIcon = (ImageView) findView(R.id.comment_edit_icon);
        commentEdit = (TextView) findView(R.id.comment_edit);
        videoTag = (TextView) findView(R.id.video_tag);

        concernIcon = (InterestView) findView(R.id.concern_icon);
        // A click on the follow icon runs applyBackIcon, which only reports the click.
        concernIcon.setFollowIconClick(() -> applyBackIcon());

        iconArea = (LinearLayout) findView(R.id.icon_area);
        iconAreaScrollView = (ScrollView) findView(R.id.icon_area_scrollview_layout);

        // Registers this fragment as the slide listener so that onSwipeLeft, onSwipeUp and the
        // other SlideListener methods receive gestures. The second check repeats the same
        // registration when no detailListener is set, which leaves the same listener in place.
        if (rootView3 instanceof SlideFrameLayout) {
            ((SlideFrameLayout) rootView3).setTouchListener(this);
        }
        if (rootView3 instanceof SlideFrameLayout && detailListener == null) {
            ((SlideFrameLayout) rootView3).setTouchListener(this);
        }
        Context context = getContext();
        // The bullet view is created only when onFinish() passes and a context exists. It is added
        // to rootView3 with FrameLayout params 124dp tall, 88dp below the top, and no gravity.
        if (onFinish() && context != null) {
            bulletControlView = new BulletControlView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(124.0F));
            lp.topMargin = ResourceUtils.dpToPx(88.0F);
            lp.gravity = Gravity.NO_GRAVITY;
            bulletControlView.setLayoutParams(lp);
            rootView3.addView(bulletControlView);
            // The switch starts from the persisted BulletSwitch state, and the bullet view is
            // shown or hidden to match. The edit icon is hidden because bindDetailItem gives the
            // comment bar the bullet hint in this mode.
            if (bulletControlView != null && bulletSwitch != null) {
                bulletSwitch.setVisibility(View.VISIBLE);
                bulletSwitch.setChecked(BulletSwitch.isSwitchOn());
                if (bulletSwitch.isChecked()) {
                    bulletControlView.show();
                } else {
                    bulletControlView.hide();
                }
            }
            if (commentEditIcon != null) {
                commentEditIcon.setVisibility(View.GONE);
            }
        } else {
            if (bulletSwitch != null) {
                bulletSwitch.setVisibility(View.GONE);
            }
            if (commentEditIcon != null) {
                commentEditIcon.setVisibility(View.VISIBLE);
            }
        }
        // Host-specific styling runs last, so its texts, margins and padding override what was set
        // above.
        if (HostApp.isNews()) {
            applyHotnewsStyle();
        }
        if (HostApp.isKaixinkan()) {
            applyUgcStyle();
        }

    }

    /**
     * Reports a follow click with the video's scene type, ids, source, list index, trace id and
     * request id. Nothing is reported when the item has no video.
     */
    private void applyBackIcon() {
        OnlineVideo onlineVideo = pageItem.getVideo();
        if (onlineVideo == null) {
            return;
        }
        UgcVideoReportHelper.reportFollowClick(
                onlineVideo.sceneType, onlineVideo.videoId,
                onlineVideo.userId, onlineVideo.source,
                pageItem.getIndex(),
                onlineVideo.traceId, onlineVideo.ugcReqId);
    }

    /**
     * Replaces the comment hint with the UGC text and hides both the edit icon and the whole
     * comment area, although bindDetailItem and setUserVisible can show that area again. When
     * getRecommendIndex() is 2, mainLayout is hidden only if it was already looked up; otherwise
     * setupAggregationTip looks it up and configures it.
     */
    private void applyUgcStyle() {
        if (commentEdit != null) {
            commentEdit.setText(R.string.ugc_online_video_comment_text_hint);
        }
        if (commentEditIcon != null) {
            commentEditIcon.setVisibility(View.GONE);
        }
        if (pageItem.getRecommendIndex() == 2) {
            if (mainLayout != null) {
                mainLayout.setVisibility(View.GONE);
            }
        } else {
            setupAggregationTip();
        }
        if (commentArea != null) {
            commentArea.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the tip container and stores it in mainLayout, where the fade and margin code read
     * it later. The tip is shown only when the item has a cover URL and the video status is not 2,
     * 3 or 4. Tapping the container opens the aggregation popup and reports a jump, while the next
     * button navigates to the aggregation page.
     */
    private void setupAggregationTip() {
        mainLayout = (RelativeLayout) findView(R.id.aggregation_tip_relative_layout);
        if (mainLayout == null) {
            return;
        }

        if (pageItem == null || pageItem.getRecommendIndex() == 2) {
            mainLayout.setVisibility(View.GONE);
        } else {
            mainLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isFragmentActive();
                    hideLoading();
                }
            });

            // Starts as GONE. For example, an item with an empty cover URL keeps the tip hidden
            // and also skips the layout shift and the expose report.
            int index = View.GONE;
            if (!TextUtils.isEmpty(pageItem.getCoverUrl()) && !isVideoUnavailable()) {
                // The music and user areas are shifted up before the tip is made visible, so the
                // tip does not sit on top of them.
                showForbidAuditDialog(0);
                reportAggregationExpose();
                index = View.VISIBLE;
            }
            Logger.i("SmallVideoDetailFg", "showAggregationTip : " + index);
            mainLayout.setVisibility(index);

            headerText = (TextView) findView(R.id.aggregation_tip_title);
            actionButton = (Button) findView(R.id.aggregation_tip_next);
            actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onAggregationNextClick();
                }
            });
            actionIcon = (ImageView) findView(R.id.aggregation_tip_pop);

            // The title shows getAvatarUrl(), and the controls depend on getNickname(). An empty
            // nickname shows the pop icon instead of the button, and only the button path reports
            // a show event.
            headerText.setText(pageItem.getAvatarUrl());
            if (TextUtils.isEmpty(pageItem.getNickname())) {
                actionButton.setVisibility(View.GONE);
                actionIcon.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                actionIcon.setVisibility(View.GONE);

                reportAggregationShow();
            }
        }
    }

    /**
     * True only for status values 2, 3 or 4. A missing item or a missing video returns false.
     */
    private boolean isVideoUnavailable() {
        return pageItem != null && pageItem.getVideo() != null &&
                (pageItem.getVideo().status == 2 || pageItem.getVideo().status == 3 ||
                        pageItem.getVideo().status == 4);
    }

    /**
     * Moves the music and user areas up to make room for the aggregation tip.
     *
     * @param action 0 applies the layout change
     */
    private void showForbidAuditDialog(int action) {

        // Immersive pages keep their own layout, and any action other than 0 changes nothing.
        if (this instanceof ImmersiveDetailFragment) {
            return;
        } else if (action == 0) {
            if (musicMarqueeLayout != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) musicMarqueeLayout.getLayoutParams();
                int aggregationTipHeight = ResourceUtils.getDimensionOffset(R.dimen.ugc_aggregation_tip_height);
                int ugcAggregationTipHeight = ResourceUtils.getDimensionOffset(R.dimen.ugc_music_marquee_bottom_immersive);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
                // The bottom margin stacks the tip height on top of the marquee's immersive bottom
                // offset, so the marquee sits above the tip.
                layoutParams.setMargins(ResourceUtils.getDimensionOffset(R.dimen.small_video_detail_music_margin_left), 0, 0,
                        aggregationTipHeight + ugcAggregationTipHeight);
                musicMarqueeLayout.setLayoutParams(layoutParams);
            }

            if (userArea != null) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userArea.getLayoutParams();
                int aggregationTipHeight = ResourceUtils.getDimensionOffset(R.dimen.ugc_aggregation_tip_height);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
                int ugcAggregationTipHeight = ResourceUtils.getDimensionOffset(R.dimen.ugc_ugc_immersive_small_video_detail_text_area_margin_bottom);
                int mHeight = ResourceUtils.getDimensionOffset(R.dimen.small_video_detail_music_height);

                int mUgcAggregationTipHeight;
                // Without a music name the marquee takes no space, so its height is subtracted.
                // For example, with a text-area margin of 60px and a music height of 20px, the
                // user area gets tip height + 40px instead of tip height + 60px.
                if (!hasMusicName()) {
                    mUgcAggregationTipHeight = ugcAggregationTipHeight - mHeight;
                } else {
                    mUgcAggregationTipHeight = ugcAggregationTipHeight;
                }

                layoutParams.bottomMargin = aggregationTipHeight + mUgcAggregationTipHeight;
                userArea.setLayoutParams(layoutParams);

                isMusicAreaDisabled = true;
            }
        }
    }

    /**
     * Reads the video's music name directly, so it relies on the item having a video.
     */
    private boolean hasMusicName() {
        return !TextUtils.isEmpty(pageItem.getVideo().musicName);
    }

    /**
     * The three aggregation reports build the same bean from the cover URL and video key. They
     * differ only in event id and in whether ReportFacade sends the event delayed, as a jump, or
     * immediately.
     */
    private void reportAggregationShow() {
        AggregationReportBean bean = new AggregationReportBean(pageItem.getCoverUrl(), pageItem.getVideoKey());
        ReportFacade.onTraceDelayEvent("004|019|02|156", bean);
    }

    private void reportAggregationJump() {
        AggregationReportBean bean = new AggregationReportBean(pageItem.getCoverUrl(), pageItem.getVideoKey());
        ReportFacade.onTraceJumpDelayEvent("004|019|01|156", bean);
    }

    private void reportAggregationExpose() {
        AggregationReportBean bean = new AggregationReportBean(pageItem.getCoverUrl(), pageItem.getVideoKey());
        ReportFacade.onTraceImmediateEvent("004|016|02|156", bean);
    }

    /**
     * Only reports a jump event for the aggregation tip, built from the cover URL and video key.
     * The tip container's click listener calls it right after isFragmentActive.
     */
    public void hideLoading() {
        AggregationReportBean bean = new AggregationReportBean(pageItem.getCoverUrl(), pageItem.getVideoKey());
        ReportFacade.onTraceJumpDelayEvent("004|016|01|156", bean);
    }

    public void isFragmentActive() {
        if (getContext() != null && pageItem != null) {
            // Lazy creation means the popup keeps the pageItem that was bound when it was first
            // opened after the latest bind.
            if (aggregationPopup == null) {
                aggregationPopup = new AggregationPopupView(getContext(), this, pageItem);
            }

            AggregationDialogHelper.showPopup(getContext(), aggregationPopup);
        }
    }

    /**
     * Called from the tip's next button. Navigation is attempted first and the jump is reported
     * afterwards.
     */
    private void onAggregationNextClick() {
        jumpToAggregation();
        reportAggregationJump();
    }

    /**
     * Passes the item's play status, nickname, cover URL and avatar URL, the fixed value 2 and the
     * video's scene type to the single aggregation page.
     */
    private void jumpToAggregation() {
        if (pageItem == null) {
            return;
        }

        OnlineVideo video = pageItem.getVideo();
        if (video == null) {
            return;
        }

        AggregationSingleNavigator.startSingleAggregation(getContext(), pageItem.getPlayStatus(), pageItem.getNickname(),
                pageItem.getCoverUrl(), pageItem.getAvatarUrl(), 2, video.sceneType);
    }

    /**
     * Used only when HostApp.isNews() is true. The edit icon takes the drawable id returned by
     * TextStyleConfig.getMaxLines() when that id is non-zero, and the user area and comment area
     * get news-specific margins and padding.
     */
    private void applyHotnewsStyle() {
        if (commentEditIcon != null) {
            int resID = TextStyleConfig.getInstance().getMaxLines();
            if (resID != 0) {
                commentEditIcon.setImageDrawable(ResourceUtils.getDrawableFromResource(resID));
            }
        }
        if (userArea != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userArea.getLayoutParams();
            layoutParams.setMargins(ResourceUtils.getDimensionOffset(R.dimen.hotnews_small_video_detail_user_name_margin_left),
                    0, 0, ResourceUtils.getDimensionOffset(R.dimen.hotnews_small_video_detail_user_name_margin_bottom));
            userArea.setLayoutParams(layoutParams);
        }
        if (commentArea != null) {
            final int paddingLeft = ResourceUtils.getDimensionOffset(R.dimen.hotnews_small_video_detail_write_icon_margin_left);
            final int paddingTop = ResourceUtils.getDimensionOffset(R.dimen.hotnews_small_video_detail_write_icon_margin_top);
            commentArea.setPadding(paddingLeft, paddingTop, 0, paddingTop);
        }
    }

    @Override
    public void bindDetailItem(SmallVideoDetailPageItem item, int from) {
        // Rebinds listeners and labels for the given item, replacing what the previous bind left
        // behind (the popup, the bullet loader, the follow flags). detailListener.onItemUnbind
        // receives this.pageItem as it stands after the base bind.
        super.bindDetailItem(item, from);
        aggregationPopup = null;
        if (detailListener != null) {
            detailListener.onItemUnbind(this.pageItem);
        }
        final OnlineVideo video = item.getVideo();

        // The bullet loader is rebound for each new video; its query flag is true only when from
        // is 1 or 2.
        if (bulletControlView != null && video != null) {
            bulletControlView.setLifecycleOwner(this);
            bulletControlView.setOnlineVideo(video);
            bulletControlView.bindLoader(new BulletListModel(),
                    new BulletQueryInput(video.getVideoId(), video.getDuration(),
                            from == 1 || from == 2, video.videoType, video.type));
        }

        // The "more tips" stub is inflated only for type-1 items whose getViewCount() is exactly
        // 1.
        if (item.getVideoType() == 1 && item.getViewCount() == 1) {
            bindCover(item);
        }
        if (commentArea != null && commentEdit != null && commentEditIcon != null && video != null) {

            // getForbidComment() must be 0 for comments to be allowed. This block runs only when
            // the item has a video.
            final boolean canComment = video.getForbidComment() == 0;
            // In news builds the area stays clickable even when commenting is forbidden, so the
            // click can show a toast; other builds simply disable the area.
            if (HostApp.isNews()) {
                commentArea.setOnClickListener(view -> {
                    if (canComment) {
                        presenter.onBulletButtonClick();
                        reportCommentOptimization();
                    } else {
                        ToastUtils.showResource(R.string.short_video_forbid_comment_hotnews);
                    }
                });
                commentArea.setEnabled(true);
            } else {
                commentArea.setOnClickListener(view -> presenter.onBulletButtonClick());
                commentArea.setEnabled(canComment);
            }

            // onFinish() is evaluated again here. With bullets on, the hint asks for a bullet and
            // the area gets side margins with no bottom margin. Otherwise it also gets a bottom
            // margin, and HostApp.isKaixinkan() swaps in the UGC hint, text colour and text size.
            int stringRes = onFinish() ? R.string.bullet_ready_to_send :
                    R.string.online_video_comment_text_hint;
            if (onFinish() && commentArea != null && commentArea.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams comentLayoutParams =
                        (RelativeLayout.LayoutParams) commentArea.getLayoutParams();
                comentLayoutParams.setMargins(
                        ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_comment_area_margin_start), 0,
                        ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_comment_area_margin_end), 0);
            } else {
                if (HostApp.isKaixinkan()) {
                    stringRes = R.string.ugc_online_video_comment_text_hint;
                    commentEdit.setTextColor(ResourceUtils.getColor(R.color.ugc_comment_hint_text_color));
                    // 42px is converted to dp and passed to setTextSize, which treats the
                    // single-argument value as sp.
                    commentEdit.setTextSize(ResourceUtils.pxToDp(42.0F));
                }
                if (commentArea != null && commentArea.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams comentLayoutParams =
                            (RelativeLayout.LayoutParams) commentArea.getLayoutParams();
                    comentLayoutParams.setMargins(
                            ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_comment_area_margin_start), 0,
                            ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_comment_area_margin_end),
                            ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_comment_area_margin_bottom));
                }
            }

            // A forbidden comment overrides whichever hint was chosen above.
            commentEdit.setText(canComment ? stringRes : R.string.online_video_comment_forbidden_text);
            commentEdit.setTypeface(TypefaceManager.getTypeface());
            // The icon is shown only when HostApp.isNotKaixinkan() is true, comments are allowed
            // and bullets are off. For example, a news item with forbidComment 1 hides it.
            boolean showImage = !HostApp.isNotKaixinkan() || !canComment || onFinish() ? false : true;
            commentEditIcon.setVisibility(showImage ? View.VISIBLE : View.GONE);
        }

        if (bulletSwitch != null) {
            // A click stores the new switch state and posts a FlagHolder so other pages can sync
            // through onSmallBulletCheck. Because that sync uses setChecked, which fires only the
            // checked-change listener, it does not post another FlagHolder.
            bulletSwitch.setOnClickListener(v -> {
                BulletSwitch.setSwitchOn(bulletSwitch.isChecked());
                EventBus.getDefault().post(new FlagHolder(bulletSwitch.isChecked()));
            });
            bulletSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (bulletControlView == null) {
                    return;
                }
                // Reads the video id from the item captured when this listener was set. The report
                // action is 1 when bullets are turned on and 0 when they are turned off.
                String videoId = item.getVideo().getVideoId();
                int action = 0;
                if (isChecked) {
                    bulletControlView.show();
                    action = 1;
                } else {
                    bulletControlView.hide();
                }
                ReportSmallVideoBulletStateBean bean =
                        new ReportSmallVideoBulletStateBean();
                bean.contentId = videoId;
                bean.clickSwitchStatus = String.valueOf(action);
                ReportFacade.onTraceDelayEvent("011|020|01|051", bean);
            });
        }

        // The feedback overlay's text and image share clickListener. A touch-down anywhere else on
        // the overlay restores the controls and closes it through onFeedbackClosed(true).
        // Returning true consumes every touch, so none reaches the views beneath.
        negativeText.setOnClickListener(clickListener);
        negativeImage.setOnClickListener(clickListener);
        notInterestArea.setOnTouchListener((v, event)-> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                presenter.setControlsVisible(true);
                onFeedbackClosed(true);
            }
            return true;
        });

        // Everything below needs the bound video; without one, the follow, time and tag views keep
        // their previous state.
        OnlineVideo rsp = pageItem.getVideo();
        if (rsp == null) {
            return;
        }
        // The relative publish time is shown only in the UGC host, and not when ugcPageFrom is 1.
        if (HostApp.isKaixinkan() && videoTimeView != null && rsp.ugcPageFrom != 1) {
            String time = DateFormatUtil.formatRelativeTime(new Date(rsp.publishTime));
            videoTimeView.setVisibility(View.VISIBLE);
            videoTimeView.setText(time);
        }

        // canFollow is recomputed for each item. When following is not allowed the follow icon is
        // hidden, and news builds hide the avatar as well.
        canFollow = rsp.getCanFollow() == 1;
        if (!canFollow) {
            Logger.d("SmallVideoDetailFg", "uploader can not follow !!!");
            if (HostApp.isNews()) {
                userIconView.setVisibility(View.GONE);
            }
            concernIcon.setVisibility(View.GONE);
        } else {
            concernIcon.setVisibility(View.VISIBLE);
            if (HostApp.isNews()) {
                userIconView.setVisibility(View.VISIBLE);
            }

            // The follow key is userId under HostApp.isKaixinkan() and uploaderId otherwise. A
            // flag already held in InterestFlagStore wins over the server's followed value.
            String uploaderId = (HostApp.isKaixinkan()) ? rsp.userId : rsp.uploaderId;
            if (InterestFlagStore.getInstance().hasFlag(uploaderId)) {
                isFollowed = InterestFlagStore.getInstance().getFlag(uploaderId);
            } else {
                isFollowed = rsp.followed == 1;
            }
            // Follow state is passed as "1" or "0", and the entry source is the fixed value 5, the
            // same value onUploaderClick sends as entry_from.
            String followState = String.valueOf(isFollowed ? 1 : 0);
            String uploaderUrl = rsp.getUserIconUrl();
            String uploaderName = rsp.getNickname();
            String upgradeFrom = String.valueOf(5);
            String videoId = rsp.getVideoId();
            // The hosts build InterestUpData differently: news adds the description and follower
            // count, UGC adds the video source, and the default passes only the video type.
            if (HostApp.isNews()) {
                InterestUpData interestUpData1 = new InterestUpData(uploaderId, uploaderUrl, uploaderName,
                        videoId, upgradeFrom, followState);
                interestUpData1.desc = video == null ? "" : video.desc;
                interestUpData1.followerCount = video == null ? 0L : video.followedCount;
                concernIcon.setUpData(interestUpData1);
            } else if (HostApp.isKaixinkan()) {
                concernIcon.setUpData(new InterestUpData(uploaderId, uploaderUrl, uploaderName,
                        videoId, upgradeFrom, followState, null, String.valueOf(rsp.getVideoType()),
                        rsp.source));
            } else {
                concernIcon.setUpData(new InterestUpData(uploaderId, uploaderUrl, uploaderName,
                        videoId, upgradeFrom, followState, null, String.valueOf(rsp.getVideoType())));
            }
            concernIcon.bindInterestData(isFollowed);
        }

        // 作者头像和名字点击事件
        if (userIconView.getVisibility() == View.VISIBLE) {
            // Avatar clicks pass 1 and name clicks pass 0; onUploaderClick uses the difference
            // only for UGC reporting.
            userIconView.setOnClickListener(v -> onUploaderClick(1));
        }
        if (userNameText.getVisibility() == View.VISIBLE) {
            userNameText.setOnClickListener(v -> onUploaderClick(0));
        }

        // If the page became visible before a video was bound, setUserVisibleHint left this flag
        // set, and the exposure is reported here instead. Clearing the flag prevents a second
        // report on a later bind.
        if (userVisibleHint) {
            reportUploaderExposure();
            userVisibleHint = false;
        }

        // Applies the icon-area margins for the current window mode on every bind.
        if (getActivity() != null) {
            onMultiWindowModeChanged(ScreenUtils.isInMultiWindow(getActivity()));
        }

        // Only type-5 items show the operate tag, and only while viewShown is true; setUserVisible
        // shows or hides it later.
        if (pageItem.getVideoType() == 5) {
            String tag = rsp.getOperateTag();
            if (!TextUtils.isEmpty(tag)) {
                videoTag.setText(tag);
                if (viewShown) {
                    videoTag.setVisibility(View.VISIBLE);
                }
            }
        }

        // Points the reveal helper at the cover image on every bind.
        if (revealHelper != null) {
            revealHelper.setCoverTarget(new RevealViewHelper.CoverTarget(coverImage));
        }

    }

    /**
     * Inflates the "more tips" stub in the default host only. Its close button hides the stub
     * again. Its text opens the home small-video tab, reports a click with the video and uploader
     * ids when a video exists, and finishes the activity. The parameter shadows the field, so the
     * handler reports the item passed at inflate time.
     */
    private void bindCover(SmallVideoDetailPageItem pageItem) {
        if (HostApp.isKaixinkan() || HostApp.isNews()) {
            return;
        }
        ViewStub viewStub = (ViewStub) findView(R.id.small_video_more_tips_viewstub);
        if (viewStub == null) {
            return;
        }
        viewStub.setVisibility(View.VISIBLE);

        findView(R.id.more_tips_close_btn).setOnClickListener(
                v -> viewStub.setVisibility(View.GONE));
        findView(R.id.more_tips_text).setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            RouterUtils.openUri(activity, LinkConstants.homeSmallTabUrl);
            if (pageItem.getVideo() != null) {
                ReportFacade.onTraceJumpDelayEvent("011|019|01|051",
                        new ReportSmallVideoDisLikeVideoClickBean(
                                pageItem.getVideo().getVideoId(), pageItem.getVideo().getUploaderId()));
            }
            activity.finish();
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sent from the news comment click. The bean is built first, but nothing is sent when the
     * video or its id is missing.
     */
    private void reportCommentOptimization() {
        ReportCommentOptimizationBean reportCommentOptimizationBean = new ReportCommentOptimizationBean();
        OnlineVideo video = pageItem.getVideo();
        if (video == null) {
            return;
        }
        String contentId = video.getVideoId();
        if (contentId == null) {
            return;
        }
        reportCommentOptimizationBean.contentId = contentId;
        ReportFacade.onTraceDelayEvent("211|001|01|127", reportCommentOptimizationBean);
    }

    /**
     * @param from 0 - 名字  1 - 头像  2 - 左滑
     */
    private void onUploaderClick(int from) {
        // Shared by avatar, name and left swipe, and returns early when there is no item or video.
        // Outside UGC, an uploader who cannot be followed only produces a centered toast.
        if (pageItem == null) {
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        if (video == null) {
            return;
        }

        if (video.getCanFollow() == 0 && !HostApp.isKaixinkan()) {
            ToastUtils.showCenteredResource(R.string.small_video_detail_slide_left_toast_tip_text);
            return;
        }

        // UGC埋点
        if (HostApp.isKaixinkan()) {
            if (from == 0) {
                UgcVideoReportHelper.reportNameClick(
                        video.sceneType,
                        video.videoId,
                        video.userId,
                        video.source,
                        pageItem.getIndex(),
                        video.traceId,
                        video.ugcReqId);
            } else if(from == 1) {
                UgcVideoReportHelper.reportIconClick(
                        video.sceneType,
                        video.videoId,
                        video.userId,
                        video.source,
                        pageItem.getIndex(),
                        video.traceId,
                        video.ugcReqId);
            }
        }

        // Clicks are ignored while the small video is playing in this activity. For example,
        // tapping the avatar during playback does nothing, while the same tap after pausing
        // proceeds.
        if (SmallVideoPlayStatusHolder.getInstance().isPlayingIn(getActivity())
                && SmallVideoPlayStatusHolder.getInstance().isPlaying()) {
            return;
        }

        // In the UGC host, a user id equal to pageItem.getShareUrl() finishes the activity.
        // Otherwise detailListener.onItemBind is called, and no route is opened here.
        if (HostApp.isKaixinkan()) {
            if (video.getUserId().equals(pageItem.getShareUrl())) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            } else {
                if (detailListener != null) {
                    detailListener.onItemBind(this.pageItem);
                }
            }
        } else {
            Bundle data = new Bundle();
            String uploaderId = (HostApp.isKaixinkan()) ? video.userId : video.uploaderId;
            data.putString("uploader_id", uploaderId);
            // follow_state prefers the stored flag, encoded as 1 or 0, and falls back to the
            // server's followed value; entry_from 5 matches the value sent to the follow icon.
            boolean isFollowedStore = InterestFlagStore.getInstance().hasFlag(uploaderId);
            boolean isFollowedCur = InterestFlagStore.getInstance().getFlag(uploaderId);
            data.putInt("follow_state", isFollowedStore ?
                    (isFollowedCur ? 1 : 0) :
                    video.followed);
            data.putInt("entry_from", 5);
            String contentId = video.getVideoId();
            data.putString("content_id", contentId);
            // The report's from value is "5", mapped through VideoTypeMapper in news builds, and
            // the click is sent immediately after routing.
            int videoType = 5;
            RouteDispatcher.routeWithExtra(getContext(), LinkConstants.uploaderDetailUrl, data);
            String from1 = String.valueOf(videoType);
            if (HostApp.isNews()) {
                from1 = VideoTypeMapper.mapTypeCodeFromInt(from1);
            }
            String finalFrom = from1;
            ReportFacade.onTraceImmediateEvent("000|005|01|051",
                    new ReportUploaderUserIconBean(contentId, uploaderId, finalFrom));
        }
    }

    @Override
    protected CommonVerticalController attachPresenter(SmallVideoDetailView view) {
        return new VerticalDetailController(view, new SmallVideoDetailPageModel());
    }

    @Override
    public void bindCommentState(SmallVideoDetailPageItem item) {
        super.bindCommentState(item);
        if (commentEdit != null) {
            commentEdit.setText(R.string.online_video_comment_text_hint);
        }
        if (detailListener != null) {
            detailListener.onItemUnbind(item);
        }
    }

    @Override
    public PlayControlView<? extends SmallPlayControlView> getPlayerView() {
        SmallPlayControlView controlView;
        Context context = getContext();
        if (context instanceof PlayerCondition) {
            if (((PlayerCondition) context).check()) {
                controlView = SmallPlayerViewCache.getInstance().obtainPlayControlView(getContext());
            } else {
                controlView = new SmallPlayControlView(getContext());
            }
        } else {
            controlView = SmallPlayerViewCache.getInstance().obtainPlayControlView(getContext());
        }
        if (bulletControlView != null) {
            controlView.setPlayerControllerListener(bulletControlView);
        }
        controlView.setImageLoaderHelper(new ImageLoadListener(this));
        controlView.setFrom(pageItem.getPageType());
        int w = pageItem.commentCount;
        int h = pageItem.shareCount;

        controlView.setVideoWidth(w);
        controlView.setVideoHeight(h);
        controlView.showProgressGesture(w, h);
        controlView.setVideoContainer(videoContainer);
        PlayerView playerView = controlView.getPlayerView();
        if (playerView != null && playerView.getUnitedPlayerView() != null) {
            playerView.getUnitedPlayerView().setOnPlayerViewRotateListener(this);
        }

        // On long screens, non-immersive pages get the small_video_detail_bottom_margin padding at
        // the bottom, while the UGC host clears the padding.
        boolean longScreen = ScreenUtils.isLongScreen();
        boolean immersive = this instanceof ImmersiveDetailFragment;
        if (longScreen && !immersive && playerView != null) {
            if (HostApp.isKaixinkan()) {
                playerView.setPadding(0, 0, 0, 0);
            } else {
                playerView.setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_bottom_margin));
            }
        }

        return new PlayControlWrapper<>(controlView);
    }

    @Override
    public void setPlayerView(PlayControlView<? extends SmallPlayControlView> controlView) {
        playControl = controlView;

        // Attaching here covers a reveal helper created in parseIntentData before any player
        // existed; createPlayer covers the reverse order.
        if (revealHelper != null) {
            revealHelper.attachRevealView(playControl.getView().getRevealView());
        }

        if (!PreloadPlayerManager.isDefaultMode()) {
            playControl.getView().setCoverDelegate(show -> {
                if (coverImage == null || coverBackground == null) {
                        return;
                    }
                    int showFlag = show ? View.VISIBLE : View.GONE;
                if (showFlag != coverImage.getVisibility()) {
                    Logger.d("SmallVideoDetailFg", "show cover image:" + show + ",this:" + playControl);
                }
                    coverImage.setVisibility(showFlag);
                    coverBackground.setVisibility(showFlag);
                });
        }
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayEnd() {
        if (revealHelper != null) {
            revealHelper.detachRevealView(playControl.getView().getRevealView());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUserArea(SeekBarVisibilityEvent event) {
        boolean visible = event.visible;
        int seekTime = event.progress;
        if (visible) {
            ViewUtils.fadeInDefault(userArea);
            ViewUtils.fadeInDefault(iconArea);
            ViewUtils.fadeInDefault(musicMarqueeLayout);
            if (canShowAggregationTip()) {
                ViewUtils.fadeInDefault(mainLayout);
            }
            if (onFinish() && bulletControlView != null && seekTime != 0) {
                bulletControlView.restartAt(seekTime);
            }
            headerHidden = false;
        } else {
            ViewUtils.fadeOut(userArea);
            ViewUtils.fadeOut(iconArea);
            ViewUtils.fadeOut(musicMarqueeLayout);
            if (canShowAggregationTip()) {
                ViewUtils.fadeOut(mainLayout);
            }
            headerHidden = true;
        }
    }

    /**
     * Uses the same visibility rule as setupAggregationTip, so fading never reveals a tip that was
     * kept hidden.
     */
    private boolean canShowAggregationTip() {
        return pageItem != null &&
                pageItem.getRecommendIndex() != 2 &&
                !TextUtils.isEmpty(pageItem.getCoverUrl())
                && !isVideoUnavailable();
    }

    @Override
    public void onRotate(float rotationX) {
        if (headerHidden) {
            return;
        }
        float rotate = Math.abs(rotationX);
        float alpha = 1.0f;
        if (rotate >= 30 && rotate <= 65) {
            alpha = 1 - ((rotate - 30f) / 35);
        } else if (rotate >= 115 && rotate <= 150) {
            alpha = (rotate - 115f) / 35;
        } else if (rotate > 65 && rotate < 115) {
            alpha = 0f;
        }
        setViewAlpha(userArea, alpha);
        setViewAlpha(iconArea, alpha);
        setViewAlpha(musicMarqueeLayout, alpha);
        // The loading animation rotates with the player instead of fading.
        if (loadingAnimation != null) {
            loadingAnimation.setRotation(rotationX);
        }
    }

    /**
     * Alpha 0 also sets GONE, so a fully faded overlay takes no touches; any other value makes the
     * view visible again.
     */
    private void setViewAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        view.setVisibility(alpha == 0.0f ? View.GONE : View.VISIBLE);
        view.setAlpha(alpha);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallSelectEvent(SmallSelectEvent event) {
        if (showUgcGestureGuide) {
            PlayerConfig.getInstance().getPreferences()
                    .putBoolean("sp_show_ugc_gesture_guide", false);
        }
        if (getActivity() == null) {
            return;
        }
        // The switch resyncs from the persisted state before the item checks, so pages that were
        // not selected also follow the latest choice.
        if (bulletSwitch != null) {
            bulletSwitch.setChecked(BulletSwitch.isSwitchOn());
        }
        if (pageItem == null) {
            return;
        }
        if (getActivity().hashCode() != event.getActivityHash()) {
            return;
        }
        if (!event.getVideoKey().equals(pageItem.getVideoKey())) {
            boolean prepared = bulletControlView != null && bulletControlView.isPrepared();
            if (prepared) {
                Logger.i("SmallVideoDetailFg", "onSmallSelect: mDmkView.isPrepared(), need reset");
                bulletControlView.resetDanmaku();
            }
            return;
        }


        OnlineVideo video = pageItem.getVideo();
        if (video == null) {
            return;
        }
        if (HostApp.isKaixinkan() && event.getSceneType() != video.sceneType) {
            return;
        }

        if (HostApp.isKaixinkan() && !SmallVideoPlayStatusHolder.getInstance().isPaused()) {
            return;
        }
        presenter.startPlayback();

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSmallBulletCheck(FlagHolder holder) {
        DebugLog.logVarargs("SmallVideoDetailFg", "event=", holder, " , this=", this);
        if (bulletSwitch == null || bulletSwitch.getVisibility() != View.VISIBLE) {
            Logger.i("SmallVideoDetailFg", "onSmallBulletCheck : "
                    + "mBulletSwitchCheckBox == null || mBulletSwitchCheckBox.getVisibility() != View.VISIBLE"
                    + this);
            return;
        }
        if (bulletSwitch.isChecked() == holder.selected) {
            Logger.i("SmallVideoDetailFg", "onSmallBulletCheck :  not need to set");
            return;
        }


        bulletSwitch.setChecked(holder.selected);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        userVisibleHint = visible;
        if (revealHelper != null) {
            revealHelper.setUserVisibleHint(userVisibleHint);
        }

        if (!PreloadPlayerManager.isDefaultMode() && !visible && coverImage != null && coverBackground != null) {
            coverImage.setVisibility(View.VISIBLE);
            coverBackground.setVisibility(View.VISIBLE);
        }

        OnlineVideo video = pageItem == null ? null : pageItem.getVideo();
        if (video == null) {
            return;
        }

        if (visible) {
            reportUploaderExposure();
            userVisibleHint = false;
        }
    }

    /**
     * Sends the follow-button exposure only when the uploader can be followed and is not yet
     * followed, then sends the avatar exposure in every case. Both events use getVideoKey() as the
     * content id and source 5, and both require a bound video.
     */
    private void reportUploaderExposure() {
        String contentId = pageItem.getVideoKey();
        String uploader = pageItem.getVideo().getUploaderId();
        String from = String.valueOf(5);
        if (!isFollowed && canFollow) {
            ReportFacade.onTraceImmediateEvent("000|004|02|051",
                    new InterestViewReportBean(contentId, uploader, from, String.valueOf(0)));
        }
        ReportFacade.onTraceImmediateEvent("000|005|02|051",
                new ReportUploaderUserIconBean(contentId, uploader, from));
    }

    @Override
    public ReportHandler createPlayer(PlayerBean playerBean, OnlineVideo response) {
        if (revealHelper == null && response.fw) {
            initRevealView(response.getPlayWidth(), response.getPlayHeight(), response.videoId);
            if (revealHelper != null) {
                revealHelper.setCoverTarget(new RevealViewHelper.CoverTarget(coverImage));
                if (playControl != null) {
                    revealHelper.attachRevealView(playControl.getView().getRevealView());
                }
            }
        }

        boolean isUgcPlayed = false;
        if (!isFollowed) {
            if (getActivity() != null && getActivity() instanceof PlayerBeanFilter) {
                if (playerBean != null) {
                    isUgcPlayed = ((PlayerBeanFilter) getActivity()).accept(playerBean);
                }
            }
        }
        return new UgcVideoPlayReporter(pageItem.getVideo(), playerBean,
                new PlayReportExtraBean(response.getClickUrl(), response.getUserId()),
                pageItem.getPageType(), isUgcPlayed);
    }

    @Override
    protected void setActivityGesture(boolean enable) {
        if (enable) {
            ReportFacade.onTraceDelayEvent("011|007|01|051",
                    new VideoReportBean(pageItem.getVideoId(),
                            String.valueOf(0),
                            ReportHelper.mapAdType(pageItem.getVideoType())));
        } else {
            ReportFacade.onTraceDelayEvent(
                    "011|007|01|051",
                    new VideoReportBean(
                            pageItem.getVideoId(),
                            String.valueOf(1),
                            ReportHelper.mapAdType(pageItem.getVideoType())));
        }
        reportPlayResult(enable);
    }

    /**
     * UGC host only. It builds an exposure item from the time elapsed since createViewTime (for
     * example, 12000 ms if the view was created 12 seconds ago) and files it as a like when
     * enabled or a dislike when disabled.
     */
    private void reportPlayResult(boolean enable) {
        if (!HostApp.isKaixinkan()) {
            return;
        }

        long stay = System.currentTimeMillis() - createViewTime;
        ActionExpoItem actionExpoItem = AlgDataManger.getInstance().buildExposeItem(stay);
        if (enable) {
            AlgDataManger.getInstance().addLikeItem(actionExpoItem);
        } else {
            AlgDataManger.getInstance().addDislikeItem(actionExpoItem);
        }
    }

    @Override
    public void bindPlayer(PlayerBean pb, PlayControlView<? extends SmallPlayControlView> pc) {
        super.bindPlayer(pb, pc);

        if (pageItem == null || pageItem.getVideo() == null || pageItem.getVideo().getType() == 6) {
            return;
        }
        DebugLog.logVarargs("SmallVideoDetailFg", this, "playVideo end. cost:"
                + (System.currentTimeMillis() - SmallVideoDetailContainActivity.lastSwitchTime));
    }

    @Override
    public void showBulletSent(BulletSendOutput output) {
        if (bulletControlView == null || output == null ||
                TextUtils.isEmpty(output.getContent())) {
            return;
        }
        boolean visible = bulletSwitch != null && bulletSwitch.isChecked();

        Bullet bullet = new Bullet();
        bullet.setBulletId(output.getBulletId());
        bullet.setContent(output.getContent());
        bullet.setOpenid(AccountManager.getAccountInfo().openId);
        bullet.setBulletTime(System.currentTimeMillis());
        bullet.setContentType(2);

        bulletControlView.addDanmaku(bullet, visible);
    }

    @Override
    public void onFeedbackClosed(boolean isVisible) {
        if (isVisible) {
            showCommentBar();
        } else {
            hideCommentBar();
        }
    }

    /**
     * Fades the feedback area out over 200 ms and sets GONE only when the animation ends, so it
     * stays visible during the fade. The name and title come back only when the video has them.
     */
    private void showCommentBar() {
        if (notInterestArea != null) {
            notInterestArea.animate().alpha(0f).setDuration(200L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            notInterestArea.setVisibility(View.GONE);
                        }
                    });
        }

        iconArea.setVisibility(View.VISIBLE);

        userNameText.setVisibility(TextUtils.isEmpty(pageItem.getVideo().nickname) ? View.GONE : View.VISIBLE);
        titleTextView.setVisibility(TextUtils.isEmpty(pageItem.getVideo().title) ? View.GONE : View.VISIBLE);
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }

        // Runs after the back button is shown, so news pages with a visible gesture guide hide it
        // again.
        hideEntranceIfNeeded();

        if (commentArea != null) {
            commentArea.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Places the feedback image near the touch point before showing the area. Above the critical
     * height the top margin is touchY + base - critical; otherwise it is touchY + space. For
     * example, with critical 600, base 100 and touchY 800 the margin is 300, and touchY 400 with
     * space 50 gives 450.
     */
    private void hideCommentBar() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) negativeImage.getLayoutParams();

        Logger.i("SmallVideoDetailFg", String.valueOf(touchY));
        if (touchY > (int) ResourceUtils.getDimension(R.dimen.negative_area_critical)) {
            lp.setMargins(0,
                    (int) (touchY + (int) ResourceUtils.getDimension(R.dimen.negative_area_base_margin_top)
                            - (int) ResourceUtils.getDimension(R.dimen.negative_area_critical)), 0, 0);
        } else {
            lp.setMargins(0, (int) (touchY + (int) ResourceUtils.getDimension(R.dimen.negative_area_space)), 0, 0);
        }
        negativeImage.setLayoutParams(lp);

        if (notInterestArea != null) {
            // Alpha is reset to 0 so the 50 ms fade-in always starts from transparent. Clearing
            // the listener stops a pending end listener from showCommentBar from setting GONE
            // again.
            notInterestArea.setAlpha(0f);
            notInterestArea.setVisibility(View.VISIBLE);
            notInterestArea.animate().alpha(1f).setDuration(50).setListener(null);
        }

        iconArea.setVisibility(View.GONE);
        userNameText.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (commentArea != null) {
            commentArea.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSwipeLeft() {
        if (HostApp.isNews()) {
            PlayerConfig.getInstance().getPreferences().putBoolean("sp_small_show_gesture_guide_left", false);
            EventBus.getDefault().post(new EmptyMarker());
        }

        Logger.d("SmallVideoDetailFg", "onLeftSlide");
        int type = 2;
        if (HostApp.isKaixinkan()) {
            return false;
        }
        onUploaderClick(type);
        return false;
    }

    /**
     * Last value passed to setUserVisible; bindDetailItem reads it to decide whether the operate
     * tag may be shown right away.
     */
    private boolean viewShown = true;

    @Override
    public void setUserVisible(boolean shown) {
        super.setUserVisible(shown);
        Logger.d("SmallVideoDetailFg", "showView : " + shown);
        viewShown = shown;
        iconArea.setVisibility(shown ? View.VISIBLE : View.GONE);

        OnlineVideo video = pageItem.getVideo();
        userNameText.setVisibility(shown && !TextUtils.isEmpty(video.nickname) ? View.VISIBLE : View.GONE);
        titleTextView.setVisibility(shown && !TextUtils.isEmpty(video.title) ? View.VISIBLE : View.GONE);
        if (HostApp.isNews()) {
            VerticalScrollView scrollView = (VerticalScrollView) findView(R.id.icon_area_scrollview_layout);
            if (scrollView != null) {
                scrollView.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }

        String musicName = video.musicName;
        setMusicName(musicName, shown && !TextUtils.isEmpty(musicName));

        if (backButton != null) {
            backButton.setVisibility(shown ? View.VISIBLE : View.GONE);
        }

        hideEntranceIfNeeded();

        if (commentArea != null) {
            commentArea.setVisibility(shown ? View.VISIBLE : View.GONE);
        }

        if (pageItem.getVideoType() == 5) {
            if (shown) {
                if (!TextUtils.isEmpty(video.getOperateTag())) {
                    videoTag.setVisibility(View.VISIBLE);
                }
            } else {
                if (videoTag.getVisibility() != View.GONE) {
                    videoTag.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Keeps the back button hidden in news builds while the gesture guide is on screen; callers
     * run it after making the button visible.
     */
    private void hideEntranceIfNeeded() {
        if (HostApp.isNews() && gestureGuideView != null && gestureGuideView.getVisibility() == View.VISIBLE) {
            backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindow) {
        if (!isInMultiWindow) {
            if (iconAreaScrollView.getVisibility() == View.VISIBLE
                    && iconAreaScrollView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) iconAreaScrollView.getLayoutParams();
                int rightMargin = HostApp.isNews() ? 0 : lp.rightMargin;
                int value_ugc_aggregation_tip_height = 0;
                int bottomMarginRes;
                if (HostApp.isKaixinkan()) {
                    bottomMarginRes = R.dimen.ugc_small_video_detail_icon_area_margin_bottom;
                    if (mainLayout != null && mainLayout.getVisibility() == View.VISIBLE) {
                        value_ugc_aggregation_tip_height =
                                ResourceUtils.getDimensionPixelSize(R.dimen.ugc_aggregation_tip_height);
                    }
                } else {
                    bottomMarginRes = R.dimen.small_video_detail_icon_area_margin_bottom;
                }
                lp.setMargins(lp.leftMargin, lp.topMargin, rightMargin,
                        ResourceUtils.getDimensionPixelSize(bottomMarginRes) + value_ugc_aggregation_tip_height);
                iconAreaScrollView.setLayoutParams(lp);
                iconAreaScrollView.requestLayout();
            }
            return;
        }
        if (iconAreaScrollView.getVisibility() == View.VISIBLE
                && iconAreaScrollView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) iconAreaScrollView.getLayoutParams();
            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin,
                    ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_multi_mode_user_info_area_bottom));
            iconAreaScrollView.setLayoutParams(lp);
            iconAreaScrollView.requestLayout();
        }
    }

    public void setDetailListener(DetailItemCallback detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        boolean isVisible = pageItem.isVisible();
        int w = pageItem.commentCount;
        int h = pageItem.shareCount;

        if (isVisible) {
            initRevealView(w, h, pageItem.getVideoKey());
        }
    }

    /**
     * Replaces any existing helper. The callback reads playControl, destroyed and the visibility
     * hint each time it is asked, while width, height and key are fixed at creation. Playable
     * means a control exists and either has no view or is not blocked from auto-play.
     */
    private void initRevealView(int width, int height, final String key) {

        revealHelper = new RevealViewHelper();
        revealHelper.init(getContext(), new RevealViewHelper.Callback() {

            @Override
            public boolean isPlayable() {
                return playControl != null && (playControl.getView() == null
                        || !playControl.getView().isAutoPlayBlocked());
            }

            @Override
            public int getVideoWidth() {
                return width;
            }

            @Override
            public int getVideoHeight() {
                return height;
            }

            @Override
            public boolean isDestroyed() {
                return destroyed;
            }

            @Override
            public String getVideoKey() {
                return key;
            }

            @Override
            public boolean isUserVisible() {
                return getUserVisibleHint();
            }
        });
    }

    @Override
    protected void onFinishLoad() {
        super.onFinishLoad();
        if (!HostApp.isNews()) {
            return;
        }

        if (ScreenUtils.isLongScreen()) {
            StatusBarUtils.setStatusBarColor3(getActivity(), Color.BLACK);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setImmersiveStatusBar(getActivity());
        } else {
            StatusBarUtils.setStatusBarLightMode(getActivity(), false);
        }
        ImmersiveUtils.setupImmersive(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyVisibleOnResume();
    }

    /**
     * Outside the UGC host, resuming a page that is visible to the user registers the presenter on
     * the event bus again.
     */
    private void notifyVisibleOnResume() {
        if (HostApp.isKaixinkan()) {
            return;
        }
        if (getUserVisibleHint()) {
            presenter.registerBus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallCommentDetailPopupWindowDismiss(CommentExtras pageEvent) {
        if (playControl != null && playControl.getView() != null) {
            playControl.getView().requestFocus();
        }
    }

    @Override
    protected SmallVideoDetailView createPresenter() {
        return this;
    }

    @Override
    public boolean onSwipeUp() {
        return SlideConditions.canSwipeUp(this);
    }

    @Override
    public boolean onSwipeDown() {
        return SlideConditions.canSwipeDown(this);
    }

    @Override
    public boolean onSwipeRight() {
        return SlideConditions.canSwipeRight(this);
    }

    public boolean canSwipeLeft() {
        return SlideConditions.canSwipeLeft(this);
    }

    @Override
    public boolean isLocked() {
        return SlideConditions.canLock(this);
    }
}
