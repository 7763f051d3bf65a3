/*
 * Plain request parameters for one page of an uploader's video list. They are set through the
 * constructor and remain changeable through setters, so a caller can move the cursor between
 * requests; toString prints every field for logging.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader;

import android.support.annotation.Keep;

@Keep
public class UgcUploaderSmallVideoListInput {

    private String pcursor;  //分页标识
    private String uploaderId;  //uploaderId
    private int videoType;
    private int pageNumber;
    private int pageSize;

    /**
     * Argument order is uploaderId, videoType, pageNumber, pageSize, pcursor, which differs from
     * the field order, so positional calls must follow this signature.
     */
    public UgcUploaderSmallVideoListInput(String uploaderId, int videoType, int pageNumber, int pageSize, String pcursor) {
        this.uploaderId = uploaderId;
        this.videoType = videoType;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.pcursor = pcursor;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getPcursor() {
        return pcursor;
    }

    public void setPcursor(String pcursor) {
        this.pcursor = pcursor;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public String toString() {
        return "uploaderId: " + uploaderId + " videoType: " + videoType + " pageNumber: " + pageNumber + " pageSize: " + pageSize + " pcursor: " + pcursor;
    }
}
