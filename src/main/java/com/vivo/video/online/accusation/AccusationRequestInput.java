package com.vivo.video.online.accusation;

public class AccusationRequestInput {
    private String commentId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
    private String remark;

    public void setRemark(String remark) {
        this.remark = remark;
    }
    private String reportCategories;

    public void setReportCategories(String reportCategories) {
        this.reportCategories = reportCategories;
    }
    private String source;

    public void setSource(String source) {
        this.source = source;
    }
    private String videoId;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
