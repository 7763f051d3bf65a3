/*
 * Chooses and builds the playback control view for a feed item, and builds the matching
 * PlayerBean. Both paths test the same ordered conditions: any ad first, then game ad, then
 * VideoHelper.isType10, and otherwise a normal video. Most builders wrap the concrete view in a
 * PlayControlWrapper, attach a retry model from VideoHelper.createPlayerModel, and return the
 * wrapper's getView() cast back to the view type. Page-specific builders set a fixed enterFrom or
 * pass page arguments through to the view.
 */
package com.vivo.video.online.shortvideo.feeds.player;

import android.content.Context;

import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.shortvideo.feeds.recyclerview.AdTypeChecker;
import com.vivo.video.online.shortvideo.feeds.recyclerview.AdVideoTypes;
import com.vivo.video.online.shortvideo.immersive.view.ImmersiveShortVideoControlView;
import com.vivo.video.online.shortvideo.livevideo.ShortLivePreviewControlView;
import com.vivo.video.online.shortvideo.personalized.PersonalizedPlayControlView;
import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.shortvideo.player.ads.ShortVideoListAdsControlView;
import com.vivo.video.online.shortvideo.player.ads.ShortVideoListGameAdsControlView;
import com.vivo.video.online.shortvideo.player.list.AttentionDynamicsControlView;
import com.vivo.video.online.shortvideo.player.list.ShortVideoListControlView;
import com.vivo.video.online.shortvideo.screenlock.ScreenLockPlayControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.preload.PreloadedVideos;

/**
 * 用于创建各个页面的播放器。
 */

public class PlayControlViewFactory {

    /**
     * 根据不同的数据创建不同的播放器.
     */
    public static ShortVideoBaseControlView createControlView(Context context, OnlineVideo video, int enterFrom, FeedPlayer feedPlayer) {
        // Branch order matters: an item that matches isAnyAd never reaches the game ad check, so
        // this chain must stay in step with toPlayerBean.
        if (AdVideoTypes.isAnyAd(video)) {
            return createAdsControlView(context, video);
        } else if (AdTypeChecker.isGameAd(video)){
            return createGameAdsControlView(context, video);
        } else if (VideoHelper.isType10(video)){
            return createLivePreviewControlView(context, video, feedPlayer);
        } else {
            return createListControlView(context, video, enterFrom);
        }
    }

    /**
     * Uses the same branch order as createControlView so that the bean fits the view chosen for
     * the same item; the built bean is then passed through PreloadedVideos.getPreloadedBean and
     * that result is returned.
     */
    public static PlayerBean toPlayerBean(OnlineVideo video) {
        PlayerBean bean;
        if (AdVideoTypes.isAnyAd(video)) {
            // Dereferences video.ad; this branch relies on isAnyAd having matched, and ad beans
            // take the ad's own video plus the item's size.
            bean = PlayerBeanConverter.adVideoToPlayerBean(video.ad.video, video.size);
        } else if (AdTypeChecker.isGameAd(video)) {
            bean = PlayerBeanConverter.adVideoToPlayerBean(video.gameAd.video, video.size);
        } else if (VideoHelper.isType10(video)) {
            bean = PlayerBeanConverter.liveVideoToPlayerBean(video.getLiveVideo());
        } else {
            bean = PlayerBeanConverter.toPlayerBean(video, true);
        }

        return PreloadedVideos.getPreloadedBean(bean);
    }

    private static ShortVideoListAdsControlView createAdsControlView(Context context, OnlineVideo video) {
        ShortVideoListAdsControlView playControlView = new ShortVideoListAdsControlView(context);
        // With a null video the view receives a null ad item instead of throwing here.
        playControlView.setAdsItem(video == null ? null : video.ad);
        return playControlView;
    }

    private static ShortVideoListGameAdsControlView createGameAdsControlView(Context context, OnlineVideo video) {
        ShortVideoListGameAdsControlView playControlView = new ShortVideoListGameAdsControlView(context);
        playControlView.setAdsItem(video == null ? null : video.gameAd);
        return playControlView;
    }

    private static ShortVideoListControlView createListControlView(Context context, OnlineVideo video, int enterFrom) {
        ShortVideoListControlView playControlView = new ShortVideoListControlView(context, video);
        playControlView.setEnterFrom(enterFrom);

        // The retry model is set on the wrapper, and the cast two lines below relies on getView
        // returning the wrapped list view.
        PlayControlView view = new PlayControlWrapper<>(playControlView);
        view.setRetryUrlModel(VideoHelper.createPlayerModel(video));
        playControlView = (ShortVideoListControlView) view.getView();
        return playControlView;
    }

    public static ShortVideoBaseControlView createAttentionControlView(Context context, OnlineVideo video) {
        AttentionDynamicsControlView playControlView = new AttentionDynamicsControlView(context, video);
        // Attention pages always use enterFrom 10.
        playControlView.setEnterFrom(10);

        PlayControlView view = new PlayControlWrapper<>(playControlView);
        view.setRetryUrlModel(VideoHelper.createPlayerModel(video));
        return (ShortVideoBaseControlView) view.getView();
    }

    /**
     * 创建一个专门处理个性化tab下播放的播放器
     */
    public static ShortVideoBaseControlView createPersonalizedControlView(Context context, OnlineVideo video) {
        PersonalizedPlayControlView playControlView = new PersonalizedPlayControlView(context, video);

        PlayControlView view = new PlayControlWrapper<>(playControlView);
        // The personalized tab always uses enterFrom 18, set on the inner view after it has been
        // wrapped.
        playControlView.setEnterFrom(18);

        view.setRetryUrlModel(VideoHelper.createPlayerModel(video));
        return (ShortVideoBaseControlView) view.getView();
    }

    /**
     * 创建一个锁屏界面下的播放器
     */
    public static ShortVideoBaseControlView createScreenLockControlView(Context context, OnlineVideo video) {
        // No enterFrom is set for the lock screen view; only the retry model is attached.
        ShortVideoBaseControlView playControlView = new ScreenLockPlayControlView(context, video);

        PlayControlView view = new PlayControlWrapper<>(playControlView);
        view.setRetryUrlModel(VideoHelper.createPlayerModel(video));
        return (ShortVideoBaseControlView) view.getView();
    }

    /**
     * 创建一个短视频沉浸页的播放器
     */
    public static ShortVideoBaseControlView createImmersiveControlView(Context context, OnlineVideo video, int from) {
        // The caller's from value goes straight to the constructor instead of through
        // setEnterFrom.
        ShortVideoBaseControlView playControlView = new ImmersiveShortVideoControlView(context, video, from);
        PlayControlView view = new PlayControlWrapper<>(playControlView);
        view.setRetryUrlModel(VideoHelper.createPlayerModel(video));
        return (ShortVideoBaseControlView)view.getView();
    }

    /**
     * 创建直播控制view
     */
    private static ShortLivePreviewControlView createLivePreviewControlView(Context context, OnlineVideo video, FeedPlayer feedPlayer) {
        // Unlike the other builders, no retry model is set here; the view receives the feed's
        // FeedPlayer instead.
        ShortLivePreviewControlView playControlView = new ShortLivePreviewControlView(context, video, feedPlayer);
        PlayControlView view = new PlayControlWrapper<>(playControlView);
        return (ShortLivePreviewControlView) view.getView();
    }

}
