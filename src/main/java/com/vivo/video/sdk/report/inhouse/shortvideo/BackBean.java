package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class BackBean {

    public String title;
    public String param2;
    public String postAdsFlag;

    public BackBean() {
    }

    public BackBean(Object title, Object param2, Object postAdsFlag) {
        this.title = title == null ? null : String.valueOf(title);
        this.param2 = param2 == null ? null : String.valueOf(param2);
        this.postAdsFlag = postAdsFlag == null ? null : String.valueOf(postAdsFlag);
    }

}
