package com.vivo.video.sdk.report.alg.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 上报数据
 *
 * 当前用户分享的content_id列表及对应的分享时间戳和分享类型
 */
@Keep
public class ActionShareItem extends BaseActionItem {
    /**
     * 分享类型
     *
     * 含义：        0:其他
     * 1:微信
     * 2：朋友圈
     * 3：QQ
     * 4：QQ空间
     * 5：微博
     */
    @SerializedName("share_type")
    public String shareType;
}
