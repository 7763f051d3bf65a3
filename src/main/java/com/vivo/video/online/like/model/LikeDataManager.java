/*
 * Changes the like state of one video at a time by a logged-in path or a not-logged-in path.
 * setLiked and forceCancel raise the changing flag, store the current video, update local like
 * records and start one of four prebuilt network tasks. Any further call is dropped while changing
 * is true. On the logged-in path, the outcome is reported and the flag cleared only when the
 * task's callback runs. The not-logged-in path reports and clears at once and only logs its
 * network result. Outcomes reach the LikeManagerCallback given to the constructor.
 */
package com.vivo.video.online.like.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.mine.MineVideoRecordHelper;
import com.vivo.video.online.like.export.VideoServiceBean;
import com.vivo.video.online.like.export.VideoServiceManager;
import com.vivo.video.online.like.network.input.LikeCancelInput;
import com.vivo.video.online.like.network.input.LikeSetInput;
import com.vivo.video.online.like.network.output.LikeCancelOutput;
import com.vivo.video.online.like.network.output.LikeSetOutput;
import com.vivo.video.online.storage.MineDbVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.MineDbVideoConverter;
import com.vivo.video.sdk.report.thirdparty.ThirdPartyReport;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdLikeBean;

public class LikeDataManager implements LikeOperator {
    // 一个正在进行中的喜欢操作
    private boolean changing = false;

    // 当前影片
    private OnlineVideo currentVideo;
    /**
     * Rebuilt in setLiked for items whose type is not 6. The set task's 10009 error branch reads
     * it back and saves it locally.
     */
    private MineDbVideo mineDbVideo;

    /**
     * Logged-in set task; its callbacks report the outcome and clear changing.
     */
    private BaseModel<LikeSetInput, LikeSetOutput> setLoginTask;

    /**
     * Logged-in cancel task; its callbacks also report the outcome and clear changing.
     */
    private BaseModel<LikeCancelInput, LikeCancelOutput> cancelLoginTask;

    /**
     * Not-logged-in set task whose callbacks only log, because setLiked has already reported
     * success.
     */
    private BaseModel<LikeSetInput, LikeSetOutput> setOfflineTask;

    private BaseModel<LikeCancelInput, LikeCancelOutput> cancelOfflineTask;

    /**
     * Assigned last in the constructor; each task callback checks it for null before use.
     */
    private LikeManagerCallback callback;

    /**
     * In this class, set paths report through onCancelSucceeded and onCancelFailed, and cancel
     * paths report through onLikeSucceeded and onLikeFailed, so an implementer receives a finished
     * like as onCancelSucceeded.
     */
    public interface LikeManagerCallback {
        void onLikeSucceeded(OnlineVideo item);

        void onLikeFailed(NetException exception);

        void onCancelSucceeded(OnlineVideo item);

        void onCancelFailed(NetException exception);
    }

