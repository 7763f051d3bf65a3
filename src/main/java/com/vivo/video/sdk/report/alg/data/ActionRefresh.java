package com.vivo.video.sdk.report.alg.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 上报数据
 *
 * 刷新请求
 */
@Keep
public class ActionRefresh extends BaseActionItem {
    /**
     * 刷新的原因标志
     *
     * 含义：        0:其他
     * 1：点击tab
     * 2：上拉
     * 3：下拉
     */
    @SerializedName("type")
    public String refreshType;
}
