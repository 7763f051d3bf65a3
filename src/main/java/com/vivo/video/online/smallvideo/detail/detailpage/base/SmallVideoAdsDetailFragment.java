/*
 * Shows an ad as a small-video detail page on top of SmallVideoDetailFragment. initContentView
 * looks up the extra views, then bindDetailItem stores the page item and its AdsItem and fills the
 * download button, the name and title, the ad badge and the avatar from the ad's fields, with
 * adStyle choosing the behaviour. Avatar, name, title, download and left-swipe actions all go to
 * AdsActionHandler.handleAdsClick with different codes. Becoming visible starts timers on handler4
 * that restyle the download button after 5 s and may slide in the flow view 5 s later; hiding the
 * page and onDestroy clear them.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.base;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.ads.AdDeepLinkHelper;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.ads.AdsDownloadReporter;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.immersiveads.ImmersiveAdsManager;
import com.vivo.video.online.smallvideo.detail.immersiveads.SmallVideoDetailAdsFloatView;
import com.vivo.video.online.smallvideo.detail.widget.SmallAdsPlayControlView;
import com.vivo.video.online.smallvideo.detail.widget.SmallPlayControlView;
import com.vivo.video.online.util.AdDownloadUtils;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.online.widget.RoundRectLayout;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerView;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;
import com.vivo.video.smallvideo.R;

import vivo.comment.TextStyleConfig;

@ReportClassDescription(
        author = "zhangsan",
        classType = ClassType.FRAGMENT,
        description = "非沉浸式小视频，广告详情")
public class SmallVideoAdsDetailFragment extends SmallVideoDetailFragment {

    /**
     * Avatar loading: cached in memory and on disk, circle-cropped, with the default ad icon shown
     * while loading and on failure.
     */
    private static final ImageOptions defaultIconOptions = new ImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .placeholder(R.drawable.small_video_detail_ads_default_icon)
            .error(R.drawable.small_video_detail_ads_default_icon)
            .circleCrop(true)
            .build();

    /**
     * Ad logo loading: corners rounded by 1 dp, no circle crop, no placeholder, and the generic ad
     * icon on failure.
     */
    private static final ImageOptions logoIconOptions = new ImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .error(R.drawable.default_ads_icon)
            .cornerRadius((float) ResourceUtils.dpToPx(1.0F))
            .circleCrop(false)
            .build();

    private ImageView backView;
    private LinearLayout userAreaLayout;

    /**
     * Created on the first flow-view reveal and reused on later ones.
     */
    private ObjectAnimator flowAnimator;

    private TextView adsTagView;
    private TextView sourceView;
    private ImageView adsLogoView;
    private FrameLayout adsLayout;
    private TextView circleTagView;
    private LinearLayout downloadLayout;
    private ImageView commentEditIcon2;
    private LinearLayout commentArea2;
    private CommonDownLoadApkView downloadApkView;
    private SmallVideoDetailAdsFloatView flowView;
    private ImageLoadListener imageLoaderHelper;
    private SmallVideoDetailPageItem detailItem;
    private AdsItem adsItem;
    /**
     * Carries both delayed steps, jumpToAggregation and applyHotnewsStyle, so a single
     * removeCallbacksAndMessages(null) cancels whichever is pending.
     */
    private Handler handler4 = new Handler();

    /**
     * Same as newInstance with autoPop false.
     */
    public static SmallVideoAdsDetailFragment bindCover(@NonNull SmallVideoDetailPageItem detailItem) {
        SmallVideoAdsDetailFragment fragment = newInstance(detailItem, false);
        return fragment;
    }

    /**
     * The item and the auto-pop flag travel in the argument Bundle, so they are kept if Android
     * re-creates the fragment.
     */
    public static SmallVideoAdsDetailFragment newInstance(@NonNull SmallVideoDetailPageItem detailItem, boolean autoPop) {
        SmallVideoAdsDetailFragment fragment = new SmallVideoAdsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("detail_args_key", detailItem);
        args.putBoolean("auto_pop_comment", autoPop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.small_video_ads_detail_fragment;
    }


    /**
     * Builds a new ad control view on every call and wraps it. It reads detailItem, adsItem and
     * imageLoaderHelper, so bindDetailItem and initContentView must have run first, or getPageType
     * is called on a null detailItem.
     */
    @Override
    public PlayControlView<? extends SmallPlayControlView> getPlayerView() {
        SmallAdsPlayControlView playerView = new SmallAdsPlayControlView(getContext());
        playerView.setFrom(detailItem.getPageType());
        playerView.setAdsItem(adsItem);
        playerView.setImageLoaderHelper(imageLoaderHelper);
        if (ScreenUtils.isLongScreen()) {
            PlayerView pv = playerView.getPlayerView();
            if (pv != null) {
                pv.setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_bottom_margin));
            }
        }
        return new PlayControlWrapper<>(playerView);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        RoundRectLayout roundRectLayout = (RoundRectLayout) findView(com.vivo.video.online.R.id.round_rect_layout);
        downloadApkView = (CommonDownLoadApkView) findView(R.id.common_downloader_apk_view);
        flowView = (SmallVideoDetailAdsFloatView) findView(R.id.small_video_detail_ads_flow_view);
        adsTagView = (TextView) findView(R.id.small_video_ads_tag);
        backView = (ImageView) findView(R.id.small_video_ads_back);
        userAreaLayout = (LinearLayout) findView(R.id.small_video_user_area);
        sourceView = (TextView) findView(R.id.ads_source);
        adsLogoView = (ImageView) findView(R.id.ads_logo);
        adsLayout = (FrameLayout) findView(R.id.ads_lyout);
        circleTagView = (TextView) findView(R.id.circle_tag);
        downloadLayout = (LinearLayout) findView(R.id.layout_download);
        // This listener is shared by the avatar load in bindUserIcon and the player view built in
        // getPlayerView.
        imageLoaderHelper = new ImageLoadListener(this);

        boolean longScreen = ScreenUtils.isLongScreen();
        // Long screens only: the content layout gets rounded corners; normal screens keep the
        // layout's defaults.
        if (roundRectLayout != null && longScreen) {
            roundRectLayout.setCornerRadius(ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_radius));
            roundRectLayout.setRoundMode(3);
        }

        if (longScreen && backView != null) {
            // The cast requires the back button's parent to be a RelativeLayout; only the start
            // margin gets a value, and the other margins are set to zero.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)backView.getLayoutParams();
            lp.setMargins(ResourceUtils.getDimensionPixelSize(com.vivo.video.online.R.dimen.small_video_detail_back_margin_start), 0, 0, 0);
            backView.setLayoutParams(lp);
        }

        commentEditIcon2 = (ImageView) findView(R.id.comment_edit_icon);
        commentArea2 = (LinearLayout) findView(R.id.video_comment_area);

        // News host only: restyles the comment icon and moves the user area and the comment area
        // by host-specific dimensions.
        if (HostApp.isNews()) {
            // The value is used as a drawable resource id; zero keeps the icon from the layout.
            int commentIconResId = TextStyleConfig.getInstance().getMaxLines();
            if (commentIconResId != 0) {
                commentEditIcon2.setImageDrawable(ResourceUtils.getDrawableFromResource(commentIconResId));
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userAreaLayout.getLayoutParams();

            params.setMargins(ResourceUtils.getDimensionOffset(R.dimen.hotnews_small_video_detail_user_name_margin_left),
                    0, 0, ResourceUtils.getDimensionOffset(R.dimen.hotnews_small_video_detail_user_name_margin_bottom));
            userAreaLayout.setLayoutParams(params);

            int commentAreaPadingX = ResourceUtils.getDimensionOffset(R.dimen.hotnews_small_video_detail_write_icon_margin_left);
            int commentAreaPadingY = ResourceUtils.getDimensionOffset(R.dimen.hotnews_small_video_detail_write_icon_margin_top);
            commentArea2.setPadding(commentAreaPadingX, commentAreaPadingY, 0, commentAreaPadingY);
        }
    }

    /**
     * Returns without touching any field when the item or its video is null, so the previously
     * bound ad stays in place.
     */
    @Override
    public void bindDetailItem(SmallVideoDetailPageItem detailPageItem, int index) {
        if (detailPageItem == null || detailPageItem.getVideo() == null) {
            return;
        }
        // Set before the base binding runs, so any override it reaches, such as getPlayerView,
        // sees this item.
        this.detailItem = detailPageItem;
        this.adsItem = detailPageItem.getVideo().getAd();
        super.bindDetailItem(detailPageItem, index);

        // A video without an ad keeps only the base binding; none of the ad views below are
        // filled.
        if (adsItem == null) {
            return;
        }

        // The back button closes the page through the activity's back handling.
        backView.setOnClickListener(v -> {
            SmallVideoAdsDetailFragment.this.reportCommentOptimization();
        });
        // The four steps fill separate views: download button, then name and title, then tag and
        // badge, then avatar.
        hasMusicName();
        reportAggregationExpose();
        isVideoUnavailable();
        bindUserIcon();
    }

    /**
     * Shows the avatar view even without an ad, then picks the image by priority: the ad source's
     * avatar, then the app icon, then the bundled default.
     */
    private void bindUserIcon() {
        userIconView.setVisibility(View.VISIBLE);
        if (adsItem == null) {
            return;
        }
        if (!StringUtils.isEmpty(adsItem.sourceAvatar)) {
            ImageLoader.getInstance().load(getContext(), imageLoaderHelper, adsItem.sourceAvatar, userIconView, defaultIconOptions);
        } else if (adsItem.appInfo != null && !StringUtils.isEmpty(adsItem.appInfo.iconUrl)) {
            ImageLoader.getInstance().load(getContext(), imageLoaderHelper, adsItem.appInfo.iconUrl, userIconView, defaultIconOptions);
        } else {
            userIconView.setImageResource(R.drawable.small_video_detail_ads_default_icon);
        }
        // Style 5 passes one extra argument to the click handler; both branches also report action
        // 8.
        if (adsItem.adStyle == 5) {
            userIconView.setOnClickListener(v -> {
                AdsActionHandler.handleAdsClick(getContext(), 11, adsItem, 18);
                AdsActionHandler.reportAction(8);
            });
        } else {
            userIconView.setOnClickListener(v -> {
                AdsActionHandler.handleAdsClick(getContext(), 11, adsItem);
                AdsActionHandler.reportAction(8);
            });
        }
    }

    /**
     * True only when the ad has app info and that package is installed; it picks the click code
     * for style 5.
     */
    private boolean setupAggregationTip() {
        if (adsItem == null || adsItem.appInfo == null) {
            return false;
        }
        return AdDeepLinkHelper.isAppInstalled(getContext(), adsItem.appInfo.appPackage);
    }

    /**
     * Sets up the tag text and the logo-or-text badge. It is reached only after bindDetailItem's
     * early return, so adsItem is non-null here.
     */
    private void isVideoUnavailable() {
        if (adsTagView == null) {
            return;
        }
        if (TextUtils.isEmpty(adsItem.tag)) {
            adsTagView.setVisibility(View.GONE);
        } else {
            adsTagView.setText(adsItem.tag);
            // An empty listener makes the tag clickable, so taps on it are consumed by the tag
            // instead of reaching its parents.
            adsTagView.setOnClickListener(v -> {});
        }

        if (adsItem != null) {
            adsLayout.setVisibility(View.VISIBLE);
            // With neither logo nor text the badge area and circle tag are hidden; a logo wins
            // over text when both are set, for example adLogo set and adText non-empty shows only
            // the logo; the circle tag shows whenever either exists.
            if (StringUtils.isEmpty(adsItem.adLogo) && StringUtils.isEmpty(adsItem.adText)) {
                adsLayout.setVisibility(View.GONE);
                circleTagView.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(adsItem.adLogo)) {
                ImageLoader.getInstance().loadImage(getContext(), adsItem.adLogo, adsLogoView, logoIconOptions);
                adsLogoView.setVisibility(View.VISIBLE);
                sourceView.setVisibility(View.GONE);
                circleTagView.setVisibility(View.VISIBLE);
            } else {
                sourceView.setText(adsItem.adText);
                adsLogoView.setVisibility(View.GONE);
                sourceView.setVisibility(View.VISIBLE);
                circleTagView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Sets up the download button by style, then resets its background to the normal drawable,
     * undoing any pink background a previous visible period applied.
     */
    private void hasMusicName() {
        if (downloadApkView == null) {
            return;
        }
        if (adsItem == null) {
            return;
        }
        // Styles 1 and 8 get a plain button that opens the ad; styles 2, 5 and 6 get a real
        // download button; other styles leave the button as the layout has it.
        switch (adsItem.adStyle) {
            case 1:
            case 8:
                reportAggregationJump();
                break;
            case 2:
            case 5:
            case 6:
                reportAggregationShow();
                break;
            default:
        }
        downloadApkView.setdownLoadViewbg(ResourceUtils.getDrawableFromResource(R.drawable.ads_download_bg_normal));
    }

    /**
     * With app info, shows the button and drives it through an AdDownloadButtonPresenter tied to
     * this fragment's lifecycle; without app info, hides the button.
     */
    private void reportAggregationShow() {
        if (downloadApkView == null) {
            return;
        }
        if (adsItem == null) {
            return;
        }

        if (adsItem.appInfo != null) {
            downloadApkView.setVisibility(View.VISIBLE);
            AdDownloadButtonPresenter adDownloadButtonPresenter = new AdDownloadButtonPresenter.Builder()
                    .setLifecycleOwner(this)
                    .setButtonView(downloadApkView)
                    .setDownloadItem(AdDownloadUtils.createDownloadTask(adsItem))
                    .setAdReportItem(ReportHelper.buildAdReportItem(adsItem, 1, 16, 7))
                    .setInterceptor(new AdsDownloadReporter(getContext(), adsItem, 16))
                    .build();
            downloadApkView.setAttachToWindowListener(new ViewCallbackWrapper(adDownloadButtonPresenter));
        } else {
            downloadApkView.setVisibility(View.GONE);
        }
    }

    /**
     * Both the button and its surrounding layout open the ad with click code 8, so a tap just
     * beside the button still counts; the button text comes from the ad.
     */
    private void reportAggregationJump() {
        if (downloadApkView == null || downloadLayout == null) {
            return;
        }

        if (adsItem == null) {
            return;
        }

        downloadApkView.setVisibility(View.VISIBLE);
        downloadApkView.setOnClickListener(v -> AdsActionHandler.handleAdsClick(getContext(), 8, adsItem));
        downloadLayout.setOnClickListener(v -> AdsActionHandler.handleAdsClick(getContext(), 8, adsItem));
        downloadApkView.setContent(AdDownloadUtils.getAdButtonText(adsItem));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Fills the nickname and title from the ad and routes clicks on both to
     * onAggregationNextClick. setUserVisible also calls it, so the texts are rewritten on each
     * visibility change.
     */
    private void reportAggregationExpose() {
        if (userNameText == null || adsItem == null) {
            return;
        }

        // The nickname and title views show the ad's source and title here.
        userNameText.setVisibility(View.VISIBLE);
        // Styles 2, 5 and 8 show the app name and style 1 the source; an empty value shows the
        // fallback string, and any other style keeps the text from the base binding.
        if (adsItem.adStyle == 2 ||
                adsItem.adStyle == 5 ||
                adsItem.adStyle == 8) {
            if (TextUtils.isEmpty(adsItem.appInfo.name)) {
                userNameText.setText(R.string.small_immersive_ads_reset);
            } else {
                userNameText.setText(ResourceUtils.getFormattedString(R.string.small_video_user_nickname_pre, adsItem.appInfo.name));
            }
        } else if (adsItem.adStyle == 1) {
            if (TextUtils.isEmpty(adsItem.source)) {
                userNameText.setText(R.string.small_immersive_ads_reset);
            } else {
                userNameText.setText(ResourceUtils.getFormattedString(R.string.small_video_user_nickname_pre, adsItem.source));
            }
        }

        userNameText.setOnClickListener(v -> SmallVideoAdsDetailFragment.this.onAggregationNextClick());

        if (titleTextView == null) {
            return;
        }
        titleTextView.setVisibility(View.VISIBLE);

        titleTextView.setOnClickListener(v -> SmallVideoAdsDetailFragment.this.onAggregationNextClick());

        // Style 1 falls back from the video title to the material title and hides the title if
        // both are empty; styles 2, 5 and 8 take the video title as is; other styles keep what the
        // base binding set.
        if (adsItem.adStyle == 2 ||
                adsItem.adStyle == 5 ||
                adsItem.adStyle == 8) {
            if (adsItem.video != null) {
                titleTextView.setText(adsItem.video.title);
            }
        } else if (adsItem.adStyle == 1) {
            if (adsItem.video != null && !TextUtils.isEmpty(adsItem.video.title)) {
                titleTextView.setText(adsItem.video.title);
            } else if (adsItem.materials != null && !TextUtils.isEmpty(adsItem.materials.title)) {
                titleTextView.setText(adsItem.materials.title);
            } else {
                titleTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For style 5 the code depends on install state: installed gives 20 with no action report, not
     * installed gives 19 plus reportAction(8). Other styles use the plain call plus
     * reportAction(8).
     */
    private void onAggregationNextClick() {
        if (adsItem.adStyle == 5) {
            if (setupAggregationTip()) {
                AdsActionHandler.handleAdsClick(getContext(), 9, adsItem, 20);
            } else {
                AdsActionHandler.handleAdsClick(getContext(), 9, adsItem, 19);
                AdsActionHandler.reportAction(8);
            }
        } else {
            AdsActionHandler.handleAdsClick(getContext(), 9, adsItem);
            AdsActionHandler.reportAction(8);
        }
    }

    /**
     * Runs on every visibility change after the base handling, and does nothing before an item is
     * bound or before the views exist.
     */
    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (detailItem == null || detailItem.getVideo() == null) {
            return;
        }
        if (downloadApkView == null) {
            return;
        }
        // Each change first cancels pending timers and hides the flow view, so a page shown again
        // starts its sequence from the beginning.
        handler4.removeCallbacksAndMessages(null);
        if (flowView != null && flowView.getVisibility() == View.VISIBLE) {
            flowView.setVisibility(View.GONE);
        }
        if (getUserVisibleHint()) {
            // Becoming visible schedules jumpToAggregation 5000 ms later.
            handler4.postDelayed(this::jumpToAggregation, 5000);
            if (adsItem != null) {
                // Each visible transition that has an ad reports an impression and makes
                // ImmersiveAdsManager drop its first ad.
                AdsReportSdk.getInstance().reportEvent(JsonUtils.encode(adsItem), AdReportUtils.createReportParams(adsItem));
                ImmersiveAdsManager.getInstance().removeFirstAd();
            }
        } else {
            // Becoming hidden returns a visible download button to the normal background.
            if (AdsActionHandler.canShowDownload(downloadApkView)) {
                if (downloadApkView != null && downloadApkView.getVisibility() == View.VISIBLE) {
                    downloadApkView.setdownLoadViewbg(ResourceUtils.getDrawableFromResource(R.drawable.ads_download_bg_normal));
                }
            }
        }
    }

    /**
     * Turns the download button pink when allowed. Then, for styles 2, 5, 6 and 8 with app info
     * and the app not installed, it schedules applyHotnewsStyle another 5000 ms later, so the flow
     * view appears 10 s after the page became visible.
     */
    private void jumpToAggregation() {
        if (adsItem == null) {
            return;
        }
        if (downloadApkView == null) {
            return;
        }
        if (AdsActionHandler.canShowDownload(downloadApkView)) {
            downloadApkView.setdownLoadViewbg(ResourceUtils.getDrawableFromResource(R.drawable.ads_download_bg_pink));
        }
        if (adsItem == null) {
            return;
        }
        switch (adsItem.adStyle) {
            case 2:
            case 5:
            case 6:
            case 8:
                // Without appInfo, the flow view is not shown.
                if (adsItem.appInfo != null && !AdDeepLinkHelper.isAppInstalled(GlobalContext.getContext(), adsItem.appInfo.appPackage)) {
                    handler4.postDelayed(this::applyHotnewsStyle, 5000);
                }
                break;
            default:
        }
    }

    /**
     * Shows the flow view bound to the current ad and animates its translationX to the configured
     * offset over 200 ms; a run still in progress is cancelled and started again.
     */
    private void applyHotnewsStyle() {
        if (flowView == null) {
            return;
        }
        flowView.setVisibility(View.VISIBLE);
        flowView.setAdsItem(detailItem.getVideo().getAd());
        if (flowAnimator != null && flowAnimator.isRunning()) {
            flowAnimator.cancel();
        }
        if (flowAnimator == null) {
            flowAnimator = ObjectAnimator.ofFloat(flowView, "translationX", ResourceUtils.getDimensionPixelSize(R.dimen.small_ads_flow_view_translation_x));
            flowAnimator.setDuration(200);
        }
        flowAnimator.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pending timers are removed before destruction, so neither delayed step runs against a
        // destroyed fragment.
        handler4.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setUserVisible(boolean visible) {
        super.setUserVisible(visible);
        reportAggregationExpose();
    }

    /**
     * show true restores the user area, name and title; false hides only the user area, as
     * INVISIBLE, so it keeps its space in the layout.
     */
    @Override
    public void onFeedbackClosed(boolean show) {
        super.onFeedbackClosed(show);
        if (show) {
            userAreaLayout.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            userAreaLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns false when there is no ad, leaving the swipe unhandled. Otherwise it reports action
     * 8, opens the ad with click code 12 (style 5 adds 28) and returns true.
     */
    @Override
    public boolean onSwipeLeft() {
        if (adsItem == null) {
            return false;
        }
        AdsActionHandler.reportAction(8);
        if (adsItem.adStyle == 5) {
            AdsActionHandler.handleAdsClick(getContext(), 12, adsItem, 28);
        } else {
            AdsActionHandler.handleAdsClick(getContext(), 12, adsItem);
        }
        return true;
    }

    /**
     * Used by the back button; does nothing while the fragment has no activity.
     */
    private void reportCommentOptimization() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
