package com.vivo.video.online.bullet.model;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** Bullets and comments of a window; finalList holds them merged, in show order. */
@Keep
public class BulletQueryOutput {
    public List<Bullet> bulletList;
    public List<Bullet> commentList;

    public List<Bullet> getBulletList() {
        return bulletList;
    }

    public List<Bullet> getCommentList() {
        return commentList;
    }

    private final List<Bullet> finalList = new ArrayList<>();

    public List<Bullet> getFinalList() {
        return finalList;
    }

}
