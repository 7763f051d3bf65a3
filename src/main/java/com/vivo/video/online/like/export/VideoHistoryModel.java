package com.vivo.video.online.like.export;

/**
 * VideoServiceManager forwards saveHistory here only while its history model is non-null.
 */
public interface VideoHistoryModel {
    /**
     * submit history
     *
     * @param online video data
     */
    void saveHistory(VideoServiceBean online);
}
