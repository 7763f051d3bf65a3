package com.vivo.video.online.like.export;

/**
 * VideoServiceManager sends changes to every live instance, and combines isVideoLiked with AND but
 * isLiked with OR.
 */
public interface VideoLikeModel {
    /**
     * notify video like status
     *
     * @param isLiked is liked
     * @param online  video data
     * @param callback callback
     */
    void notifyLikeChanged(boolean isLiked, VideoServiceBean online, VideoLikeCallback callback);

    /**
     * whether video liked
     *
     * @param online online video
     */
    boolean isLiked(VideoServiceBean online);

    /**
     * whether video liked
     *
     * @param videoId video id
     */
    boolean isVideoLiked(String videoId);
}
