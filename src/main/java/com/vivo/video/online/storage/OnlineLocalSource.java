/*
 * Reads and updates cached online videos in the local database, looked up by video id or uploader
 * id. It is a lazily created singleton that holds the session from OnlineDbManager. loadItem
 * queries on the caller's thread and returns the first match or null. Each update method queues
 * its work on ThreadPools' serial executor, reuses loadItem there when it needs the stored row,
 * and reports through the callback where one is given.
 */
package com.vivo.video.online.storage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.NetException;

import java.util.List;

public class OnlineLocalSource extends DataSource<OnlineVideo, String> {
    private static volatile OnlineLocalSource instance = null;
    private OnlineDaoSession daoSession;

    /**
     * The volatile field and the second check inside the lock make only one instance get built
     * even when threads race.
     */
    public static OnlineLocalSource getInstance() {
        if (instance == null) {
            synchronized (OnlineLocalSource.class) {
                if (instance == null) {
                    instance = new OnlineLocalSource();
                }
            }
        }
        return instance;
    }

    /**
     * Getting the session here may open the database through OnlineDbManager if no session exists
     * yet.
     */
    private OnlineLocalSource() {
        daoSession = OnlineDbManager.getInstance().getDaoSession();
    }

    /**
     * An empty or null id returns without calling the callback, so the caller gets no answer. If
     * several rows share the VideoId, only the first is passed on; no match gives onItem(null).
     */
    @Override
    public void loadItem(@NonNull ItemCallback<OnlineVideo> callback, @NonNull String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        List<OnlineVideo> videos = daoSession.getOnlineVideoDao().queryBuilder().where(OnlineVideoDao.Properties.VideoId.eq((Object) videoId)).list();
        callback.onItem(videos == null || videos.size() == 0 ? null : videos.get(0));
    }

    /**
     * On the serial executor, loads the row by videoId, writes the like count and user-liked flag
     * onto it and saves it. The saved object goes back through onItem. A missing row becomes
     * onError with the local database error code.
     */
    public void updateLikeState(final ItemCallback callback, final String videoId, final int likedCount, final int userLiked) {
        ThreadPools.getSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                loadItem(new ItemCallback<OnlineVideo>() {
                    @Override
                    public void onItem(OnlineVideo onlineVideo) {
                        handleVideo(onlineVideo);
                    }

                    @Override
                    public void onError(NetException e) {
                        callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                    }

                    public void handleVideo(OnlineVideo video) {
                        if (video != null) {
                            video.setLikedCount(likedCount);
                            video.setUserLiked(userLiked);
                            daoSession.getOnlineVideoDao().save(video);
                            if (callback != null) {
                                callback.onItem(video);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                            }
                        }
                    }
                }, videoId);
            }
        });
    }

    /**
     * Same flow as updateLikeState, but only the comment count changes, and a missing row is also
     * logged with its videoId.
     */
    public void updateCommentCount(final ItemCallback callback, final String videoId, final int commentCount) {
        ThreadPools.getSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                loadItem(new ItemCallback<OnlineVideo>() {
                    @Override
                    public void onItem(OnlineVideo onlineVideo) {
                        handleVideo(onlineVideo);
                    }

                    @Override
                    public void onError(NetException e) {
                        if (callback != null) {
                            callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                        }
                    }

                    public void handleVideo(OnlineVideo video) {
                        if (video != null) {
                            video.setCommentCount(commentCount);
                            daoSession.getOnlineVideoDao().save(video);
                            if (callback != null) {
                                callback.onItem(video);
                            }
                        } else {
                            Logger.error("OnlineLocalSource", "onLoaded: videoId:" + videoId);
                            if (callback != null) {
                                callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                            }
                        }
                    }
                }, videoId);
            }
        });
    }

    /**
     * With a non-negative database id, the object is written straight over that row. Otherwise the
     * row is found by videoId and its id is copied onto the passed object first. For example, an
     * object with a null id whose videoId is stored in row 42 gets id 42 and then replaces row 42.
     * No match only logs a warning, and nothing is inserted.
     */
    public void updateVideo(@NonNull OnlineVideo onlineVideo) {
        if (onlineVideo.getId() != null && onlineVideo.getId() >= 0) {
            ThreadPools.getSerialExecutor().execute(() -> {
                daoSession.getOnlineVideoDao().update(onlineVideo);
            });
        } else {
            Logger.info("OnlineLocalSource", "onlineVideo's dbId is null." + "videoId:" + onlineVideo.getVideoId());
            ThreadPools.getSerialExecutor().execute(() -> loadItem(new ItemCallback<OnlineVideo>() {
                @Override
                public void onItem(OnlineVideo onlineVideo) {
                    handleVideo(onlineVideo);
                }

                // Here onlineVideo is the object passed to updateVideo, not the onItem parameter,
                // which only supplies the stored id.
                public void handleVideo(OnlineVideo video) {
                    if (video == null) {
                        Logger.warn("OnlineLocalSource", "onlineVideo not found." + "videoId:" + onlineVideo.getVideoId());
                        return;
                    }
                    onlineVideo.setId(video.getId());
                    daoSession.getOnlineVideoDao().update(onlineVideo);
                }

                @Override
                public void onError(@NonNull NetException e) {
                }
            }, onlineVideo.getVideoId()));
        }
    }

    /**
     * Sets the followed flag on every stored video of the uploader and writes them back in one
     * transaction. An empty id returns at once.
     */
    public void updateFollowed(String uploaderId, int followed) {
        if (TextUtils.isEmpty(uploaderId)) {
            return;
        }
        ThreadPools.getSerialExecutor().execute(() -> {
            List<OnlineVideo> videos = daoSession.getOnlineVideoDao()
                    .queryBuilder()
                    .where(OnlineVideoDao.Properties.UploaderId.eq((Object) uploaderId))
                    .list();
            for (OnlineVideo video : videos) {
                video.setFollowed(followed);
            }
            daoSession.getOnlineVideoDao().updateInTx(videos);

            // once unfollowed, drop this uploader's videos stored under category 90000
            if (followed == 0) {
                // This delete also runs in one transaction, and only when followed is exactly 0.
                List<OnlineVideo> categoryVideos = daoSession.getOnlineVideoDao()
                        .queryBuilder()
                        .where(OnlineVideoDao.Properties.UploaderId.eq((Object) uploaderId), OnlineVideoDao.Properties.CategoryId.eq(90000))
                        .list();
                daoSession.getOnlineVideoDao().deleteInTx(categoryVideos);
            }
        });
    }
}
