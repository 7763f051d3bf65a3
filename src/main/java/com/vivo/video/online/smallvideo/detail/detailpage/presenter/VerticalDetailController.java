/*
 * Controller for the vertical swipe detail page, layered on CommonVerticalController. It adds
 * ad-specific sharing, plus click reports that differ between UGC and regular host modes. It also
 * preloads detail for some album or topic videos. Like and comment updates are routed through the
 * feed helper, into storage, or out as EventBus events, depending on page type. registerBus and
 * unregisterBus are used here to resume or unmute playback and to stop an unprepared player.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.presenter;

import android.content.DialogInterface;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.ErrorCodeEvent;
import com.vivo.video.baselibrary.event.LikeUpdateEvent;
import com.vivo.video.baselibrary.log.LogUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.interest.InterestEntryStore;
import com.vivo.video.online.report.ReportTypeUtils;
import com.vivo.video.online.smallvideo.detail.detailpage.base.SmallVideoDetailView;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageModel;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.network.input.SmallVideoDetailInput;
import com.vivo.video.online.smallvideo.util.SmallVideoItemFactory;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.player.preload.PreloadedVideos;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportContentBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcVideoReportHelper;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 上下滑SmallVideoDetailPageControl
 */
public class VerticalDetailController extends CommonVerticalController {
    public VerticalDetailController(SmallVideoDetailView view, SmallVideoDetailPageModel pageModel) {
        super(view, pageModel);
    }

