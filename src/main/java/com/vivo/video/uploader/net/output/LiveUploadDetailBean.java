package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

/** Asks for a live anchor's room. */
@Keep
public class LiveUploadDetailBean {
    public String uploaderId;

    public LiveUploadDetailBean(String uploaderId) {
        this.uploaderId = uploaderId;
    }

}
