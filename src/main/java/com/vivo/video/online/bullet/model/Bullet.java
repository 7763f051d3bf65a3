/*
 * Carries one bullet's data as plain fields. Every field has a getter, and all fields except
 * userLiked and likedCount have setters, so those two can be set only by assigning the public
 * fields. No method checks or converts a value. BulletItem.setBullet copies userLiked and
 * likedCount into the item's own like state, so later edits to this object do not change an item
 * that already holds it.
 */
package com.vivo.video.online.bullet.model;

import android.support.annotation.Keep;

/** One bullet comment (contentType 2) or a video comment shown as a bullet (contentType 1); sendTime is its offset in ms in the loaded window. */
@Keep
public class Bullet {
    public String bulletId;
    public String content;
    public String openid;
    public long bulletTime;
    public int contentType;
    /**
     * BulletItem treats 1 as liked.
     */
    public int userLiked;
    public long likedCount;
    public long sendTime;

    public String getBulletId() {
        return bulletId;
    }

    public void setBulletId(String bulletId) {
        this.bulletId = bulletId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public long getBulletTime() {
        return bulletTime;
    }

    public void setBulletTime(long bulletTime) {
        this.bulletTime = bulletTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getUserLiked() {
        return userLiked;
    }

    public long getLikedCount() {
        return likedCount;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
