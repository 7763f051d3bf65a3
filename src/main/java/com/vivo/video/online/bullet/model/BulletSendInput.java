package com.vivo.video.online.bullet.model;

import android.support.annotation.Keep;

/** A new bullet: its text and its time in the video. */
@Keep
public class BulletSendInput {
    public String videoId;
    public int videoType;
    public int type;
    public String content;
    public long sendTime;
    public String avatar;
    public String nickName;
}