    @Override
    public void showShareDialog(DialogInterface.OnDismissListener listener) {
        // Reads the item from the page model rather than the pageItem field; a null item or video
        // logs and returns before any dialog or report.
        SmallVideoDetailPageItem pageItem = pageModel.getItem();
        if (pageItem == null) {
            LogUtils.e("SmallVideoDetailPageCon", "onShareBtnClick item is null");
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        if (video == null) {
            LogUtils.e("SmallVideoDetailPageCon", "onShareBtnClick video is null");
            return;
        }
        // Type 6 videos get a share built from their ad data, with the ad encoded to JSON for the
        // share manager; all others use the base dialog.
        if (video.getType() == 6) {
            //广告特殊处理
            ShareData shareData = OnlineVideoHelper.createAdShare(video);
            shareData.shareType = 102;
            shareData.tab = 2;
            shareData.shareChannel = 7;
            ShareDialogManager shareManager = new ShareDialogManager(pageView.getHostFragment()
                    .getContext(), JsonUtils.encode(video.getAd()));
            shareManager.showShareDialog(shareData, listener);
        } else {
            super.showShareDialog(listener);
        }

        // Reporting happens after the dialog is shown; UGC mode sends its own share report and
        // returns, skipping the trace event below.
        if (HostApp.isUgcMode()) {
            UgcVideoReportHelper.reportShareClick(video.sceneType, video.videoId, video.userId, video.source,
                    pageItem.getIndex(), video.traceId, video.ugcReqId);
            return;
        }
        String videoId = video.getVideoId();
        int reportType = ReportTypeUtils.getReportType(video.getType());
        ReportFacade.onTraceJumpDelayEvent("011|009|01|051", new ReportContentBean(videoId, reportType));
    }

    @Override
    public void onCommentButtonClick() {
        // The base click runs even when the item or video is missing; only the report is skipped.
        super.onCommentButtonClick();
        SmallVideoDetailPageItem pageItem = pageModel.getItem();
        if (pageItem == null) {
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        if (video == null) {
            return;
        }
        String videoId = video.getVideoId();
        if (HostApp.isUgcMode()) {
            UgcVideoReportHelper.reportCommitClick(video.sceneType, video.videoId, video.userId, video.source,
                    pageItem.getIndex(), video.traceId, video.ugcReqId);
        } else {
            int reportType = ReportTypeUtils.getReportType(video.getType());
            ReportFacade.onTraceJumpDelayEvent("011|008|01|051", new ReportContentBean(videoId, reportType));
        }
    }

    @Override
    public void onPageItemUpdated(SmallVideoDetailPageItem item, int pageVideoIndex) {
        super.onPageItemUpdated(item, pageVideoIndex);
        LogUtils.d("SmallVideoDetailPageCon", "onLoadItemReday");
        // Preloading is attempted only in the preload manager's default mode.
        if (PreloadPlayerManager.isDefaultMode()) {
            loadDetailIfNeeded();
        }
    }

    /**
     * 是否加载
     */
    protected void loadDetailIfNeeded() {
        if (pageItem == null) {
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        if (video == null) {
            return;
        }
        // A status of 2 counts as detail already loaded, so nothing is preloaded.
        final boolean hasDetail = video.status == 2;
        if (hasDetail) {
            return;
        }
        final boolean videoDetailLiked = pageItem.liked;
        final int videoType = video.getType();
        final boolean isAlbumOrTopic = videoType == 1
                || videoType == 11;
        final boolean vertical = video.getVideoType() == 2;
        // All three must hold: for example type 11, video type 2 and not liked preloads, while a
        // liked type 1 video does not.
        if (!videoDetailLiked && isAlbumOrTopic && vertical) {
            SmallVideoDetailInput input = new SmallVideoDetailInput(video.videoId, video.partnerVideoId,
                    pageItem.getPageType(), videoType);
            PlayerBean playerBean = SmallVideoItemFactory.toPlayerBean(video);
            PreloadedVideos.getPreloadedBean(playerBean);
            // The retry model gets the detail input so the preload can re-request fresh playback
            // data through it.
            PreloadPlayerManager.getInstance().preload(playerBean, new DetailVideoRetryModel(input));
        }
    }

    @Override
    protected void onItemChanged(int itemId, int isLiked) {
        if (pageItem == null) {
            LogUtils.d("SmallVideoDetailPageCon", "onUpDateLikeCountState mPageItem is null");
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        if (video == null) {
            LogUtils.d("SmallVideoDetailPageCon", "onUpDateLikeCountState video is null");
            return;
        }
        // Page type 7 always posts the like event and also updates the feed helper when one
        // exists.
        if (pageItem.getPageType() == 7) {
            EventBus.getDefault().post(new LikeUpdateEvent(pageItem.getVideoId(), pageItem.getVideoType(),
                    2, itemId, isLiked == 1));
            if (mFeedHelper != null) {
                mFeedHelper.selectVideoAtRange(video, isLiked, video.getLikedCount());
            }
        } else if (pageItem.getPageType() == 2
                || pageItem.getPageType() == 1) {
            // Page types 1 and 2 store the video's own liked count rather than itemId, unless the
            // feed helper finds the video's category key.
            if (mFeedHelper == null) {
                onlineStorage.updateLikeState(null, video.getVideoId(), video.getLikedCount(), isLiked);
                // This early return is the only path that skips the UGC interest save at the end.
                return;
            }
            int index = mFeedHelper.indexOfCategory(pageItem.getVideoKey());
            if (index != -1) {
                mFeedHelper.selectVideoAtRange(video, isLiked, video.getLikedCount());
            } else {
                onlineStorage.updateLikeState(null, video.getVideoId(), video.getLikedCount(), isLiked);
            }
        } else {
            // Other page types store itemId as the like count and post the event with the item's
            // video type.
            onlineStorage.updateLikeState(null, pageItem.getVideoId(), itemId, isLiked);
            EventBus.getDefault().post(new LikeUpdateEvent(pageItem.getVideoId(), pageItem.getVideoType(),
                    2, itemId, isLiked == 1));
        }

        if (HostApp.isUgcMode()) {
            // In UGC mode the like state and itemId are also saved per video id.
            InterestEntryStore.getInstance().save(video.videoId, isLiked, itemId);
        }
    }

    @Override
    public void onCommentCountUpdated(int itemId) {
        if (pageItem == null) {
            LogUtils.d("SmallVideoDetailPageCon", "onUpDateCommentCount mPageItem is null");
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        if (video == null) {
            LogUtils.d("SmallVideoDetailPageCon", "onUpDateCommentCount video is null");
            return;
        }
        // Uses getPageType() here; type 7 only updates the feed helper and posts no event.
        if (getPageType() == 7) {
            if (mFeedHelper != null) {
                mFeedHelper.selectVideoAt(video, video.getCommentCount());
            }
        } else if (getPageType() == 2
                || getPageType() == 1) {
            // As with likes, types 1 and 2 fall back to storage when there is no helper or the
            // category key is not found.
            if (mFeedHelper == null) {
                onlineStorage.updateCommentCount(null, video.getVideoId(), itemId);
                return;
            }
            int index = mFeedHelper.indexOfCategory(pageItem.getVideoKey());
            if (index != -1) {
                mFeedHelper.selectVideoAt(video, video.getCommentCount());
            } else {
                onlineStorage.updateCommentCount(null, video.getVideoId(), itemId);
            }
        } else {
            // Other page types store the count and broadcast an ErrorCodeEvent with the item's
            // video type.
            onlineStorage.updateCommentCount(null, pageItem.getVideoId(), itemId);
            EventBus.getDefault().post(new ErrorCodeEvent(pageItem.getVideoId(), pageItem.getVideoType(),
                    2, itemId));
        }
    }

    @Override
    protected void onPlayerStopped() {

    }

    @Override
    public void registerBus() {
        // An existing but unprepared player is only unmuted; a missing or prepared player goes
        // through the base startPlayback, called via super so any override is bypassed.
        if (playerController != null && !playerController.isPrepared()) {
            playerController.setMuted(false);
        } else {
            super.startPlayback();
        }
    }

    @Override
    public void unregisterBus() {
        // Only an unprepared player is stopped and the playing state reset; a prepared one is left
        // untouched.
        if (playerController != null && !playerController.isPrepared()) {
            playerController.stopPlayback();
            resetPlaying();
        }
    }
}
