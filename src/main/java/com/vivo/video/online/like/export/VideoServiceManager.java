/*
 * Process-wide singleton that forwards like and history calls to the models set on it, and
 * converts OnlineVideo records into VideoServiceBean objects for history. Like models sit in a
 * list of weak references, so each loop skips entries whose model has been collected; history goes
 * to a single model. When a model is missing, calls return false or do nothing, unless debug is
 * on, in which case hasLikeModels and hasHistoryModel throw IllegalStateException.
 */
package com.vivo.video.online.like.export;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.online.storage.OnlineVideo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Video service manager
 */
public class VideoServiceManager{

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile VideoServiceManager instance;

    private VideoHistoryModel historyModel;
    /**
     * Weak references keep this manager from holding models alive; cleared entries remain in the
     * list and are skipped.
     */
    private List<WeakReference<VideoLikeModel>> likeModels = new ArrayList<>();

    /**
     * When true, absent models raise IllegalStateException and getVideoLikeData logs its elapsed
     * time.
     */
    private boolean debug = false;

    public static VideoServiceManager getInstance() {
        if (instance == null) {
            synchronized (VideoServiceManager.class) {
                if (instance == null) {
                    instance = new VideoServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * notify video like status
     *
     * @param isLiked  like status
     * @param bean     video data
     * @param callback like callback
     */
    public void notifyLikeChanged(final boolean isLiked, final VideoServiceBean bean, final VideoLikeCallback callback) {
        if (hasLikeModels()) {
            for (WeakReference<VideoLikeModel> likeModelReference : likeModels) {
                VideoLikeModel likeModel = likeModelReference.get();
                if (null != likeModel) {
                    likeModel.notifyLikeChanged(isLiked, bean, callback);
                }
            }
        }
    }

    /**
     * save history
     */
    public void saveHistory(VideoServiceBean bean) {
        // Outside debug mode the bean is dropped silently when no history model is set.
        if (hasHistoryModel()) {
            historyModel.saveHistory(bean);
        }
    }

    /**
     * history save
     *
     * @param video online video data
     */
    public void saveVideoHistory(OnlineVideo video) {
        if (video == null) {
            return;
        }
        VideoServiceBean videoServiceBean = new VideoServiceBean(video.getType(), video.getVideoType());
        videoServiceBean.setVideoId(video.getVideoId());
        videoServiceBean.setDuringTime(video.getDuration());
        videoServiceBean.setCoverUrl(video.getCoverUrl());
        videoServiceBean.setTitle(video.getTitle());
        // Only a userLiked value of 1 counts as liked; 0, 2 or any other value gives false.
        videoServiceBean.setLiked(video.getUserLiked() == 1 ? true : false);
        saveHistory(videoServiceBean);
    }

    /**
     * whether video liked
     *
     * @param videoId video id
     */
    public boolean getVideoLikeData(String videoId) {
        long startTime = System.currentTimeMillis();
        if (hasLikeModels()) {
            // Combines the models with AND: the first model reporting not liked ends the loop with
            // false, e.g. answers true then false give false.
            boolean isLiked = true;
            for (WeakReference<VideoLikeModel> likeModelReference : likeModels) {
                VideoLikeModel likeModel = likeModelReference.get();
                if (null != likeModel) {
                    isLiked = likeModel.isVideoLiked(videoId);
                    if (!isLiked) {
                        return false;
                    }
                }
            }
            if (isDebug()) {
                Logger.info("VivoVideoServiceManager", "method 'getVideoLikeData' cost " + (System.currentTimeMillis() - startTime) + " ms");
            }
            return isLiked;
        }
        // Without like models the answer is false.
        return false;
    }

    public boolean isDebug() {
        return debug;
    }

    private boolean hasLikeModels() {
        if (likeModels == null || likeModels.size() == 0) {
            if (isDebug()) {
                throw new IllegalStateException("before use, you should set an IVivoVideoLikeModel.call method 'setLikeModel' to resolve it!");
            }
            return false;
        }
        return true;
    }

    private boolean hasHistoryModel() {
        if (historyModel == null) {
            if (isDebug()) {
                throw new IllegalStateException("before use, you should set an IVivoVideoHistoryModel.call method 'setHistoryModel' to resolve it!");
            }
            return false;
        }
        return true;
    }

    /**
     * whether video liked
     *
     * @param bean video bean
     */
    public boolean isLiked(VideoServiceBean bean) {
        // Only a null list is checked here; an empty list runs no loop and yields false.
        if (likeModels == null) {
            if (isDebug()) {
                throw new IllegalStateException("before use, you should set an IVivoVideoLikeModel.call method 'setLikeModel' to resolve it!");
            }
            return false;
        }
        // Combines the models with OR, unlike getVideoLikeData: one model answering true is
        // enough.
        for (WeakReference<VideoLikeModel> likeModelReference : likeModels) {
            VideoLikeModel likeModel = likeModelReference.get();
            if (null != likeModel) {
                boolean isLiked = likeModel.isLiked(bean);
                if (isLiked) {
                    return true;
                }
            }
        }
        return false;
    }

}
