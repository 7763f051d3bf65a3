/*
 * Bundles the fields of one bullet like request. The empty constructor leaves every field at its
 * default, null or zero, to be assigned later, while the other constructor sets all six at once.
 */
package com.vivo.video.online.bullet.model;

import android.support.annotation.Keep;

/** Likes or unlikes a bullet. */
@Keep
public class BulletLikeInput {
    public String videoId;
    public int videoType;
    public int contentType;
    public String bulletId;
    public int type;
    public long sendTime;

    public BulletLikeInput() {
    }

    public BulletLikeInput(String videoId, int videoType, int contentType, String bulletId, int type, long sendTime) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.contentType = contentType;
        this.bulletId = bulletId;
        this.type = type;
        this.sendTime = sendTime;
    }

}
