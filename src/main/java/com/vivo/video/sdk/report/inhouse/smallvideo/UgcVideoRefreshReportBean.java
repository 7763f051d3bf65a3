/*
 * Carries a feed refresh report: request and algorithm ids, first_req, plus refresh type,
 * detail-page source and entry type. The int constants give the codes for the type fields, but
 * those fields are strings. A code must be converted to text first, so REFRESH_PULL_DOWN is sent
 * as "2".
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UgcVideoRefreshReportBean {
    /** 下拉或上拉刷新 **/
    public static final int REFRESH_PULL_UP = 1;
    public static final int REFRESH_PULL_DOWN = 2;
    /** 底tab栏刷新 **/
    public static final int REFRESH_CLICK_BOTTOM_TAB = 3;
    /** 顶tab栏刷新 **/
    public static final int REFRESH_CLICK_TOP_TAB = 4;

    /** 通过其他方式进入视频详情页 **/
    public static final int PAGE_ENTER_TYPE_OTHER = 0;
    /** 下拉进入视频详情页 **/
    public static final int PAGE_ENTER_TYPE_PULL_DOWN = 1;
    /** 上拉进入视频详情页 **/
    public static final int PAGE_ENTER_TYPE_PULL_UP = 2;

    @SerializedName("request_id")
    public String requestId;

    @SerializedName("alg_id")
    public String algId;

    @SerializedName("first_req")
    public String firstReq;

    /** 刷新类型(上拉，下拉，通过顶部tab，通过底部tab) **/
    @SerializedName("refresh_type")
    public String refreshType;

    @SerializedName("detail_page_source")
    public String detailPageSource;

    /**
     * Takes a PAGE_ENTER_TYPE_ code as text, where 0 covers any entry other than pull-down or
     * pull-up.
     */
    @SerializedName("detail_page_enter_type")
    public String detailPageEnterType;
}
