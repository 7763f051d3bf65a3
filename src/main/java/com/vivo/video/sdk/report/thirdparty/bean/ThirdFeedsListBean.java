package com.vivo.video.sdk.report.thirdparty.bean;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ThirdFeedsListBean {

    public String params;

    public ThirdFeedsListBean() {
    }

    public ThirdFeedsListBean(Object params) {
        this.params = params == null ? null : String.valueOf(params);
    }

}
