/*
 * Binds single video-ad rows in the short-video feed and decides what each tap on them does. When
 * the tapped row is already playing, or its cover is not tagged for autoplay, the tap opens an ad
 * detail fragment and reports the click. Otherwise the cover tag is cleared and the PlayerControl
 * creates an inline player for that row. openDetail is the shared path for bottom, download-area
 * and playing-row taps. It pushes a detail fragment onto the activity's back stack and passes it
 * the row's window location. The inline ads control view gets a listener that changes the download
 * button background inside a configured event window.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.ads.AdsBeanHelper;
import com.vivo.video.online.config.DownloadButtonConfig;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoAdsFragment;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoAdsV2H5Fragment;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.player.AutoPlayTag;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.player.ads.ShortVideoListAdsControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayerEventListener;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoItemClickBean;

public class AdsVideoDelegate extends AbstractAdsDelegate {

    /**
     * Image options for ad icons: cached in memory and on disk, shown with a placeholder, given a
     * 1dp corner radius (converted to pixels once, when the class loads) and drawn without a
     * fade-in.
     */
    private static final ImageOptions DEFAULT_ICON_OPTIONS = new ImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .placeholder(R.drawable.default_ads_icon)
            .cornerRadius((float) ResourceUtils.dpToPx(1.0F))
            .fadeIn(false)
            .build();
    /**
     * Source of the inline player for rows; when null, prepareVideoPlayer always returns null and
     * nothing plays inline.
     */
    protected PlayerControl playerManager;
    /**
     * Position given at construction and reported as the first field of each VideoItemClickBean;
     * method parameters named position shadow it, so the code reads it as this.position.
     */
    protected int position;

    private String TAG = "ShortVideoAdsVideoDelegate";

    /**
     * Constructor without an immersive adapter; the subclasses in these files call this one.
     */
    public AdsVideoDelegate(Context context, int position, PlayerControl playerManager,
                            ImageLoadListener loadListener) {
        super(context, loadListener);
        this.position = position;
        this.playerManager = playerManager;
    }

    /**
     * Also hands the adapter and player to the base class, but keeps its own copy of playerManager
     * because prepareVideoPlayer reads this field.
     */
    public AdsVideoDelegate(Context context, int position, PlayerControl playerManager,
                            ImageLoadListener loadListener, ImmersiveVideoAdapter mImmersiveVideoAdapter) {
        super(context, loadListener, mImmersiveVideoAdapter, playerManager);
        this.position = position;
        this.playerManager = playerManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_video_ads_video_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Claims rows that AdVideoTypes classifies as single ads; subclasses override this to
        // claim other kinds of ad rows.
        return AdVideoTypes.isSingleAd(item);
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        // Base binding runs first, then the ad image is bound, then the cover gets its header
        // background.
        super.convert(holder, video, position);
        bindImageAd(video.getAd());
        ((ImageView)holder.getView(R.id.text_cover)).setBackgroundResource(R.drawable.player_control_view_full_cover_bg_head);
    }

    @Override
    protected void onBottomClick(View view, CommonViewHolder holder, OnlineVideo videoRowItem, final int position,
                                  PlayControlView<? extends BasePlayControlView> playContrl) {
        // A bottom tap opens the detail view and reports click area 14.
        reportAndOpen(view, videoRowItem, position, playContrl, 14);
    }

    /**
     * Opens the detail view first, then sends a trace event built from this.position, the row
     * position, a constant 1 and the row's report id, then reports the click area code with the
     * JSON-encoded ad.
     */
    private void reportAndOpen(View view, OnlineVideo videoRowItem, final int position,
            PlayControlView<? extends BasePlayControlView> playContrl, int reportCode) {
        openDetail(view, videoRowItem, playContrl);
        ReportFacade.onTraceJumpImmediateEvent("003|004|01|051",
                new VideoItemClickBean(
                        String.valueOf(this.position),
                        String.valueOf(position),
                        String.valueOf(1),
                        ReportHelper.getReportId(videoRowItem)));
        AdsReportSdk.getInstance().reportClickArea(reportCode, JsonUtils.encode(videoRowItem.getAd()),
                AdReportUtils.createReportParams(videoRowItem.getAd()));
    }

    @Override
    protected void onDownloadLayoutClick(View view, CommonViewHolder holder, OnlineVideo video,
                                         int position,
                                         PlayControlView<? extends BasePlayControlView> playContrl) {
        // A download-area tap follows the same path as a bottom tap but reports click area 33.
        reportAndOpen(view,
                video, position, playContrl, 33);
    }

    /**
     * Returns the player to start for the tapped row, or null when the tap is handled by opening
     * the detail view or is ignored.
     */
    @Override
    protected PlayControlView<? extends BasePlayControlView> prepareVideoPlayer(View view,
            final CommonViewHolder holder, OnlineVideo videoRowItem, final int position) {
        // With no player manager there is no inline playback, so the tap does nothing here.
        if (playerManager == null) {
            return null;
        }
        // 当前播放
        if (playerManager.isPositionPlaying(position)) {
            // The row is already playing, so the tap opens the detail view instead of restarting
            // playback; in fullscreen the tap is ignored.
            PlayControlView<? extends BasePlayControlView> playAware = playerManager.getPlayerAware();
            if (playAware != null && playAware.isFullScreen()) { //全屏
                return null;
            }

            openDetail(view, videoRowItem, playerManager.getPlayerAware());
            // Code 5 is reported only when a player exists but is not yet prepared; otherwise code
            // 4, which includes the case where no player exists.
            int reportCode =
                    playAware != null && !playAware.isPrepared() ? 5 : 4;
            AdsReportSdk.getInstance().reportClickArea(reportCode, JsonUtils.encode(videoRowItem.getAd()),
                    AdReportUtils.createReportParams(videoRowItem.getAd()));
            return null;
        }

        // When the cover is not tagged for autoplay, the tap is treated as an open-detail tap with
        // click area 0; here the reports are sent before the detail view opens, the reverse of
        // reportAndOpen.
        if (!isVisible(view)) {
            ReportFacade.onTraceJumpImmediateEvent("003|004|01|051",
                    new VideoItemClickBean(
                            String.valueOf(this.position),
                            String.valueOf(position),
                            String.valueOf(1),
                            ReportHelper.getReportId(videoRowItem)));
            AdsReportSdk.getInstance().reportClickArea(0, JsonUtils.encode(videoRowItem.getAd()),
                    AdReportUtils.createReportParams(videoRowItem.getAd()));
            openDetail(view, videoRowItem, playerManager.getPlayerAware());
            return null;
        }

        // 清除封面显示
        clearCoverTag(view);

        // The autoplay tag was cleared just above, so if this row is tapped again after it stops
        // playing, isVisible returns false and the tap opens the detail view.
        PlayControlView<? extends BasePlayControlView> playAware = playerManager.createPlayAware(position, videoRowItem);

        // Autoplay and the download-button listener are set only when the created view is the list
        // ads control view.
        if (playAware.getView() instanceof ShortVideoListAdsControlView) {
            ShortVideoListAdsControlView listAdsControlView = (ShortVideoListAdsControlView) playAware.getView();
            listAdsControlView.setAutoPlay(true);
            setupPlayerListener(listAdsControlView);
        }
        return playAware;
    }

    /**
     * 信息流进度条展示下载按钮
     */
    private void setupPlayerListener(ShortVideoListAdsControlView videoView) {
        // Without a download view there is no button to change, so no listener is installed.
        if (apkDownloadView == null) {
            Logger.debug(TAG, "commonDownLoadApkView == null");
            return;
        }
        // The animation time is read once here and captured by the listener; it is only used when
        // the config shows the download button.
        final int animationTime = DownloadButtonConfig.getDownloadButtonAnimationTime();
        if (DownloadButtonConfig.isShowDownloadButton()) {
            videoView.setPlayerControllerListener(new PlayerEventListener() {
                @Override
                public boolean onEventCode(int type) {
                    // The window is inclusive at both ends. Example: with an animation time of
                    // 3000, codes 3000 to 4000 set the background flag, and it may be set on every
                    // code that falls in that range.
                    if (type >= animationTime && type <= animationTime + 1000) {
                            apkDownloadView.setChangeBgStatus(true);
                    }
                    Logger.debug(TAG, "onPlayPositionUpdate == false");

                    // Returns false for every event code.
                    return false;
                }
            });

        }
    }


    @Override
    protected void onApkViewClick(View view, CommonViewHolder holder, OnlineVideo videoRowItem,
                                  final int position) {
        AdsItem adsItem = videoRowItem.getAd();
        // An apk tap runs the ad click with value 1 and reports the ad action; it opens no detail
        // view and sends no click-area report.
        AdsActionHandler.handleAdClick(context, 1, adsItem);
        AdsActionHandler.reportAdAction(getAdActionType(1));
    }

    /**
     * Resumes the given player, reports the ad action and pushes a detail fragment for the row's
     * ad; a null item does nothing.
     */
    protected void openDetail(View view, OnlineVideo item, PlayControlView<? extends BasePlayControlView> playView) {
        if (item == null) {
            return;
        }
        int[] location = new int[2];
        ((View) view.getParent()).getLocationInWindow(location);
        // Resumes the player before the detail fragment is added on top.
        if (playView != null && playView != null) {
            playView.onResume();
        }
        // The ad action is reported before the ad and video check, so it is reported even when the
        // toast path is taken.
        AdsActionHandler.reportAdAction(getAdActionType(1));
        FragmentActivity activity = (FragmentActivity) context;
        AdsItem adsItem = item.getAd();
        // With no ad or no ad video, a load-failure toast is shown and no fragment is opened.
        if (adsItem == null || adsItem.video == null) {
            ToastUtils.showResource(R.string.load_more_footer_fail);
            return;
        }
        // The ad's video id is recorded as the source page before the fragment is created.
        ShortVideoState.setSourcePage(adsItem.video.videoId);

        ShortVideoAdsFragment fragment;
        // The from value is 2 when an immersive controller is present, otherwise 0.
        int from = immersiveController != null ? 2 : 0;
        // The V2 H5 fragment is used only when the link yields a style other than -1 and adStyle
        // is 2; every other ad gets the standard fragment, which also receives the item size.
        if (AdsBeanHelper.getStyleFromLink(adsItem.linkUrl) != -1 && adsItem.adStyle == 2) {
            fragment = ShortVideoAdsV2H5Fragment.newInstance2(adsItem, location, from);
        } else {
            fragment = ShortVideoAdsFragment.newInstance(adsItem, location, item.size, from);
        }
        // The fragment is added into detail_container rather than replacing it, and placed on the
        // back stack so Back removes it; commitAllowingStateLoss lets the commit go through even
        // after the activity state has been saved.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_right)
                .add(R.id.detail_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * True only when the ads_cover tag is an AutoPlayTag whose autoPlay is set; a null view, a
     * missing tag or a tag of another type all give false.
     */
    private boolean isVisible(View view) {
        if (view == null) {
            return false;
        }

        Object obj = view.getTag(R.id.ads_cover);
        if (obj == null) {
            return false;
        }

        if (obj instanceof AutoPlayTag) {
            AutoPlayTag autoPlayTag = (AutoPlayTag) obj;
            return autoPlayTag.autoPlay;
        }

        return false;
    }

    /**
     * Removes the autoplay tag so later taps on this row no longer count as autoplay; a null view
     * is ignored.
     */
    private void clearCoverTag(View view) {
        if (view == null) {
            return;
        }

        view.setTag(R.id.ads_cover, null);
    }
}
