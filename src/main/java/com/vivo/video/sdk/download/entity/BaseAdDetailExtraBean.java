package com.vivo.video.sdk.download.entity;

/**
 * What an ad detail page was opened with: its type (1 game ad, 2 v2 ad), scene and channel ticket.
 */
public class BaseAdDetailExtraBean {
    private int detailType;
    private Integer scene;
    private String channelTicket;

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public Integer getScene() {
        return scene;
    }

    public void setScene(Integer scene) {
        this.scene = scene;
    }

    public String getChannelTicket() {
        return channelTicket;
    }

    public void setChannelTicket(String channelTicket) {
        this.channelTicket = channelTicket;
    }
}
