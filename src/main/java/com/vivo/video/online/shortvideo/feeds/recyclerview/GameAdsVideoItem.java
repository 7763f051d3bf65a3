/*
 * Binds a game-ad feed item and decides what a tap on its cover does: start inline playback or
 * open an ad detail page. createPlayControl first asks the PlayerControl whether this position is
 * already playing. It then reads the AutoPlayTag stored on the cover under R.id.ads_cover, and
 * only a tag whose autoPlay is true leads to clearing that tag and creating a player.
 * openGameAdDetail either routes an in-app link or adds a GameAdsDetailFragment to the host
 * activity. When the download-button config is on, a player listener switches the download
 * button's background once event codes reach a window after the configured animation time.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.GameAdsJumpHelper;
import com.vivo.video.online.config.DownloadButtonConfig;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.detail.fragment.GameAdsDetailFragment;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.player.AutoPlayTag;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.player.ads.ShortVideoListGameAdsControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayerEventListener;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoItemClickBean;

/**
 * 游戏广告
 */

public class GameAdsVideoItem extends AdDelegate {

    /**
     * Sent as a string inside every click report this item makes.
     */
    protected int feedType;
    protected PlayerControl feedsProvider;
    /**
     * The constructor's context; openGameAdDetail casts it to FragmentActivity, so it must be one
     * whenever the detail-fragment path is taken.
     */
    private Context activityContext;

    public GameAdsVideoItem(Context context, int feedType, PlayerControl feedsProvider,
                            ImageLoadListener imageLoader) {
        super(context, imageLoader);
        this.feedType = feedType;
        this.feedsProvider = feedsProvider;
        this.activityContext = context;
    }

    public GameAdsVideoItem(Context context, int feedType, PlayerControl feedsProvider, ImageLoadListener imageLoader, ImmersiveVideoAdapter adapter) {
        super(context, imageLoader, adapter, feedsProvider);
        this.feedType = feedType;
        this.feedsProvider = feedsProvider;
        this.activityContext = context;
    }


