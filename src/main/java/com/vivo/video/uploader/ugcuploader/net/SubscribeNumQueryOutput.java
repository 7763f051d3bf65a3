package com.vivo.video.uploader.ugcuploader.net;

import android.support.annotation.Keep;

/**
 * @Desc : 我的关注和粉丝数量 response
 */
@Keep
public class SubscribeNumQueryOutput {
    // 关注数
    public int followingsNum;
    // 粉丝数
    public int fansNum;
}
