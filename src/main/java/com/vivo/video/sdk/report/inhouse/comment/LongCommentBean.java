/*
 * Report payload pairing content_id with an episode number stored as a decimal string, so 12
 * becomes "12".
 */
package com.vivo.video.sdk.report.inhouse.comment;

import android.support.annotation.Keep;

@Keep
public class LongCommentBean {
    public String content_id;
    public String episode_number;

    public LongCommentBean(String content_id, int episode_number) {
        this.content_id = content_id;
        this.episode_number = String.valueOf(episode_number);
    }
}
