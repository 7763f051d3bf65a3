/*
 * Carries one uploader's publication as an uploader id and a publish time. Both are set once in
 * the constructor and read back through getters.
 */
package com.vivo.video.baselibrary.event;

/**
 * An uploader published: the uploader and the time.
 */
public class UpOwnerPublishEvent {

    private String uploaderId;
    private long publishTime;

    public UpOwnerPublishEvent(String uploaderId, long publishTime) {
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
