package com.vivo.video.baselibrary.event;

/**
 * Posted when an uploader publishes: the uploader and the time of the last publication.
 */
public class UploaderUpdateEvent {

    private String uploaderId;
    private long publishTime;

    public UploaderUpdateEvent(String uploaderId, long publishTime) {
        this.uploaderId = uploaderId;
        this.publishTime = publishTime;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public long getPublishTime() {
        return publishTime;
    }

}
