package com.vivo.video.postads.model;

import android.support.annotation.Keep;

/** Asks for the material of one ad position, sized for the player. */
@Keep
public class PostAdsMaterialInput {
    public String adPositionId;
    public int width;
    public int height;

    public PostAdsMaterialInput(String adPositionId, int width, int height) {
        this.adPositionId = adPositionId;
        this.width = width;
        this.height = height;
    }
}
