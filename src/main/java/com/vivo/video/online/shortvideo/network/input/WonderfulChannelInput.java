/*
 * Holds request fields for a channel list. pageNo is set by neither constructor, so it stays 0
 * until setPageNo is called, and it is reachable only through its getter and setter.
 */
package com.vivo.video.online.shortvideo.network.input;

public class WonderfulChannelInput {
    public Integer categoryId;
    public String userAgent;
    public int arg2;

    public WonderfulChannelInput() {
    }

    public WonderfulChannelInput(Integer categoryId, String userAgent, int arg2) {
        this.categoryId = categoryId;
        this.userAgent = userAgent;
        this.arg2 = arg2;
    }

    private int pageNo;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