    public LikeDataManager(@NonNull LikeManagerCallback callback) {
        // Every task reports itself alive unconditionally and ignores loading updates; only its
        // success and error callbacks do work.
        setLoginTask = new BaseModel<>(new ModelContract.ViewCallback<LikeSetOutput>() {
            @Override
            public boolean isAlive() {
                return true;
            }

            @Override
            public void setLoading(boolean loading, int index) {
            }

            @Override
            public void onSuccess(LikeSetOutput data, int index) {
                Logger.info("LikeDataManager", "Login, set like succeed.");
                if (LikeDataManager.this.callback != null) {
                    // A successful logged-in like is reported as onCancelSucceeded with the video
                    // stored by setLiked.
                    LikeDataManager.this.callback.onCancelSucceeded(currentVideo);
                }

                // Clearing changing here is what lets the next setLiked or forceCancel call
                // proceed.
                changing = false;
            }

            @Override
            public void onError(int index, NetException e) {
                // For 10009 the code refreshes the account, saves mineDbVideo locally and still
                // reports success. 11001 is also reported as success, and every other code is
                // reported as a failure.
                if (e.getErrorCode() == 10009) {
                    AccountManager.refreshAccount();
                    Logger.info("LikeDataManager", "Login, login failure， save to local: " + e.getErrorCode());
                    MineVideoRecordHelper.saveRecord(mineDbVideo);
                    if (LikeDataManager.this.callback != null) {
                        LikeDataManager.this.callback.onCancelSucceeded(currentVideo);
                    }
                } else if (e.getErrorCode() == 11001) {
                    Logger.info("LikeDataManager", "Login, repeat set like: " + e.getErrorCode());
                    if (LikeDataManager.this.callback != null) {
                        LikeDataManager.this.callback.onCancelSucceeded(currentVideo);
                    }
                } else {
                    Logger.info("LikeDataManager", "Login, set like failed: " + e.getErrorCode());
                    if (LikeDataManager.this.callback != null) {
                        LikeDataManager.this.callback.onCancelFailed(e);
                    }
                }

                // Runs after every error branch, so changing is cleared whatever the code was.
                changing = false;
            }
        }, RepositoryAdapter.of(new LikeSetRequest()));

        cancelLoginTask = new BaseModel<>(new ModelContract.ViewCallback<LikeCancelOutput>() {
            @Override
            public boolean isAlive() {
                return true;
            }

            @Override
            public void setLoading(boolean loading, int index) {
            }

            @Override
            public void onSuccess(LikeCancelOutput data, int index) {
                Logger.info("LikeDataManager", "Login, cancel like succeed.");
                if (LikeDataManager.this.callback != null) {
                    LikeDataManager.this.callback.onLikeSucceeded(currentVideo);
                }

                changing = false;
            }

            @Override
            public void onError(int index, NetException e) {
                // 11000 is reported as a finished unlike. Other codes are failures, and 10009 also
                // refreshes the account first.
                if (e.getErrorCode() == 11000) {
                    Logger.info("LikeDataManager", "Login, cancel like of a not liked item: " + e.getErrorCode());
                    if (LikeDataManager.this.callback != null) {
                        LikeDataManager.this.callback.onLikeSucceeded(currentVideo);
                    }
                } else {
                    if (e.getErrorCode() == 10009) {
                        AccountManager.refreshAccount();
                    }
                    Logger.info("LikeDataManager", "Login, cancel like failed: " + e.getErrorCode());
                    if (LikeDataManager.this.callback != null) {
                        LikeDataManager.this.callback.onLikeFailed(e);
                    }
                }

                changing = false;
            }
        }, RepositoryAdapter.of(new LikeCancelRequest()));

        setOfflineTask = new BaseModel<>(new ModelContract.ViewCallback<LikeSetOutput>() {
            @Override
            public boolean isAlive() {
                return true;
            }

            @Override
            public void setLoading(boolean loading, int index) {
            }

            @Override
            public void onSuccess(LikeSetOutput data, int index) {
                // setLiked reports success and clears changing right after starting this task, so
                // this result changes no state.
                Logger.info("LikeDataManager", "Not Login，update to net, set like succeed.");
            }

            @Override
            public void onError(int index, NetException e) {
                Logger.info("LikeDataManager", "Not Login，update to net, set like failed: " + e.getErrorCode());
            }
        }, RepositoryAdapter.of(new LikeSetRequest()));

        cancelOfflineTask = new BaseModel<>(new ModelContract.ViewCallback<LikeCancelOutput>() {
            @Override
            public boolean isAlive() {
                return true;
            }

            @Override
            public void setLoading(boolean loading, int index) {
            }

            @Override
            public void onSuccess(LikeCancelOutput data, int index) {
                Logger.info("LikeDataManager", "Not Login，update to net, cancel like succeed.");

            }

            @Override
            public void onError(int index, NetException e) {
                Logger.info("LikeDataManager", "Not Login，update to net, cancel like failed: " + e.getErrorCode());
            }
        }, RepositoryAdapter.of(new LikeCancelRequest()));
        this.callback = callback;
    }

