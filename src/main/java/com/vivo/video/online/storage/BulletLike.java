package com.vivo.video.online.storage;

import android.support.annotation.Keep;

/** A bullet comment the user liked; table "BULLET_LIKE" (see {@link BulletLikeDao}). */
@Keep
public class BulletLike {
    private String bulletId;

    public BulletLike() {
    }

    public BulletLike(String bulletId) {
        this.bulletId = bulletId;
    }

    public String getBulletId() {
        return bulletId;
    }

    public void setBulletId(String bulletId) {
        this.bulletId = bulletId;
    }
}
