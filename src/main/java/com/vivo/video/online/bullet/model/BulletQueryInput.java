package com.vivo.video.online.bullet.model;

import android.support.annotation.Keep;

/** Asks for the bullets of a window of a video; withComments adds the video's comments. */
@Keep
public class BulletQueryInput extends BasePageInput {
    public String videoId;
    public int duration;
    public boolean withComments;
    public int videoType;
    public int type;

    public BulletQueryInput(String videoId, int duration, boolean withComments, int videoType, int type) {
        this.videoId = videoId;
        this.duration = duration;
        this.withComments = withComments;
        this.videoType = videoType;
        this.type = type;
    }

}
