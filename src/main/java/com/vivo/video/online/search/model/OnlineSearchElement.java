package com.vivo.video.online.search.model;

import android.support.annotation.Keep;

/** One picture of a banner or billboard: where it jumps (jumpType with jumpContent). */
@Keep
public class OnlineSearchElement {
    public String elementId;
    public String title;
    public String pictureUrl;
    public int jumpType;
    public String jumpContent;

    public String getElementId() {
        return elementId;
    }

    public String getTitle() {
        return title;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpContent() {
        return jumpContent;
    }
}