    @Override
    public void setLiked(boolean liked, OnlineVideo item) {
        // A call made while an earlier change is pending is dropped without notifying the
        // callback.
        if (changing) {
            Logger.info("LikeDataManager", "Like state is changing now.");
            return;
        }

        // Items of type 6 get no local record here, and the record updates in this method skip
        // them too.
        if (item.getType() != 6) {
            mineDbVideo = MineDbVideoConverter.toMineDbVideo(item, liked ? 1 : 0);
        }
        // Stored before any request so the task callbacks report this item.
        currentVideo = item;

        ThirdLikeBean bean = new ThirdLikeBean(item.videoId, item.categoryId, liked, item.getEtraOne());
        // The third-party like report goes out before the login check, so it is sent even if the
        // request later fails.
        ThirdPartyReport.report("liked", bean);

        boolean isLogin;
        // In the music host, login state is not read. The logged-in path runs when the video
        // service does not report the item as liked, and the not-logged-in path runs when it does.
        if (HostApp.isMusic()) {
            VideoServiceBean videoBean = new VideoServiceBean(currentVideo.getType(), currentVideo.getVideoType());
            videoBean.setVideoId(currentVideo.getVideoId());
            videoBean.setDuringTime(currentVideo.getDuration());
            videoBean.setCoverUrl(currentVideo.getCoverUrl());
            videoBean.setTitle(currentVideo.getTitle());
            isLogin = !VideoServiceManager.getInstance().isLiked(videoBean);
        } else {
            isLogin = AccountManager.isLoggedIn();
        }

        if (liked) {
            // Raised before either branch; only the logged-in task callbacks or the not-logged-in
            // branch below clear it.
            changing = true;
            Logger.info("LikeDataManager", "Start change like state to true.");

            // 增加点赞
            if (isLogin) {
                if (item.getType() != 6) {
                    // The record is stamped with the account's openId, and it is saved only when
                    // HostApp.isVideoPlayer() is true.
                    mineDbVideo.setOpenId(AccountManager.getAccountInfo().openId);
                    if (HostApp.isVideoPlayer()) {
                        MineVideoRecordHelper.saveUserRecord(mineDbVideo);
                    }
                }

                setLoginTask.refreshData(buildSetInput(item), 1);
            } else {
                // 保存到本地，并请求添加喜欢接口
                setOfflineTask.refreshData(buildSetInput(item), 1);

                // The local save runs alongside the network call rather than after it, so the
                // record exists even if the request fails.
                if (item.getType() != 6 && HostApp.isVideoPlayer()) {
                    MineVideoRecordHelper.saveRecord(mineDbVideo);
                }

                Logger.info("LikeDataManager", "Not Login, set like succeed.");

                // Success is reported at once and changing is cleared in the same call; a later
                // network failure is only logged.
                if (callback != null) {
                    callback.onCancelSucceeded(currentVideo);
                }

                changing = false;
            }
        } else {
            changing = true;
            Logger.info("LikeDataManager", "Start change like state to false.");
            // 取消点赞
            if (isLogin) {
                // The user's record is removed by openId before the cancel request, whose outcome
                // arrives through cancelLoginTask.
                if (item.getType() != 6 && HostApp.isVideoPlayer()) {
                    MineVideoRecordHelper.deleteUserRecord(
                            item.getVideoId(), item.getType(), item.getVideoType(),
                            AccountManager.getAccountInfo().openId);
                }
                cancelLoginTask.refreshData(buildCancelInput(item), 1);
            } else {
                cancelOfflineTask.refreshData(buildCancelInput(item), 1);

                if (item.getType() != 6 && HostApp.isVideoPlayer()) {
                    MineVideoRecordHelper.deleteRecord(item.getVideoId(), item.getType(), item.getVideoType());
                }

                Logger.info("LikeDataManager", "Not Login, cancel like succeed.");

                // The finished unlike is reported through onLikeSucceeded, as cancelLoginTask does
                // for the logged-in path.
                if (callback != null) {
                    callback.onLikeSucceeded(currentVideo);
                }

                changing = false;
            }
        }
    }

