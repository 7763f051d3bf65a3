package com.vivo.video.online.bullet.view;

import com.vivo.video.online.bullet.model.Bullet;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.g;

/**
 * One bullet on screen: the danmaku engine's item plus the bullet it shows, its like state and
 * its background. A selected item is drawn with the click colour while its dialog is open.
 */
public class BulletItem extends d {

    public Bullet bulletData;
    /** 1 when the user liked the bullet. */
    public int likeState;
    public long likeCount;
    private int bgColor;
    private boolean selected;
    private boolean changedShow;

    public BulletItem(g duration) {
        a(duration);
    }

    public void setBullet(Bullet bullet) {
        this.bulletData = bullet;
        if (bullet != null) {
            likeState = bullet.getUserLiked();
            likeCount = bullet.getLikedCount();
        }
    }

    public Bullet getBullet() {
        return bulletData;
    }

    public int getLikeStatus() {
        return likeState;
    }

    public void setLikeStatus(int likeState) {
        this.likeState = likeState;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return likeState == 1;
    }

    /** The user's own and liked bullets get the nine-patch bubble; the others a plain rounded box. */
    public boolean useImageBackground() {
        return isLiked() || (bulletData != null && bulletData.getContentType() == 2 && bgColor == 0);
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBackgroundColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Whether the item was put on screen; a retried item that already is stays as it is. */
    public boolean isChangedShow() {
        return changedShow;
    }

    void setChangedShow(boolean changedShow) {
        this.changedShow = changedShow;
    }

    /** 1 a comment shown as a bullet, 2 a bullet. */
    public int getType() {
        return bulletData == null ? 0 : bulletData.getContentType();
    }

    /** How long the item crosses the screen, in ms. */
    public void setDuration(long durationMs) {
        a(new g(durationMs));
    }
}
