/*
 * Detail controller for the bubble page that adds an album video list and reporting on top of
 * CommonVerticalController. On each page item update and on pull-to-refresh it builds a
 * SelectionsInput from the current video's album id and album source id. It then loads a list
 * through VideoListLoader, whose callback fills the bubble view or shows an error there. Playback,
 * share and comment overrides run the base behaviour first and then send a trace report. Like and
 * comment count changes are written to storage and broadcast on the default EventBus.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.vivo.video.baselibrary.event.ErrorCodeEvent;
import com.vivo.video.baselibrary.event.LikeUpdateEvent;
import com.vivo.video.baselibrary.log.LogUtils;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.R;
import com.vivo.video.online.bubble.network.SelectionsInput;
import com.vivo.video.online.bubble.network.VideoListLoader;
import com.vivo.video.online.bubble.view.BubbleDetailView;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageModel;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoRecommendModel;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bubble.BubbleBean;
import com.vivo.video.sdk.report.inhouse.bubble.BubbleTypeBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 小视频详情页
 */
public class SmallVideoDetailPresenter extends CommonVerticalController implements RefreshableView.OnRefreshListener {
    private BubbleDetailView bubbleView;

    private SelectionsInput selectionsInput;

    public SelectionsInput getSelectionsInput() {
        return selectionsInput;
    }

    public VideoListLoader getVideoLoader() {
        return videoLoader;
    }

    private VideoListLoader videoLoader;

    /**
     * The view goes to the base controller and is also kept typed as BubbleDetailView for list,
     * error and item display.
     */
    public SmallVideoDetailPresenter(BubbleDetailView detailView, SmallVideoDetailPageModel model) {
        super(detailView, model);
        bubbleView = detailView;
        videoLoader = VideoListLoader.create(new SmallVideoRecommendModel());
    }

    @Override
    public void onPageItemUpdated(SmallVideoDetailPageItem videoItem, int pageVideoIndex) {
        // Reads the controller's current pageItem; an empty album source id becomes -1, otherwise
        // IdUtils.parseId's result is cast to int.
        String albumSourceId = pageItem.getVideo().getAlbumSourceId();
        selectionsInput = new SelectionsInput(pageItem.getVideo().getAlbumId(),
                TextUtils.isEmpty(albumSourceId) ? -1 : (int) IdUtils.parseId(albumSourceId));
        // The request is started before showDetailItem below; its callback later shows the list or
        // the error.
        videoLoader.loadVideos(pageView.getHostFragment().getActivity(), selectionsInput,
                new DataSource.ListCallback<OnlineVideo>() {
            @Override
            public void onList(List<OnlineVideo> list) {
                bubbleView.showVideoList(list);
            }

            @Override
            public void onError(NetException e) {
                bubbleView.showError(e);
            }
        });
        bubbleView.showDetailItem(videoItem, pageVideoIndex);
    }

    @Override
    public void startPlayback() {
        super.startPlayback();
        // Reported only after the base call returns, with the current item's raw id, url and page
        // type.
        ReportFacade.onTraceDelayEvent("037|002|05|051",
                new BubbleBean(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType));
    }

    @Override
    public void showShareDialog(DialogInterface.OnDismissListener listener) {
        super.showShareDialog(listener);
        ReportFacade.onTraceJumpDelayEvent("037|004|01|051",
                new BubbleBean(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType));

    }

    @Override
    public void onCommentButtonClick() {
        super.onCommentButtonClick();
        ReportFacade.onTraceJumpDelayEvent("037|005|01|051",
                new BubbleBean(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType));
    }

    @Override
    public void onRefresh() {
        // Offline, a toast is shown and nothing else happens, not even hiding the loading view.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showResource(R.string.online_lib_network_error);
            return;
        }
        bubbleView.hideLoading();
        int albumId = -1;
        String albumSourceId = pageItem.getVideo().getAlbumSourceId();
        // Parsed as a double and cast: "12.0" gives 12, and values beyond int range clamp to
        // Integer.MAX_VALUE. A null or unparsable id is logged and leaves -1, as used on
        // item update.
        try {
            albumId = (int) Double.parseDouble(albumSourceId);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }

        ReportFacade.onTraceJumpDelayEvent("037|012|01|051",
                new BubbleTypeBean(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType, 2));

        // Refresh builds a new SelectionsInput and does not update the selectionsInput field,
        // which keeps the value from the last item update.
        videoLoader.loadVideos(pageView.getHostFragment().getActivity(),
                new SelectionsInput(pageItem.getVideo().getAlbumId(), albumId),
                new DataSource.ListCallback<OnlineVideo>() {
            @Override
            public void onList(List<OnlineVideo> list) {
                bubbleView.showVideoList(list);
            }

            @Override
            public void onError(NetException e) {
                bubbleView.showError(e);
            }
        });
    }

    @Override
    public void onCommentCountUpdated(int itemId) {
        // itemId is stored as the comment count of the current video and then posted on the
        // default EventBus with the same video id.
        onlineStorage.updateCommentCount(null, pageItem.getVideoId(), itemId);
        EventBus.getDefault().post(new ErrorCodeEvent(pageItem.getVideoId(),
                4, 2, itemId));
    }

    /**
     * No extra work when the player stops on this page.
     */
    @Override
    protected void onPlayerStopped() {

    }

    @Override
    protected void onItemChanged(int itemId, int isLiked) {
        onlineStorage.updateLikeState(null, pageItem.getVideoId(), itemId, isLiked);
        // The event's boolean is true only when isLiked equals 1; any other value counts as not
        // liked.
        EventBus.getDefault().post(new LikeUpdateEvent(pageItem.getVideoId(), 4,
                2, itemId, isLiked == 1));
    }
}