    /**
     * Builds the like payload in one of three forms. Video types 3 and 4 add episode number,
     * episode id and play progress. Otherwise, when HostApp.isKaixinkan() is true, source and user
     * id are added. All other items send only id, type and video type. A null video gives null.
     */
    private LikeSetInput buildSetInput(OnlineVideo onlineVideo) {
        if (onlineVideo == null) {
            return null;
        }

        // The episode check comes before the host check, so a video of type 3 gets the episode
        // form in any host.
        if (onlineVideo.getVideoType() == 3 || onlineVideo.getVideoType() == 4) {
            return new LikeSetInput(onlineVideo.getVideoId(), onlineVideo.getVideoType(), onlineVideo.getType(),
                    onlineVideo.getEpisodeNum(), onlineVideo.getEpisodeId(), onlineVideo.getPlayProgress());
        }

        if (HostApp.isKaixinkan()) {
            return new LikeSetInput(onlineVideo.getVideoId(), onlineVideo.getType(), onlineVideo.getVideoType(),
                    onlineVideo.getSource(), onlineVideo.getUserId());
        } else {
            return new LikeSetInput(onlineVideo.getVideoId(), onlineVideo.getType(), onlineVideo.getVideoType());
        }
    }

    /**
     * Uses the same three forms as buildSetInput, but without play progress; null in gives null
     * out.
     */
    private LikeCancelInput buildCancelInput(OnlineVideo onlineVideo) {
        if (onlineVideo == null) {
            return null;
        }

        if (onlineVideo.getVideoType() == 3 || onlineVideo.getVideoType() == 4) {
            return new LikeCancelInput(onlineVideo.getVideoId(), onlineVideo.getType(), onlineVideo.getVideoType(),
                    onlineVideo.getEpisodeNum(), onlineVideo.getEpisodeId());
        }

        if (HostApp.isKaixinkan()) {
            return new LikeCancelInput(onlineVideo.getVideoId(), onlineVideo.getType(), onlineVideo.getVideoType(),
                    onlineVideo.getSource(), onlineVideo.getUserId());
        } else {
            return new LikeCancelInput(onlineVideo.getVideoId(), onlineVideo.getType(), onlineVideo.getVideoType());
        }
    }

    /**
     * Cancels a like from ids alone, but it needs a currentVideo left by an earlier setLiked and
     * reports outcomes with that video, not one built from the ids.
     */
    @Override
    public void forceCancel(String videoId, int type, int videoType) {
        Logger.info("LikeDataManager", "Force cancel like state.");
        if (changing) {
            Logger.info("LikeDataManager", "Like state is changing now.");
            return;
        }

        // 取消点赞
        if (currentVideo != null) {
            changing = true;
            Logger.info("LikeDataManager", "Start change like state to false.");
            // The report carries category 0 and no extra field, since only ids are known here.
            ThirdLikeBean bean = new ThirdLikeBean(videoId, 0, false);
            ThirdPartyReport.report("liked", bean);
            // Unlike setLiked, this method reads login state from AccountManager even in the music
            // host. Its type-6 checks use currentVideo's type, not the type argument.
            if (AccountManager.isLoggedIn()) {
                if (currentVideo.getType() != 6) {
                    MineVideoRecordHelper.deleteUserRecord(videoId, type, videoType,
                            AccountManager.getAccountInfo().openId);
                }
                // The payload comes straight from the three ids, without the episode or
                // host-specific fields that buildCancelInput adds.
                cancelLoginTask.refreshData(new LikeCancelInput(videoId, type, videoType), 1);
            } else {
                cancelOfflineTask.refreshData(new LikeCancelInput(videoId, type, videoType), 1);
                if (HostApp.isVideoPlayer() && currentVideo.getType() != 6) {
                    MineVideoRecordHelper.deleteRecord(videoId, type, videoType);
                }

                Logger.info("LikeDataManager", "Not Login, cancel like succeed.");

                if (callback != null) {
                    callback.onLikeSucceeded(currentVideo);
                }

                changing = false;
            }
        } else {
            // With no currentVideo yet there is no item to report, so the call only logs.
            Logger.info("LikeDataManager", "Like state is changing now.");
        }
    }
}
