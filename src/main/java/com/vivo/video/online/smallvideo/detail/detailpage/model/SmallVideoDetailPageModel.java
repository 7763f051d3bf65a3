/*
 * Backs the short-video detail page. It holds one SmallVideoDetailPageItem, loads the video's
 * detail through a repository that combines the local database source and the network source, and
 * applies like and comment changes to the item's OnlineVideo. setItem must be called before
 * loadDetail or any like or comment method, because they read pageItem without a null check.
 * Detail results reach the PageCallback. Like results come back from LikeDataManager through the
 * LikeManagerCallback methods, which update the video's like flag and count, notify the item's
 * listener and pass counts to the LikeListener. The loading flag lets only one detail request run
 * at a time.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.model;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.like.LikeListener;
import com.vivo.video.online.like.model.LikeDataManager;
import com.vivo.video.online.like.model.LikeOperator;
import com.vivo.video.online.mine.model.MineDataSource;
import com.vivo.video.online.mine.model.MineRequest;
import com.vivo.video.online.model.SmallVideoRepository;
import com.vivo.video.online.model.Transformer;
import com.vivo.video.online.smallvideo.network.input.SmallVideoDetailInput;
import com.vivo.video.online.storage.OnlineLocalSource;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcVideoReportHelper;

import java.util.ArrayList;
import java.util.List;

import vivo.comment.model.Comment;

public class SmallVideoDetailPageModel implements LikeDataManager.LikeManagerCallback, SmallVideoDetailPageContract {

    /**
     * Delivers the outcome of loadDetail to the page: either the updated item or the request's
     * error.
     */
    public interface PageCallback {
        void onUpdated(SmallVideoDetailPageItem item);

        void onError(NetException e);
    }

    /**
     * Comments the user posted on this page, newest first, since updateCommentCount inserts at
     * index 0.
     */
    private List<Comment> comments;
    private LikeOperator likeController;
    private SmallVideoDetailPageItem pageItem;
    private PageCallback callback;
    /**
     * True from loadDetail until the loader reports success or error; while it is true, further
     * loadDetail calls return at once.
     */
    private boolean loading;
    private LikeListener likeListener;

    public SmallVideoDetailPageModel() {
        comments = new ArrayList<>();
        loading = false;
        SmallVideoNetModel detailProvider = new SmallVideoNetModel();
        // The view callback copies the fetched video into pageItem and then clears loading.
        // isAlive returns true unconditionally, and the loader's loading notifications are
        // ignored.
        detailLoader = new BaseModel<>(new ModelContract.ViewCallback<OnlineVideo>() {
            @Override
            public void onSuccess4(OnlineVideo OnlineVideo, int type) {
                pageItem.setVideo(OnlineVideo);
                pageItem.setCommentCount(OnlineVideo.getCommentCount());
                pageItem.setShareCount(OnlineVideo.getSharedCount());
                // Stores the fetched userLiked value in the item's width field, which cancelLike
                // later checks.
                pageItem.setWidth(OnlineVideo.getUserLiked());
                if (callback != null) {
                    callback.onUpdated(pageItem);
                }
                // loading is cleared only after onUpdated returns, so a loadDetail call made from
                // inside onUpdated is dropped.
                loading = false;
            }

            @Override
            public void onError(int type, NetException e) {
                if (callback != null) {
                    callback.onError(e);
                }
                loading = false;
            }

            @Override
            public boolean isAlive() {
                return true;
            }

            @Override
            public void setLoading(boolean loading, int type) {
            }
        }, SmallVideoRepository.createWithConverters(new SmallVideoLocalModel(),
                detailProvider, new Transformer<OnlineVideo>() {
            // For a logged-out user in the video-player host, the like state is taken from the
            // local MineDataSource record rather than from the server response.
            @Override
            public OnlineVideo transform(OnlineVideo OnlineVideo, Object o) {
                if (!AccountManager.isLoggedIn() && HostApp.isVideoPlayer()) {
                    MineRequest mineRequest = new MineRequest();
                    mineRequest.setVideoId(OnlineVideo.getVideoId());
                    OnlineVideo.setUserLiked(MineDataSource.getInstance().queryVideo(mineRequest).getUserLiked());
                }
                return OnlineVideo;
            }
        }, null, null));
        onlineRepository = OnlineLocalSource.getInstance();
        // This model is the LikeDataManager's callback, so like results arrive through the onLike
        // and onCancel methods below.
        likeController = new LikeDataManager(this);
    }

    @Override
    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void setCallback(PageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setItem(SmallVideoDetailPageItem item) {
        this.pageItem = item;
    }

    @Override
    public SmallVideoDetailPageItem getItem() {
        return pageItem;
    }

    @Override
    public void loadDetail() {
        if (loading) {
            return;
        }
        loading = true;
        // Uses getVideoId, so once a video has been loaded, that video's id is sent instead of
        // rawVideoId.
        SmallVideoDetailInput input = new SmallVideoDetailInput(pageItem.getVideoId(), "", pageItem.getPageType(), pageItem.getVideoType());
        detailLoader.refreshData(input, 1);
    }

    /**
     * Calls LikeDataManager only when the requested state differs from the video's userLiked
     * value. Asking for true when it is 1, or false when it is 0, logs and returns. Any value
     * other than 0 or 1 lets both requests through.
     */
    @Override
    public void setLikeState(boolean isLiked, String videoID) {
        if (pageItem.getVideo() == null) {
            Logger.i("SmallVideoDetailPageDM", "Online video is null.");
            return;
        }

        // 检查当前点赞状态
        if (isLiked) {
            if (pageItem.getVideo().getUserLiked() == 1) {
                Logger.i("SmallVideoDetailPageDM", "Like state is already true.");
                return;
            }
        } else {
            if (pageItem.getVideo().getUserLiked() == 0) {
                Logger.i("SmallVideoDetailPageDM", "Like state is already false.");
                return;
            }
        }
        likeController.setLiked(isLiked, pageItem.getVideo());
    }

    /**
     * Returns early when the item's width field is 0; the model sets that field from userLiked on
     * load and clears it on a cancelled like with no video. Otherwise it cancels by the given id
     * and the item's video type, and needs no loaded video.
     */
    @Override
    public void cancelLike(String videoID) {
        if (pageItem.getWidth() == 0) {
            Logger.i("SmallVideoDetailPageDM", "Like state is already false.");
            return;
        }
        likeController.forceCancel(videoID, pageItem.getVideoType(), 2);
    }

    /**
     * A userLiked of 0 requests a like and any other value requests a cancel. The report runs even
     * when setLikeState returns without sending a request.
     */
    @Override
    public void toggleLike() {
        if (pageItem.getVideo() == null) {
            Logger.i("SmallVideoDetailPageDM", "Online video is null.");
            return;
        }

        if (pageItem.getVideo().getUserLiked() == 0) {
            setLikeState(true, pageItem.getVideo().getVideoId());
            reportLike(pageItem, true);
        } else {
            setLikeState(false, pageItem.getVideo().getVideoId());
            reportLike(pageItem, false);
        }
    }

    /**
     * Reports only when HostApp.isKaixinkan() is true. It reads the loaded video without a null
     * check, which toggleLike has already done, and sends the item's list index with the video's
     * ids and trace fields.
     */
    protected void reportLike(SmallVideoDetailPageItem model, boolean like) {
        if (!HostApp.isKaixinkan()) {
            return;
        }
        OnlineVideo detailModel = model.getVideo();
        // 埋点
        // 点击“收藏”上报函数
        int index = model.getIndex();
        UgcVideoReportHelper.reportStarClick(like, detailModel.sceneType, detailModel.videoId,
                detailModel.userId, detailModel.source, index, detailModel.traceId, detailModel.ugcReqId);
    }

    /**
     * A null comment only updates the count. The video's count is replaced by totalCount, not
     * incremented.
     */
    @Override
    public void updateCommentCount(Comment comment, int totalCount) {
        if (pageItem.getVideo() == null) {
            Logger.i("SmallVideoDetailPageDM", "upDateCommentCount Online video is null.");
            return;
        }
        if (comment != null) {
            comments.add(0, comment);
            Logger.i("SmallVideoDetailPageDM", "Set user comment");
        }
        pageItem.getVideo().setCommentCount(totalCount);
    }

    @Override
    public int getPageType() {
        return pageItem.getPageType();
    }

    /** LikeDataManager reports a like that was set as onCancelSucceeded, as the short-video like icon reads it. */
    @Override
    public void onCancelSucceeded(OnlineVideo data) {
        // Marks the video liked and adds one to its count, so 41 becomes 42. It then tells the
        // item's listener and passes the new count to the LikeListener through onLikeFailed.
        if (pageItem == null) {
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        if (video == null) {
            Logger.i("SmallVideoDetailPageDM", "Set like on a invalid video.");
            return;
        }
        video.setUserLiked(1);
        video.setLikedCount(video.getLikedCount() + 1);
        pageItem.notifyChanged(true);
        if (likeListener != null) {
            likeListener.onLikeFailed(video.getLikedCount());
        }
    }

    /** LikeDataManager reports a like that was cancelled as onLikeSucceeded. */
    @Override
    public void onLikeSucceeded(OnlineVideo data) {
        if (pageItem == null) {
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        // Without a loaded video, only the item's width field is cleared and the LikeListener
        // receives -1 in place of a count.
        if (video == null) {
            Logger.i("SmallVideoDetailPageDM", "Cancel like on a invalid video.");
            pageItem.setWidth(0);
            if (likeListener != null) {
                likeListener.onLikeStateChanged(-1);
            }
            return;
        }
        video.setUserLiked(0);
        // The count is clamped at zero only after notifyChanged, so the item's listener runs
        // before the clamp. For example, 0 becomes -1 and then 0, and the LikeListener receives 0.
        video.setLikedCount(video.getLikedCount() - 1);
        pageItem.notifyChanged(false);
        if (video.getLikedCount() < 0) {
            video.setLikedCount(0);
        }
        if (likeListener != null) {
            likeListener.onLikeStateChanged(video.getLikedCount());
        }
    }

    /**
     * A failed like request changes nothing on the video; it only calls onLikeCleared on the
     * listener.
     */
    @Override
    public void onLikeFailed(NetException error) {
        if (likeListener != null) {
            likeListener.onLikeCleared();
        }
    }

    /**
     * A failed cancel also leaves the video as it is and only calls onLikeReset.
     */
    @Override
    public void onCancelFailed(NetException error) {
        if (likeListener != null) {
            likeListener.onLikeReset();
        }
    }

    /**
     * Built in the constructor and used by loadDetail; pageItem must be set before its callback
     * fires.
     */
    private BaseModel<SmallVideoDetailInput, OnlineVideo> detailLoader;
    private OnlineLocalSource onlineRepository;
}
