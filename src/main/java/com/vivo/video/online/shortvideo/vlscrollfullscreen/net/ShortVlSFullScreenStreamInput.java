package com.vivo.video.online.shortvideo.vlscrollfullscreen.net;

import android.support.annotation.Keep;

/** Asks for the next page of a full-screen stream, after the last video shown. */
@Keep
public class ShortVlSFullScreenStreamInput {
    public String videoId;
    public String uploaderId;
    public int categoryId;
    /** The uploader stream's cursor. */
    public String pcursor;
    private int refreshCount;

    public int getRefreshCount() {
        return refreshCount;
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }
}
