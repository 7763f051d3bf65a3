/*
 * Request body holding an uploader id and a source string. @Keep preserves its field names when
 * code shrinking runs.
 */
package com.vivo.video.uploader.ugcuploader.net;

import android.support.annotation.Keep;

/**
 * @Desc : 关注和粉丝数量 request
 */
@Keep
public class SubscribeNumQueryInput {
    public String uploaderId;
    public String source;

    public SubscribeNumQueryInput(String uploaderId, String source) {
        this.uploaderId = uploaderId;
        this.source = source;
    }
}
