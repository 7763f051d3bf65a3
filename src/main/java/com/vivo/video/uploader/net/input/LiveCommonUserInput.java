package com.vivo.video.uploader.net.input;

import android.support.annotation.Keep;

/** Asks the live service for one user. */
@Keep
public class LiveCommonUserInput {
    public String uploaderId;

    public LiveCommonUserInput(String uploaderId) {
        this.uploaderId = uploaderId;
    }

}
