package com.vivo.content.base.communication.dislike.model;

public class SecondReasonItem {
    private String dislikeId;

    public String getDislikeId() {
        return dislikeId;
    }

    private String dislikeInfo;

    public String getDislikeInfo() {
        return dislikeInfo;
    }

    private String isLove;

    public String getIsLove() {
        return isLove;
    }
}