    /**
     * Returns false for every entry, so this check claims nothing.
     */
    @Override
    public boolean isForViewType(OnlineVideo onlineVideo, int index) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_video_game_ads_video_item;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo onlineVideo, int position) {
        // The parent binds the shared ad views first; this item then adds the game-ad data and the
        // cover background on top.
        super.convert(holder, onlineVideo, position);
        GameAdsItem gameAdsItem = onlineVideo.getGameAd();
        bindGameAd(gameAdsItem);
        ImageView textCoverView = ((ImageView) holder.getView(R.id.text_cover));
        textCoverView.setBackgroundResource(R.drawable.player_control_view_full_cover_bg_head);
    }

    /**
     * A tap on the bottom area always opens the detail and then reports a click with the feed
     * type, position and report id.
     */
    @Override
    protected void onBottomClick(View v, CommonViewHolder holder, OnlineVideo video, int position, PlayControlView<? extends BasePlayControlView> playControlView) {
        //打开游戏广告详情
        openGameAdDetail(v, video, playControlView);
        //埋点上报
        ReportFacade.onTraceJumpImmediateEvent("003|004|01|051",
                new VideoItemClickBean(String.valueOf(feedType), String.valueOf(position),
                        String.valueOf(1), ReportHelper.getReportId(video)));
    }

    @Override
    protected PlayControlView<? extends BasePlayControlView> createPlayControl(View coverView, CommonViewHolder holder, OnlineVideo onlineVideo, final int position) {
        PlayControlView<? extends BasePlayControlView> playControlView;
        // If this position is already playing, no new player is made. A full-screen player makes
        // the tap do nothing; otherwise the detail opens with the current player.
        if (feedsProvider.isPositionPlaying(position)) {
            playControlView = feedsProvider.getPlayerAware();
            if (playControlView != null && playControlView.isFullScreen()) {
                return null;
            }
            openGameAdDetail(coverView, onlineVideo, feedsProvider.getPlayerAware());
            return null;
        }
        // 封面未标记自动播放时不播放，直接打开详情
        if (!isVisible(coverView)) {
            //埋点上报
            ReportFacade.onTraceJumpImmediateEvent("003|004|01|051",
                    new VideoItemClickBean(String.valueOf(feedType), String.valueOf(position),
                            String.valueOf(1), ReportHelper.getReportId(onlineVideo)));
            openGameAdDetail(coverView, onlineVideo, feedsProvider.getPlayerAware());
            return null;
        }
        // The tag is cleared before the player is created. A later tap on this cover, when its
        // position is not playing, therefore takes the detail branch.
        clearAdCoverTag(coverView);
        playControlView = feedsProvider.createPlayAware(position, onlineVideo);
        //给游戏广告自动播放界面的下载按钮添加自动播放监听
        if (playControlView.getView() instanceof ShortVideoListGameAdsControlView) {
            ShortVideoListGameAdsControlView view = (ShortVideoListGameAdsControlView) playControlView.getView();
            view.setAutoPlay(true);
            bindPlayerListener(view);
        }
        return playControlView;
    }

    /**
     * 绑定播放器监听
     *
     * @param view
     */
    private void bindPlayerListener(ShortVideoListGameAdsControlView view) {
        // With no download button view there is nothing for the listener to change, so no listener
        // is set.
        if (downloadApkView == null) {
            return;
        }
        final int animationTime = DownloadButtonConfig.getDownloadButtonAnimationTime();
        if (DownloadButtonConfig.isShowDownloadButton()) {
            view.setPlayerControllerListener(new PlayerEventListener() {

                @Override
                public boolean onEventCode(int i) {
                    // The window includes both ends. For example, with animationTime 3000, codes
                    // 3000 through 4000 set the changed background and 4001 does not.
                    if (i >= animationTime && i <= animationTime + 1000) {
                        downloadApkView.setChangeBgStatus(true);
                    }
                    return false;
                }
            });
        }
    }

    protected void openGameAdDetail(View v, OnlineVideo onlineVideo,
                                    PlayControlView<? extends BasePlayControlView> playControlView) {
        // A null entry returns before any lookup, resume or navigation happens.
        if (onlineVideo == null) {
            return;
        }
        // The window position of the tapped view's parent is handed to the detail fragment.
        int[] location = new int[2];
        ((View) v.getParent()).getLocationInWindow(location);

        // The given player is resumed before navigating; a null player is skipped.
        if (playControlView != null) {
            playControlView.onResume();
        }

        GameAdsJumpHelper.onJump(getAdType(1));
        //往广告详情页跳转
        FragmentActivity activity = (FragmentActivity) activityContext;
        GameAdsItem gameAdsItem = onlineVideo.getGameAd();
        if (gameAdsItem != null && gameAdsItem.video != null) {
            //设置指定源页面
            ShortVideoState.setSourcePage(gameAdsItem.video.videoId);
            // Passed to the fragment: 0 when there is no immersiveManager, 2 when there is one.
            int type = immersiveManager == null ? 0 : 2;
            // Links under LinkConstants.baseUrl go through RouteDispatcher and add no fragment.
            // The source page has already been set by this point.
            if (gameAdsItem.linkUrl.startsWith(LinkConstants.baseUrl)) {
                RouteDispatcher.route(activityContext, gameAdsItem.linkUrl);
                return;
            }
            GameAdsDetailFragment adDetailFragment = GameAdsDetailFragment.newInstance(gameAdsItem, location, onlineVideo.size, type);
            // The fragment is added, not swapped in, and is put on the back stack so that Back
            // removes it. commitAllowingStateLoss lets the commit go through even after the
            // activity state has been saved.
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right,
                            R.anim.enter_from_right, R.anim.exit_to_right)
                    .add(R.id.detail_container, adDetailFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            // Shown when the entry has no game ad, or its game ad has no video.
            ToastUtils.showResource(R.string.load_more_footer_fail);
        }
    }

    /**
     * Returns true only when the view's ads_cover tag is an AutoPlayTag with autoPlay set. A null
     * view, a missing tag or a tag of another type all give false.
     */
    private boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        Object tag = view.getTag(R.id.ads_cover);
        if (tag == null) {
            return false;
        }
        if (tag instanceof AutoPlayTag) {
            return ((AutoPlayTag) tag).autoPlay;
        }
        return false;
    }

    //清除广告封面上的自动播放标志
    private void clearAdCoverTag(View view) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.ads_cover, null);
    }

}
