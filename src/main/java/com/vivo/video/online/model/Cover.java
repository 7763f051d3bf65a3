/*
 * Plain holder of one cover image: its address, pixel width and height, and aiUrl. Each public
 * field also has a getter and setter, and both forms reach the same value.
 */
package com.vivo.video.online.model;

import android.support.annotation.Keep;

/** One cover image of a video as the server sends it. */
@Keep
public class Cover {
    public String url;
    public int width;
    public int height;
    public String aiUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getAiUrl() {
        return aiUrl;
    }

    public void setAiUrl(String aiUrl) {
        this.aiUrl = aiUrl;
    }
}
