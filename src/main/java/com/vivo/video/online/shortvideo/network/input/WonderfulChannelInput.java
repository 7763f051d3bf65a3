package com.vivo.video.online.shortvideo.network.input;

public class WonderfulChannelInput {
    private int pageNo;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
